/*
 * Holds an icon's url and optional color and carries them through a Parcel as two strings in a
 * fixed order.
 */
package ru.syredex.android.main.popup.adapter

import android.os.Parcel
import android.os.Parcelable

class IconVO(val url: String, val color: String?) : Parcelable {

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(url)
		// A null color is written as a null string and read back as null, so the optional value
		// survives the round trip.
		out.writeString(color)
	}

	override fun describeContents() = 0

	class ParcelCreator : Parcelable.Creator<IconVO> {

		override fun createFromParcel(parcel: Parcel): IconVO {
			return IconVO(parcel.readString(), parcel.readString())
		}

		override fun newArray(size: Int): Array<IconVO?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField val CREATOR: Parcelable.Creator<IconVO> = ParcelCreator()
	}

	override fun toString(): String {
		return "IconVO(url=$url, color=$color)"
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is IconVO) return false

		if (url != other.url) return false
		if (color != other.color) return false

		return true
	}

	override fun hashCode(): Int {
		var result = url.hashCode()
		// A null color contributes 0 to the hash.
		result = 31 * result + (color?.hashCode() ?: 0)
		return result
	}
}
