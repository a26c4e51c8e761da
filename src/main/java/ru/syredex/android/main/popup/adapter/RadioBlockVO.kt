/*
 * Holds a single-question block of radio options with an error flag and implements StateHolder,
 * reporting which options are checked. Its options are parcelled inline after a size count, using
 * each RadioVO's own writeToParcel and CREATOR, so this class and RadioVO must agree on field
 * order.
 */
package ru.syredex.android.main.popup.adapter

import android.os.Parcel
import android.os.Parcelable
import screen.StateHolder

class RadioBlockVO(val id: Int,
                   val question: String,
                   val options: List<RadioVO>,
                   var isError: Boolean = false)
	: Parcelable, StateHolder {

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeInt(id)
		out.writeString(question)
		out.writeInt(options.size)
		// Each option is written directly instead of with writeParcelable, so no class name
		// precedes it and the reader must call RadioVO.CREATOR itself.
		for (vo in options) vo.writeToParcel(out, flags)
		out.writeInt(if (isError) 1 else 0)
	}

	override fun setProgressVisible(value: Boolean) {
		isError = value
	}

	override fun resolve(idKey: String, valuesKey: String) = mapOf(
			idKey to id,
			valuesKey to options.filter { it.isChecked }.map { it.id })

	override fun isAvailable() =
		options.none { it.isChecked }

	override fun describeContents() = 0

	class ParcelCreator : Parcelable.Creator<RadioBlockVO> {

		override fun createFromParcel(parcel: Parcel): RadioBlockVO {
			val id = parcel.readInt()
			val question = parcel.readString()

			var size = parcel.readInt()
			val options = ArrayList<RadioVO>(size)
			// Runs exactly size times, and a count of 0 leaves the list empty.
			while (size-- > 0) options.add(RadioVO.CREATOR.createFromParcel(parcel))

			val error = parcel.readInt() != 0
			return RadioBlockVO(id, question, options, error)
		}

		override fun newArray(size: Int): Array<RadioBlockVO?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField val CREATOR: Parcelable.Creator<RadioBlockVO> = ParcelCreator()
	}

	override fun toString(): String {
		return "RadioBlockVO(id=$id, question=$question, options=$options, isError=$isError)"
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is RadioBlockVO) return false

		if (id != other.id) return false
		if (question != other.question) return false
		if (options != other.options) return false
		if (isError != other.isError) return false

		return true
	}

	override fun hashCode(): Int {
		var result = id
		result = 31 * result + question.hashCode()
		result = 31 * result + options.hashCode()
		result = 31 * result + (if (isError) 1 else 0)
		return result
	}
}
