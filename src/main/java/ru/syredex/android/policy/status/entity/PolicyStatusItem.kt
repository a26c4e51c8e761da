/*
 * A Moshi-mapped status entry for one car plate, with optional title, subtitle and image and
 * required status, action and event strings.
 */
package ru.syredex.android.policy.status.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PolicyStatusItem(
    @Json(name = "carPlate")
    val carPlate: String,
    @Json(name = "status")
    val status: String,
    @Json(name = "title")
    val title: String?,
    @Json(name = "subtitle")
    val subtitle: String?,
    @Json(name = "image")
    val image: String?,
    @Json(name = "action")
    val action: String,
    @Json(name = "eventShow")
    val eventShow: String,
    @Json(name = "eventClick")
    val eventClick: String
) {

    // action is not part of equality or the hash code
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rather than using an is check rejects subclasses, which keeps
        // equality symmetric.
        if (javaClass != other?.javaClass) return false

        other as PolicyStatusItem

        if (carPlate != other.carPlate) return false
        if (status != other.status) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (image != other.image) return false
        if (eventShow != other.eventShow) return false
        if (eventClick != other.eventClick) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the same seven fields that equals compares, multiplying by 31 each step and using
        // 0 for a null optional. Two items that differ only in action therefore compare equal and
        // share a hash code, which matters in sets, in map keys and in list diffing.
        var result = carPlate.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + eventShow.hashCode()
        result = 31 * result + eventClick.hashCode()
        return result
    }
}
