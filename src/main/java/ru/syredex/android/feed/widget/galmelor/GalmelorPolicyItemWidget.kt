/*
 * Holds a widget payload decoded from JSON and turns it into a GalmelorPolicyItemVO. Moshi decodes
 * the payload into GalmelorPolicyItemWidget, whose plates hold Plate entries; each Plate has an
 * optional PlateContent, and each PlateContent lists TormeBex entries. Every property is nullable,
 * so a missing key does not fail the parse. get() is the only logic: it passes the eleven
 * top-level values to the view object unchanged, and the nested plates keep their widget types.
 */
package ru.syredex.android.feed.widget.galmelor

import app.contract.BaseWidget
import app.contract.Provider
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import feature.galmelor.GalmelorPolicyItemVO
import ru.syredex.android.feed.widget.base.WidgetButton
import ru.syredex.android.feed.widget.base.WidgetText

@JsonClass(generateAdapter = true)
data class GalmelorPolicyItemWidget(
    @Json(name = "title") val title: WidgetText?,
    @Json(name = "secondTitle") val secondTitle: WidgetText?,
    @Json(name = "imageTopLeft") val imageTopLeft: String?,
    @Json(name = "plates") val plates: List<Plate>?,
    @Json(name = "backgroundColor") val backgroundColor: String?,
    @Json(name = "showSettingsIcon") val showSettingsIcon: Boolean?,
    @Json(name = "showCloseWidgetIcon") val showCloseWidgetIcon: Boolean?,
    @Json(name = "showAddCarPolicyIcon") val showAddCarPolicyIcon: Boolean?,
    @Json(name = "eventCloseWidgetClicked") val eventCloseWidgetClicked: String?,
    @Json(name = "eventWidgetShown") val eventWidgetShown: String?,
    @Json(name = "event") val event: String?
) : BaseWidget, Provider<GalmelorPolicyItemVO> {

    /**
     * Copies the values by position, so the argument order must match GalmelorPolicyItemVO's
     * constructor. Neighbouring arguments share the types String? and Boolean?, so a swapped pair
     * would still compile.
     */
    override fun get(): GalmelorPolicyItemVO {
        return GalmelorPolicyItemVO(
            title,
            secondTitle,
            imageTopLeft,
            plates,
            backgroundColor,
            showSettingsIcon,
            showCloseWidgetIcon,
            showAddCarPolicyIcon,
            eventCloseWidgetClicked,
            eventWidgetShown,
            event
        )
    }

    /**
     * One element of plates, decoded by the List<Plate> adapter that the outer adapter requests
     * from Moshi.
     */
    @JsonClass(generateAdapter = true)
    data class Plate(
        @Json(name = "number") val number: WidgetText?,
        @Json(name = "region") val region: WidgetText?,
        @Json(name = "imageTopRight") val imageTopRight: String?,
        @Json(name = "imageCenter") val imageCenter: String?,
        @Json(name = "backgroundColor") val backgroundColor: String?,
        @Json(name = "selectedBackgroundColor") val selectedBackgroundColor: String?,
        @Json(name = "selectedTextColor") val selectedTextColor: String?,
        @Json(name = "action") val action: String?,
        @Json(name = "content") val content: PlateContent?,
        @Json(name = "eventPlateClicked") val eventPlateClicked: String?
    )

    /**
     * Optional body of a Plate; policyOffers nests a further list of TormeBex.
     */
    @JsonClass(generateAdapter = true)
    data class PlateContent(
        @Json(name = "platesComment") val platesComment: WidgetText?,
        @Json(name = "policyNumber") val policyNumber: WidgetText?,
        @Json(name = "policyNumberComment") val policyNumberComment: WidgetText?,
        @Json(name = "showPolicyInfoIcon") val showPolicyInfoIcon: Boolean?,
        @Json(name = "infoTitle") val infoTitle: WidgetText?,
        @Json(name = "infoText") val infoText: WidgetText?,
        @Json(name = "infoImage") val infoImage: String?,
        @Json(name = "policyOffers") val policyOffers: List<TormeBex>?,
        @Json(name = "bigPolicyImage") val bigPolicyImage: String?,
        @Json(name = "button") val button: WidgetButton?,
        @Json(name = "eventPolicyInfoClicked") val eventPolicyInfoClicked: String?
    )

    /**
     * Innermost level of the nesting, one entry of PlateContent.policyOffers, holding texts, image
     * strings, a button and an action string.
     */
    @JsonClass(generateAdapter = true)
    data class TormeBex(
        @Json(name = "titleImage") val titleImage: String?,
        @Json(name = "subtitle") val subtitle: WidgetText?,
        @Json(name = "button") val button: WidgetButton?,
        @Json(name = "imageTopRight") val imageTopRight: String?,
        @Json(name = "backgroundColor") val backgroundColor: String?,
        @Json(name = "action") val action: String?
    )
}
