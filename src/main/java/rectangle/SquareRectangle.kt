package rectangle

/**
 * Plain holder for one square card, with the action kept as text.
 */
data class SquareRectangle(
    val title: Int,
    val subTitle: Int,
    val image: Int,
    val action: String
)
