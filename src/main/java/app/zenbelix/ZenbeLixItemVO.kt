package app.zenbelix

import app.media.BannerItem
import app.media.Titled

/**
 * Built by ZenbeLixItemLoaderVO.toVo. Title and action are never null here.
 */
data class ZenbeLixItemVO(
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
    override val event: String?
) : BannerItem, Titled
