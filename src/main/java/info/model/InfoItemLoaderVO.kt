package info.model

import app.media.BannerItem
import app.media.MediaLoader

/**
 * An info cell whose content is still loading from [url]. It already holds the cell's look, so the
 * loaded cell (toItem) and the error (attachment) keep it.
 */
data class InfoItemLoaderVO(
    override val url: String,
    val background1: Int?,
    val background2: Int?,
    val image: String?,
    val imageTopRight: String?,
    val title: String?,
    val subtitle: String?,
    val textColor: Int?,
    val buttonText: String?,
    val buttonTextColor: Int?,
    val buttonColor: Int?,
    val buttonAction: String?,
    val action: String?,
    override var isLoading: Boolean = false,
    override val event: String?
) : MediaLoader, BannerItem {

    /**
     * Every read builds a new error entry with the same fields.
     */
    override val attachment: InfoItemErrorVO
        get() = InfoItemErrorVO(
            url = url,
            background1 = background1,
            background2 = background2,
            image = image,
            imageTopRight = imageTopRight,
            title = title,
            subtitle = subtitle,
            textColor = textColor,
            buttonText = buttonText,
            buttonTextColor = buttonTextColor,
            buttonColor = buttonColor,
            buttonAction = buttonAction,
            action = action,
            event = event
        )

    /**
     * A null title or action becomes "" because InfoItemVO requires both. The passed subtitle
     * replaces this one, and url and isLoading are dropped.
     */
    fun toItem(subtitle: String?, amount: Long?) = InfoItemVO(
        background1 = background1,
        background2 = background2,
        image = image,
        imageTopRight = imageTopRight,
        title = title ?: "",
        subtitle = subtitle,
        amount = amount,
        textColor = textColor,
        buttonText = buttonText,
        buttonTextColor = buttonTextColor,
        buttonColor = buttonColor,
        buttonAction = buttonAction,
        action = action ?: "",
        event = event
    )
}
