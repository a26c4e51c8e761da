/*
 * Display data for a context offer row in a feed list: texts, colors, images, a button and a link,
 * mostly nullable.
 */
package fines.list

import feed.ListItem

data class ContextOfferVO(
    val emptyList: Boolean,
    val id: Long,
    val title: String?,
    val titleColor: Int?,
    val subtitle: String?,
    val messageColor: Int?,
    val image: String?,
    val backgroundImage: String?,
    val buttonCaption: String?,
    val buttonColor: Int?,
    val buttonCaptionColor: Int?,
    val link: String?
) : ListItem {

    override val type = "type_context_offer"

    /**
     * Every instance returns the same key, the constant type string.
     */
    override val key: String
        get() = type

    override val value = "$emptyList $title $titleColor $subtitle $messageColor" +
            " $image $backgroundImage $buttonCaption $buttonColor $buttonCaptionColor $link"
}
