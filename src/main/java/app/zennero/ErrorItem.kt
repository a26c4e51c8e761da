package app.zennero

/**
 * Error row of the fine details list: the message to show above the retry button.
 */
data class ErrorItem(
    val text: String
)
