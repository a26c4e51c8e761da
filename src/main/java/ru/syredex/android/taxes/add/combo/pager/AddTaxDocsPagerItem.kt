/*
 * Parcelable pager item that carries a single tax document type.
 */
package ru.syredex.android.taxes.add.combo.pager

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.syredex.android.taxes.add.TaxDocType

@Parcelize
data class AddTaxDocsPagerItem(val type: TaxDocType) : Parcelable
