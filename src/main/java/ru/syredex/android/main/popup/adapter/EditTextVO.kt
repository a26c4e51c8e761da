/*
 * Holds one free-text question with the user's answer and an error flag, parcels it field by
 * field, and implements StateHolder so the answer can be read back as a map. createFromParcel
 * reads the three strings in the order writeToParcel wrote them, so the two sides must change
 * together.
 */
package ru.syredex.android.main.popup.adapter

import android.os.Parcel
import android.os.Parcelable
import screen.StateHolder

class EditTextVO(val id: Int,
                 val question: String,
                 val hint: String,
                 var userInput: String = "",
                 var isError: Boolean = false)
	: Parcelable, StateHolder {

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeInt(id)
		out.writeString(question)
		out.writeString(hint)
		out.writeString(userInput)
		out.writeInt(if (isError) 1 else 0)
	}

	override fun setProgressVisible(value: Boolean) {
		isError = value
	}

	/**
	 * Returns the id under idKey and a one-element list holding the current input under valuesKey,
	 * so id 4 with input "abc" gives {idKey=4, valuesKey=[abc]}.
	 */
	override fun resolve(idKey: String, valuesKey: String) = mapOf(
			idKey to id,
			valuesKey to listOf(userInput))

	/**
	 * True only while the input is empty or whitespace.
	 */
	override fun isAvailable() =
		userInput.isBlank()

	override fun describeContents() = 0

	class ParcelCreator : Parcelable.Creator<EditTextVO> {

		override fun createFromParcel(parcel: Parcel) = EditTextVO(
				parcel.readInt(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readInt() != 0)

		override fun newArray(size: Int): Array<EditTextVO?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField val CREATOR: Parcelable.Creator<EditTextVO> = ParcelCreator()
	}

	override fun toString(): String {
		return "EditTextVO(id=$id, question=$question, hint=$hint, userInput=$userInput, isError=$isError)"
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is EditTextVO) return false

		if (id != other.id) return false
		if (question != other.question) return false
		if (hint != other.hint) return false
		if (userInput != other.userInput) return false
		if (isError != other.isError) return false

		return true
	}

	override fun hashCode(): Int {
		var result = id
		result = 31 * result + question.hashCode()
		result = 31 * result + hint.hashCode()
		result = 31 * result + userInput.hashCode()
		// userInput and isError are mutable and hashed, so the hash changes as the input changes.
		result = 31 * result + (if (isError) 1 else 0)
		return result
	}
}
