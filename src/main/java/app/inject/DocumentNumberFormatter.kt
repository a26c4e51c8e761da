/*
 * Cleans a document number and groups it as two, two and up to six uppercase characters.
 */
package app.inject

import java.util.Locale

/** Форматтер номера документа */
object DocumentNumberFormatter {
    fun format(s: String): String {
        val filtered = Regex("[^(0-9А-Яа-яA-Za-z)]").replace(s, "")

        val maxTrimmed = filtered.take(MAX_DOCUMENT_LENGTH)
        val uppercase = maxTrimmed.uppercase(Locale.getDefault())

        val firstPart = uppercase.take(PART_LENGTH)
        val secondPart = uppercase.drop(PART_LENGTH).take(PART_LENGTH)
        val thirdPart = uppercase.drop(THIRD_PART_INDEX)

        // trimEnd drops the spaces left by empty parts: "ab12cd3456" gives "AB 12 CD3456", and
        // "ab1" gives "AB 1".
        return "$firstPart $secondPart $thirdPart".trimEnd()
    }

    private const val MAX_DOCUMENT_LENGTH = 10
    private const val PART_LENGTH = 2
    private const val THIRD_PART_INDEX = PART_LENGTH * 2
}
