/*
 * Holds a payer name that is kept as one space-separated string and split into surname, name and
 * patronymic. Only that string is written to a Parcel and used for equality, hashing and toString.
 * Changing the three parts later affects shortName and hasValidNames, but not equality or what is
 * parcelled.
 */
package ru.syredex.android.prepay.entity

import android.os.Parcel
import android.os.Parcelable

class Person(private val fullName: String) : Parcelable {

  /**
   * Empty parts keep their positions. For example, ("A", "", "C") gives "A  C", which splits back
   * into A, "" and C. Three empty parts give a blank string, so isIndividual is false.
   */
  constructor(surname: String, name: String, patronymic: String)
    : this("$surname $name $patronymic")

  var surname: String = ""
  var name: String = ""
  var patronymic: String = ""

  init {
    if (!fullName.isBlank()) {
      // The split is on single spaces, so a double space yields an empty part and shifts nothing.
      // Words after the third are dropped.
      val fullNameList = fullName.trim().split(" ")
      surname = if (fullNameList.size >= 1) fullNameList[0] else ""
      name = if (fullNameList.size >= 2) fullNameList[1] else ""
      patronymic = if (fullNameList.size >= 3) fullNameList[2] else ""
    }
  }

  /** The payer is a private person: the payment info carries a name (a blank one stands for none). */
  val isIndividual: Boolean
    get() = fullName.isNotBlank()

  val shortName: String
    get() {
      // For example, surname "IVANOV", name "Ivan" and an empty patronymic give "Ivanov I..".
      val formattedSurname = surname.lowercase().let {
        if (it.isNotEmpty()) {
          it[0].uppercase() + it.substring(1)
        } else {
          it
        }
      }
      return "$formattedSurname ${this.name.firstOrNull() ?: ""}.${this.patronymic.firstOrNull() ?: ""}."
    }

  fun isBlank() = fullName.isBlank()

  fun hasValidNames(): Boolean {
    // Only surname and name are checked, and hyphens do not count. "A-" has one letter and fails,
    // while "Li" passes.
    return surname.count { it != '-' } >= 2 && this.name.count { it != '-' } >= 2
  }

  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(fullName)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Person) return false

    if (fullName != other.fullName) return false

    return true
  }

  override fun hashCode(): Int {
    return fullName.hashCode()
  }

  override fun toString(): String {
    return "Person(fullName=$fullName)"
  }

  companion object CREATOR : Parcelable.Creator<Person> {

    override fun createFromParcel(parcel: Parcel): Person {
      // This relies on writeToParcel having written a non-null fullName.
      return Person(parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<Person?> {
      return arrayOfNulls(size)
    }
  }
}
