/*
 * Holds the display values for one banner entry, shared through the Titled and BannerItem
 * interfaces.
 */
package info.model

import app.media.BannerItem
import app.media.Titled

/**
 * Only title and action are required; every other value is nullable, and equality and copying come
 * from the data class.
 */
data class InfoItemVO(
    val background1: Int?,
    val background2: Int?,
    val image: String?,
    val imageTopRight: String?,
    override val title: String,
    val subtitle: String?,
    val amount: Long?,
    val textColor: Int?,
    val buttonText: String?,
    val buttonTextColor: Int?,
    val buttonColor: Int?,
    val buttonAction: String?,
    val action: String,
    override val event: String?,
) : Titled, BannerItem
