/*
 * Hosts the receipt screen: the activity puts a ReceiptFragment in its container and passes it the
 * launch extras as arguments, and createIntent builds those extras. FileType names the two
 * document kinds. It travels in the intent as its value string, and it can also be parcelled by
 * enum name.
 */
package ru.syredex.android.receipt

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import receipt.ReceiptFragment
import ru.syredex.android.common.entities.DebtType
import ru.rostaxes.android.R

class ReceiptActivity : AppCompatActivity(R.layout.activity_container) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragment itself, so adding it only on a
        // fresh start keeps a single copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                setReorderingAllowed(true)
                add(R.id.flContainer, ReceiptFragment::class.java, intent.extras)
                commit()
            }
        }
    }

    enum class FileType(val value: String): Parcelable {
        PAYMENT("payment"),
        FINE("pdf");

        override fun describeContents(): Int = 0

        /**
         * Writes the enum name (FINE), not the value (pdf), so createFromParcel must read it back
         * with valueOf.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        companion object {
            fun fromValue(value: String): FileType {
                // Unknown or empty input falls back to PAYMENT: "pdf" gives FINE, but "" gives
                // PAYMENT.
                return values().firstOrNull { it.value == value } ?: PAYMENT
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<FileType> {
                override fun createFromParcel(parcel: Parcel): FileType {
                    return valueOf(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<FileType?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        fun createIntent(
            context: Context,
            url: String,
            id: Long,
            type: DebtType,
            fileType: FileType = FileType.PAYMENT
        ): Intent {
            return Intent(context, ReceiptActivity::class.java).apply {
                putExtra("extra_pdf_url", url)
                putExtra("extra_id", id)
                putExtra("extra_type", type.value)
                putExtra("extra_file_type", fileType.value)
            }
        }
    }
}
