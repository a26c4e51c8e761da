/*
 * Holds one checkbox option with its mutable checked flag and carries it through an Android
 * Parcel. writeToParcel and ParcelCreator must keep the same field order. equals and hashCode
 * compare every field, isChecked included.
 */
package ru.syredex.android.main.popup.adapter

import android.os.Parcel
import android.os.Parcelable

class CheckBoxViewObject(val id: Int,
                         val position: Int,
                         val option: String,
                         var isChecked: Boolean = false) : Parcelable {

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeInt(id)
		out.writeInt(position)
		out.writeString(option)
		// Booleans travel as an int, 1 for checked and 0 otherwise, and the reader treats any
		// nonzero value as checked.
		out.writeInt(if (isChecked) 1 else 0)
	}

	override fun describeContents() = 0

	class ParcelCreator : Parcelable.Creator<CheckBoxViewObject> {

		override fun createFromParcel(parcel: Parcel) = CheckBoxViewObject(
				parcel.readInt(),
				parcel.readInt(),
				parcel.readString(),
				parcel.readInt() != 0)

		override fun newArray(size: Int): Array<CheckBoxViewObject?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField val CREATOR: Parcelable.Creator<CheckBoxViewObject> = ParcelCreator()
	}

	override fun toString(): String {
		return "CheckBoxViewObject(id=$id, position=$position, option=$option, isChecked=$isChecked)"
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is CheckBoxViewObject) return false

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
		result = 31 * result + (if (isChecked) 1 else 0)
		return result
	}
}
