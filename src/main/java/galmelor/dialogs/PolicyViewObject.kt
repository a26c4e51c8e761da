/*
 * Holds one policy's display fields plus its isOriginal and isEditable flags.
 */
package galmelor.dialogs

data class PolicyViewObject(
    val series: String?,
    val number: String?,
    val endDate: String?,
    val isOriginal: Boolean,
    val isEditable: Boolean
)
