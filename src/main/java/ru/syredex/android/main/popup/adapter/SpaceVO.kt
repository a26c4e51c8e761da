/*
 * Holds a single height value and carries it through a Parcel as one int.
 */
package ru.syredex.android.main.popup.adapter

import android.os.Parcel
import android.os.Parcelable

class SpaceVO(val height: Int) : Parcelable {

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeInt(height)
	}

	override fun describeContents(): Int {
		return 0
	}

	class ParcelCreator : Parcelable.Creator<SpaceVO> {

		override fun createFromParcel(parcel: Parcel) = SpaceVO(parcel.readInt())

		override fun newArray(size: Int) = arrayOfNulls<SpaceVO>(size)

	}

	companion object {
		@JvmField val CREATOR: Parcelable.Creator<SpaceVO> = ParcelCreator()
	}

	override fun toString(): String {
		return "SpaceVO(height=$height)"
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is SpaceVO) return false

		if (height != other.height) return false

		return true
	}

	override fun hashCode(): Int {
		// With one int field the hash is the height itself, so equal heights give equal hashes,
		// and SpaceVO(8) hashes to 8.
		return height
	}
}
