/*
 * Holds every field of one offer card banner as a nullable value, so any text, image, colour or
 * action can be absent. Colours are plain integers and actions are strings handed on when a button
 * or the card is tapped. It serves as a BannerItem that supplies its event.
 */
package widget.banner

import app.media.BannerItem

data class BannerGalmelorItemVO(
    val imageTopLeft: String?,
    val badgeFirstText: String?,
    val badgeSecondText: String?,
    val badgesTextColor: Int?,
    val badgesBackgroundColor: Int?,
    val titleText: String?,
    val titleTextColor: Int?,
    val subtitleText: String?,
    val subtitleTextColor: Int?,
    val backgroundFirstColor: Int?,
    val backgroundSecondColor: Int?,
    val buttonsTextColor: Int?,
    val buttonsBackgroundColor: Int?,
    val buttonFirstText: String?,
    val buttonSecondText: String?,
    val buttonFirstAction: String?,
    val buttonSecondAction: String?,
    val backgroundImage: String?,
    val bannerAction: String?,
    override val event: String?
) : BannerItem
