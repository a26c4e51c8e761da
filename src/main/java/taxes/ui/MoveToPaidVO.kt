/*
 * Holds an optional label resource; null selects the holder's default text.
 */
package taxes.ui

data class MoveToPaidVO(
    val textResId: Int?
)
