/*
 * Error state of a single item that carries every display field, so it can turn back into a
 * loading state without losing content.
 */
package app.zenbelix

import app.media.Attachment
import app.media.BannerItem
import app.media.Titled

data class ZenbeLixItemErrorVO(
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
        override val event: String?
) : Attachment, BannerItem, Titled {

    /**
     * A new ItemLoaderVO is built on every read, copying all fourteen fields one to one; a field
     * added to this class must also be passed here to reach the loader.
     */
    override val loader: ZenbeLixItemLoaderVO
        get() = ZenbeLixItemLoaderVO(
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
