package taxes.ui

/**
 * Group header that shows only a title.
 */
data class TitleItem(
    val title: String
)
