/*
 * Holds an image url with a rounded-corners flag and carries both through a Parcel, reading them
 * back in the order they were written.
 */
package ru.syredex.android.main.popup.adapter

import android.os.Parcel
import android.os.Parcelable

class ImageVO(val url: String, val roundCorners: Boolean) : Parcelable {

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(url)
		// The flag is stored as an int, 1 or 0, and on reading any nonzero value counts as true.
		out.writeInt(if (roundCorners) 1 else 0)
	}

	override fun describeContents() = 0

	class ParcelCreator : Parcelable.Creator<ImageVO> {

		override fun createFromParcel(parcel: Parcel): ImageVO {
			return ImageVO(parcel.readString(), parcel.readInt() != 0)
		}

		override fun newArray(size: Int): Array<ImageVO?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField val CREATOR: Parcelable.Creator<ImageVO> = ParcelCreator()
	}

	override fun toString(): String {
		return "ImageVO(url=$url, roundCorners=$roundCorners)"
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is ImageVO) return false

		if (url != other.url) return false
		if (roundCorners != other.roundCorners) return false

		return true
	}

	override fun hashCode(): Int {
		var result = url.hashCode()
		// For example, roundCorners set to true adds 1 to 31 times the url's hash.
		result = 31 * result + (if (roundCorners) 1 else 0)
		return result
	}
}
