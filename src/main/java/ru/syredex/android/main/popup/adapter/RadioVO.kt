/*
 * Holds one radio option with its position and checked state and serializes it to a Parcel.
 * RadioBlockVO writes and reads these inline, so the field order here is shared with it.
 */
package ru.syredex.android.main.popup.adapter

import android.os.Parcel
import android.os.Parcelable

class RadioVO(val id: Int,
              val position: Int,
              val option: String,
              var isChecked: Boolean = false) : Parcelable {

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeInt(id)
		out.writeInt(position)
		out.writeString(option)
		out.writeInt(if (isChecked) 1 else 0)
	}

	override fun describeContents() = 0

	class ParcelCreator : Parcelable.Creator<RadioVO> {

		override fun createFromParcel(parcel: Parcel): RadioVO {
			// Arguments are evaluated left to right, so the reads run in the same order as
			// writeToParcel: id, position, option, then checked.
			return RadioVO(parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readInt() != 0)
		}

		override fun newArray(size: Int): Array<RadioVO?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField val CREATOR: Parcelable.Creator<RadioVO> = ParcelCreator()
	}

	override fun toString(): String {
		return "RadioVO(id=$id, position=$position, option=$option, isChecked=$isChecked)"
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is RadioVO) return false

		if (id != other.id) return false
		if (position != other.position) return false
		if (option != other.option) return false
		if (isChecked != other.isChecked) return false

		return true
	}

	override fun hashCode(): Int {
		var result = id
		result = 31 * result + position
		result = 31 * result + option.hashCode()
		// isChecked is mutable and part of the hash, so toggling it changes hashCode.
		result = 31 * result + (if (isChecked) 1 else 0)
		return result
	}
}
