/*
 * Normalizes a mask format string by trimming it and flipping the direction of its square and
 * curly brackets.
 */
package mask

object MaskNormalizer {
    fun normalize(s: String): String {
        return s.swapBrackets()
    }

    /**
     * Свапает открывающие/закрывающие скобки.
     */
    private fun String.swapBrackets(): String {
        // A bracket followed by a backslash moves behind it and keeps its direction, since the
        // replace flips it and map flips it back: "[\" becomes "\[", while "[0]" becomes "]0[".
        return this.trim()
            .replace("[\\", "\\]")
            .replace("]\\", "\\[")
            .replace("{\\", "\\}")
            .replace("}\\", "\\{")
            .map {
                when (it) {
                    '[' -> ']'
                    ']' -> '['
                    '{' -> '}'
                    '}' -> '{'
                    else -> it
                }
            }
            .joinToString(separator = "")
    }
}
