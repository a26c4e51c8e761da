/*
 * Four optional parts of a tax payment description: three WidgetText values and a link string,
 * each defaulting to null. Moshi reads it from JSON and Parcelize makes it parcelable.
 */
package ru.syredex.android.taxes.entities

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import ru.syredex.android.feed.widget.base.WidgetText

@Parcelize
@JsonClass(generateAdapter = true)
data class TaxPaymentDescription(
    @Json(name = "status") val status: WidgetText? = null,
    @Json(name = "title") val title: WidgetText? = null,
    @Json(name = "text") val text: WidgetText? = null,
    @Json(name = "link") val link: String? = null
) : Parcelable
