/*
 * A parcelable tax document identified by its number and an optional series.
 */
package ru.syredex.android.common.entities

import android.os.Parcelable

interface TaxDocument : Parcelable {
    val number: String

    val series: String?
}
