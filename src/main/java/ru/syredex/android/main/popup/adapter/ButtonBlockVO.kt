/*
 * Parcelable wrapper around a list of popup buttons. writeToParcel stores the count followed by
 * each button's own fields, and CREATOR reads the count back and rebuilds that many ButtonPopupVO
 * entries in the same order.
 */
package ru.syredex.android.main.popup.adapter

import android.os.Parcel
import android.os.Parcelable

data class ButtonBlockVO(
    val items: List<ButtonPopupVO>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(items.size)
        items.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ButtonBlockVO> = object : Parcelable.Creator<ButtonBlockVO> {
            override fun createFromParcel(source: Parcel): ButtonBlockVO {
                // Count and order must mirror writeToParcel, since each button reads its fields
                // straight from the shared parcel.
                val buttons = (0 until source.readInt()).map { ButtonPopupVO.CREATOR.createFromParcel(source) }
                return ButtonBlockVO(buttons)
            }

            override fun newArray(size: Int): Array<ButtonBlockVO?> {
                return arrayOfNulls(size)
            }
        }
    }
}
