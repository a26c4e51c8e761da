/*
 * Base popup item that holds a JSON-mapped id and position and converts itself to a Parcelable
 * view object.
 */
package ru.syredex.android.main.popup.item

import android.os.Parcelable
import com.squareup.moshi.Json

abstract class BasePopupItem(
        @Json(name = "id") var id: Int = 0,
        @Json(name = "position") var position: Int = 0
) {

    abstract fun toParcelable(): Parcelable

    companion object
}
