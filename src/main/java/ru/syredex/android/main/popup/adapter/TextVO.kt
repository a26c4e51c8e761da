/*
 * Holds a piece of popup text with its font, gravity, size and optional color, and carries it
 * through a Parcel. The two enums are written by constant name and rebuilt with valueOf, so
 * reading them back depends on the names matching.
 */
package ru.syredex.android.main.popup.adapter

import android.os.Parcel
import android.os.Parcelable
import ru.syredex.android.main.popup.item.TextPopupItem

class TextVO(
		val text: String,
		val font: TextPopupItem.Font,
		val gravity: TextPopupItem.Gravity,
		val textSize: Int,
		val textColor: String?) : Parcelable {

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(text)
		// Writing the enum's name instead of its ordinal keeps the value stable if constants are
		// reordered.
		out.writeString(font.name)
		out.writeString(gravity.name)
		out.writeInt(textSize)
		out.writeString(textColor)
	}

	override fun describeContents() = 0

	class ParcelCreator : Parcelable.Creator<TextVO> {

		override fun createFromParcel(parcel: Parcel): TextVO {
			return TextVO(
					parcel.readString(),
					TextPopupItem.Font.valueOf(parcel.readString()),
					TextPopupItem.Gravity.valueOf(parcel.readString()),
					parcel.readInt(),
					parcel.readString())
		}

		override fun newArray(size: Int): Array<TextVO?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField val CREATOR: Parcelable.Creator<TextVO> = ParcelCreator()
	}

	override fun toString(): String {
		return "TextVO(text=$text, font=$font, gravity=$gravity, textSize=$textSize, textColor=$textColor)"
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is TextVO) return false

		if (text != other.text) return false
		if (font != other.font) return false
		if (gravity != other.gravity) return false
		if (textSize != other.textSize) return false
		if (textColor != other.textColor) return false

		return true
	}

	override fun hashCode(): Int {
		var result = text.hashCode()
		result = 31 * result + font.hashCode()
		result = 31 * result + gravity.hashCode()
		result = 31 * result + textSize
		// A null color contributes 0 to the hash.
		result = 31 * result + (textColor?.hashCode() ?: 0)
		return result
	}
}
