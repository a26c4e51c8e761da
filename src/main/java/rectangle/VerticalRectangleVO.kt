/*
 * Immutable value with three Int fields and a String action, compared by value.
 */
package rectangle

data class VerticalRectangleVO(
    val title: Int,
    val subTitle: Int,
    val image: Int,
    val action: String
)
