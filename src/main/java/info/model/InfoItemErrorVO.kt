package info.model

import app.media.Attachment
import app.media.BannerItem

/**
 * An info cell whose content failed to load. It keeps the cell's look so that a retry shows the
 * same loader again.
 */
data class InfoItemErrorVO(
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
    override val event: String?
) : Attachment, BannerItem {

    /**
     * Every read builds a new loader that copies every field, with isLoading false.
     */
    override val loader: InfoItemLoaderVO
        get() = InfoItemLoaderVO(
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
}
