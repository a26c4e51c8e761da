package rectangle

/**
 * Plain holder for one horizontal rectangle card, with the action kept as text.
 */
data class HorizontalRectangle(
    val title: Int,
    val subTitle: Int,
    val image: Int,
    val action: String
)
