/*
 * Sends messages to java.util.logging loggers named by tag, logging severity 4 as INFO and any
 * other value as WARNING. When prefix is set, the tag gains one of two prefixes, alternating
 * through shared companion state.
 */
package logging2

import java.util.logging.Level
import java.util.logging.Logger

abstract class AppLogger {
    companion object {
        private val prefixes = arrayOf(". ", " .")
        private var prefixIndex: Int = 0

        // Alternates between two prefixes so consecutive prefixed tags differ.
        private fun prefixTag(tag: String, prefix: Boolean) = if (prefix) {
            // Flips between 0 and 1, so starting from 0 the first prefixed call uses index 1 and
            // the next uses index 0.
            prefixIndex = 1 - prefixIndex
            prefixes[prefixIndex] + tag
        } else tag

        fun log2(severity: Int, tag: String, message: String?, prefix: Boolean) {
            val prefixedTag = prefixTag(tag, prefix)
            Logger.getLogger(if (prefix) prefixedTag else tag)
                .log(if (severity == 4) Level.INFO else Level.WARNING, message)
        }
    }
}
