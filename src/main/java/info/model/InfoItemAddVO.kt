package info.model

import app.media.BannerItem

/**
 * The "add a document" cell of an info block. Only title and action are required.
 */
data class InfoItemAddVO(
    val title: String,
    val textColor: Int?,
    val subtitle: String?,
    val subtitleTextColor: Int?,
    val icon: String?,
    val action: String,
    override val event: String?
) : BannerItem
