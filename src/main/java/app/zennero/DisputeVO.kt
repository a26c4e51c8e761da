/*
 * Row data for DisputeHolder: the badge flag and the url sent on click.
 */
package app.zennero

data class DisputeVO(val isShowBadge: Boolean, val url: String)
