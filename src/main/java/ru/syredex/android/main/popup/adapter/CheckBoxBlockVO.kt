/*
 * Checkbox question block of the popup survey. It can be parcelled and acts as a StateHolder for
 * the presenter's checks. isAvailable flags a block with no checked option, setProgressVisible
 * stores that flag in isError, and resolve reports the ids of the checked options.
 */
package ru.syredex.android.main.popup.adapter

import android.os.Parcel
import android.os.Parcelable

import screen.StateHolder

/**
 * isError is a var so the presenter can set it after validation, and it is parcelled with the
 * other fields.
 */
data class CheckBoxBlockVO(
    val id: Int,
    val question: String,
    val options: List<CheckBoxViewObject>,
    var isError: Boolean = false
) : Parcelable, StateHolder {

    override fun setProgressVisible(isVisible: Boolean) {
        isError = isVisible
    }

    override fun resolve(idKey: String, valuesKey: String): Map<String, Any> {
        // Keeps the options' order, so checked options 1 and 3 give [1, 3], and none checked gives
        // an empty list.
        val values = options.filter { it.isChecked }.map { it.id }
        return mapOf(
            idKey to id,
            valuesKey to values
        )
    }

    override fun isAvailable(): Boolean {
        // True when no option is checked, including an empty options list, which the presenter
        // treats as unanswered.
        return options.all { !it.isChecked }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(question)
        dest.writeInt(options.size)
        options.forEach { it.writeToParcel(dest, flags) }
        // The flag is written as 1 or 0 after the options, and the reader treats any non-zero
        // value as true.
        dest.writeInt(if (isError) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckBoxBlockVO> = object : Parcelable.Creator<CheckBoxBlockVO> {
            override fun createFromParcel(source: Parcel): CheckBoxBlockVO {
                return CheckBoxBlockVO(
                    id = source.readInt(),
                    question = source.readString()!!,
                    options = (0 until source.readInt())
                        .map { CheckBoxViewObject.CREATOR.createFromParcel(source) },
                    isError = source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<CheckBoxBlockVO?> {
                return arrayOfNulls(size)
            }
        }
    }
}
