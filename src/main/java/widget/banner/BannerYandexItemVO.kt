/*
 * Request data for one Yandex banner: ad unit id, source width and height, and optional request
 * parameters.
 */
package widget.banner

import app.media.BannerItem

data class BannerYandexItemVO(
    val adUnitId: String?,
    val width: Int?,
    val height: Int?,
    val parameters: Map<String, String>?
) : BannerItem
