/*
 * Plain data for one call-to-action row: texts, icon URL and action.
 */
package listitems

data class CallToActionItemVO(
    val type: String,
    val title: String,
    val subtitle: String,
    val iconUrl: String,
    val action: String
)
