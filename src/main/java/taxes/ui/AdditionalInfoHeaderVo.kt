package taxes.ui

/**
 * Header that shows or hides the additional requisites. The holder flips [isExpanded] on click, so
 * the state is kept on the item.
 */
data class AdditionalInfoHeaderVo(
    var isExpanded: Boolean
)
