/*
 * Holds the display data for one banner: optional colours, texts, button actions and a background
 * image, plus a required title and click action, and it fills the title and event members of
 * BannerItem and Titled.
 */
package widget.banner

import app.media.BannerItem
import app.media.Titled

/**
 * As a data class, equals, hashCode and copy use only these constructor values, so isConsumed
 * below is not part of them.
 */
data class BannerItemVO(
    val background1: Int?,
    val background2: Int?,
    override val title: String,
    val subtitle: String?,
    val textColor: Int?,
    val closeColor: Int?,
    val mainButtonText: String?,
    val mainButtonTextColor: Int?,
    val mainButtonColor: Int?,
    val secondaryButtonText: String?,
    val secondaryButtonTextColor: Int?,
    val secondaryButtonColor: Int?,
    val eridText: String?,
    val eridTextColor: Int?,
    val backgroundImage: String?,
    val isBackgroundMultiply: Boolean?,
    val mainButtonAction: String?,
    val secondaryButtonAction: String?,
    val action: String,
    override val event: String?,
) : BannerItem, Titled {

    // When set, clicks are reported with the promo banner event postfixes and without labels.
    var isConsumed = false
}
