/*
 * Hosts the details fragment. On first creation it adds ZenneRoFragment to flContainer and passes
 * the intent extras as its arguments. newIntent builds those extras through toExtras, so the keys
 * and value types are set in one place.
 */
package ru.syredex.android.fines.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import ru.syredex.android.fines.OffenceType
import ru.rostaxes.android.R

class ZenneRoActivity : AppCompatActivity(R.layout.activity_container) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // After a restore the fragment manager brings back the fragment it already has, so adding
        // it only when there is no saved state avoids a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                // Lets the fragment manager reorder and combine operations within this
                // transaction.
                setReorderingAllowed(true)
                val extras = intent.extras
                // The whole extras bundle becomes the fragment's arguments, so toExtras sets every
                // key the fragment can get.
                add(R.id.flContainer, ZenneRoFragment::class.java, extras)
            }
        }
    }

    companion object {
        /**
         * Left out, additionalData is an empty bundle and both flags are false.
         */
        fun newIntent(
            context: Context,
            fineId: Long,
            type: OffenceType,
            additionalData: Bundle = bundleOf(),
            fromPayment: Boolean = false,
            fromPrepay: Boolean = false
        ): Intent {
            return Intent(context, ZenneRoActivity::class.java).apply {
                putExtras(toExtras(fineId, type, additionalData, fromPayment, fromPrepay))
            }
        }

        fun toExtras(
            fineId: Long,
            type: OffenceType,
            additionalData: Bundle,
            fromPayment: Boolean,
            fromPrepay: Boolean
        ): Bundle {
            // The type is stored as its string value and additionalData as a nested bundle under
            // its own key.
            return bundleOf(
                "extra_id" to fineId,
                "extra_type" to type.value,
                "extra_from_payment" to fromPayment,
                "extra_additional_data" to additionalData,
                "extra_from_prepay" to fromPrepay
            )
        }
    }
}
