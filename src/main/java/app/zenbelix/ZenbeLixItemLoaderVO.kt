package app.zenbelix

import app.media.BannerItem
import app.media.MediaLoader
import app.media.Titled

data class ZenbeLixItemLoaderVO(
    override val url: String,
    val background1: Int?,
    val background2: Int?,
    val image: String?,
    val imageTopRight: String?,
    override val title: String?,
    val subtitle: String?,
    val textColor: Int?,
    val buttonText: String?,
    val buttonTextColor: Int?,
    val buttonColor: Int?,
    val buttonAction: String?,
    val action: String?,
    override var isLoading: Boolean = false,
    override val event: String?
) : MediaLoader, BannerItem, Titled {
    /**
     * This is a getter, so every access builds a new ZenbeLixItemErrorVO from the current field values.
     */
    override val attachment: ZenbeLixItemErrorVO
        get() = ZenbeLixItemErrorVO(
            url,
            background1,
            background2,
            image,
            imageTopRight,
            title,
            subtitle,
            textColor,
            buttonText,
            buttonTextColor,
            buttonColor,
            buttonAction,
            action,
            event
        )

    /**
     * A null title or action becomes "" because ZenbeLixItemVO requires both. The passed
     * subtitle replaces this one, and url and isLoading are dropped.
     */
    fun toVo(subtitle: String?, amount: Long?) = ZenbeLixItemVO(
        background1,
        background2,
        image,
        imageTopRight,
        title ?: "",
        subtitle,
        amount,
        textColor,
        buttonText,
        buttonTextColor,
        buttonColor,
        buttonAction,
        action ?: "",
        event
    )

}
