/*
 * Tax document kinds, each with a string value for lookup, parcelled by constant name.
 */
package ru.syredex.android.taxes.add

import android.os.Parcel
import android.os.Parcelable

enum class TaxDocType(val value: String) : Parcelable {
  INN("inn"),
  PASSPORT("passport"),
  SNILS("snils"),
  UIN("uin");

  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(name)
  }

  companion object {
    fun findByValue(value: String?) = values().find { it.value == value }

    @JvmField
    val CREATOR = object : Parcelable.Creator<TaxDocType> {
      // Reads back the constant name that writeToParcel wrote; valueOf throws for a missing or
      // unknown name.
      override fun createFromParcel(source: Parcel) = valueOf(source.readString()!!)
      override fun newArray(size: Int) = arrayOfNulls<TaxDocType>(size)
    }
  }
}
