/*
 * Models a push data message that can be built either by Moshi from JSON or from a flat map of
 * strings whose nested fields arrive as JSON text. The map constructor parses pushType and badge
 * as numbers and maps the type string to a DisplayType, falling back to FAIL. It decodes action,
 * actions, ids and items with Moshi adapters only when the string is non-blank and passes the
 * isCurlyBraced or isSquareBracketed check. Action and Ids implement Parcelable by hand, so each
 * CREATOR must read values in exactly the order writeToParcel writes them.
 */
package ru.syredex.android.common.notification

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.inject.isCurlyBraced
import app.inject.isSquareBracketed

/**
 * Data class, which represent Push Data Message.
 */
@Suppress("unused")
@JsonClass(generateAdapter = true)
data class Push(
    @Json(name = "pushType") val pushType: Int,
    @Json(name = "title") val title: String? = null,
    @Json(name = "subtitle") val subtitle: String? = null,
    @Json(name = "type") val type: DisplayType,
    @Json(name = "trackingId") val trackingId: String,
    @Json(name = "action") val action: Action? = null,
    @Json(name = "actions") val actions: List<Action>? = null,
    @Json(name = "ids") var ids: Ids? = null,
    @Json(name = "items") val items: List<String>? = null,
    @Json(name = "photoUrl") val photoUrl: String? = null,
    @Json(name = "badge") val badge: Int? = null
) {

    /**
     * Builds a push from a data message map; JSON fields are parsed only when
     * they are not blank and look like a JSON object or array.
     */
    constructor(
        data: Map<*, *>,
        moshi: Moshi
    ) : this(
        (data["pushType"] as String?)?.toInt() ?: -1,
        data["title"] as String?,
        data["subtitle"] as String?,
        DisplayType.fromValue(data["type"] as String? ?: ""),
        data["trackingId"] as String? ?: "",
        (data["action"] as String?)?.let { it.takeIf { it.isNotBlank() && it.isCurlyBraced }?.let(moshi.adapter(Action::class.java)::fromJson) },
        (data["actions"] as String?)?.let { it.takeIf { it.isNotBlank() && it.isSquareBracketed }?.let { moshi.adapter<List<Action>>(Types.newParameterizedType(MutableList::class.java, Action::class.java)).fromJson(it) ?: emptyList() } },
        (data["ids"] as String?)?.let { it.takeIf { it.isNotBlank() && it.isCurlyBraced }?.let(moshi.adapter(Ids::class.java)::fromJson) },
        (data["items"] as String?)?.let { it.takeIf { it.isNotBlank() && it.isSquareBracketed }?.let { moshi.adapter<List<String>>(Types.newParameterizedType(MutableList::class.java, String::class.java)).fromJson(it) ?: emptyList() } },
        data["photoUrl"] as String?,
        (data["badge"] as String?)?.toIntOrNull()
    )

    /**
     * The map constructor stores "" when trackingId is absent, so this returns false then, and
     * also for a whitespace-only id.
     */
    fun hasTrackingId(): Boolean = !trackingId.isBlank()

    /**
     * Each constant's value equals its name, which is the string expected in the message's type
     * field.
     */
    enum class DisplayType(val value: String) {
        SIMPLE("SIMPLE"),
        IMAGE("IMAGE"),
        LIST("LIST"),
        HIDDEN("HIDDEN"),
        FAIL("FAIL");

        companion object {

            /**
             * Matching is exact and case-sensitive, so "simple", or the "" the map constructor
             * passes for a missing type, resolves to FAIL.
             */
            fun fromValue(value: String): DisplayType {
                return values().firstOrNull { it.value == value } ?: FAIL
            }

        }

    }

    /**
     * A push action with an optional name and a required link; it is parcelable so it can be
     * passed inside a Parcel.
     */
    @JsonClass(generateAdapter = true)
    data class Action(
        @Json(name = "name") val name: String? = null,
        @Json(name = "link") val link: String
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes name and then link, and createFromParcel reads them back in that same order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(this.name)
            out.writeString(this.link)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Action> = object : Parcelable.Creator<Action> {
                override fun createFromParcel(parcel: Parcel): Action {
                    // Because link cannot be null, a null string read from the parcel becomes ""
                    // here.
                    return Action(parcel.readString(), parcel.readString() ?: "")
                }

                override fun newArray(size: Int): Array<Action?> {
                    return arrayOfNulls(size)
                }
            }

        }

    }

    /**
     * Holds three optional lists of numeric ids, keeping a null list distinct from an empty one
     * across parcelling.
     */
    @JsonClass(generateAdapter = true)
    data class Ids(
        @Json(name = "fineIds") val fineIds: List<Long>? = null,
        @Json(name = "orderIds") val orderIds: List<Long>? = null,
        @Json(name = "taxIds") val taxIds: List<Long>? = null
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Each list is written as a presence flag (0 for null, 1 otherwise), then its size, then
         * its elements. For example, fineIds [5, 7] writes 1, 2, 5, 7, while an empty list writes
         * 1, 0 and so reads back as empty rather than null.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            if (this.fineIds == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(this.fineIds.size)
                for (i in this.fineIds) {
                    out.writeLong(i)
                }
            }
            if (this.orderIds == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(this.orderIds.size)
                for (i in this.orderIds) {
                    out.writeLong(i)
                }
            }
            if (this.taxIds == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(this.taxIds.size)
                for (i in this.taxIds) {
                    out.writeLong(i)
                }
            }
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Ids> = object : Parcelable.Creator<Ids> {
                // Kotlin evaluates constructor arguments left to right, so the three blocks
                // consume fineIds, orderIds and taxIds in the same order writeToParcel wrote them.
                override fun createFromParcel(parcel: Parcel): Ids {
                    return Ids(
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            val fineIdsCount: Int = parcel.readInt()
                            val fineIds: MutableList<Long> = ArrayList(fineIdsCount)
                            repeat(fineIdsCount) {
                                fineIds.add(parcel.readLong())
                            }
                            fineIds
                        },
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            // Despite its name, fineIdsCount holds the number of orderIds here,
                            // and the taxIds count in the next block.
                            val fineIdsCount: Int = parcel.readInt()
                            val orderIds: MutableList<Long> = ArrayList(fineIdsCount)
                            repeat(fineIdsCount) {
                                orderIds.add(parcel.readLong())
                            }
                            orderIds
                        },
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            val fineIdsCount: Int = parcel.readInt()
                            val taxIds: MutableList<Long> = ArrayList(fineIdsCount)
                            repeat(fineIdsCount) {
                                taxIds.add(parcel.readLong())
                            }
                            taxIds
                        }
                    )
                }

                override fun newArray(size: Int): Array<Ids?> {
                    return arrayOfNulls(size)
                }
            }

        }

    }

    /**
     * It has no members, but it gives Push.Companion as a receiver for extension functions.
     */
    companion object

}
