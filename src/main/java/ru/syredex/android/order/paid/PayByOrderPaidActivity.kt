/*
 * Shows the paid result for a UIN on its own screen: createIntent packs the UIN and optional
 * number data into extras, and onCreate reads them back and places UinPaidFragment in the
 * container.
 */
package ru.syredex.android.order.paid

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.uin.paid.UinPaidFragment
import ru.syredex.android.uin.entity.UinInfoNumberData
import ru.rostaxes.android.R

/**
 * Hosts the paid screen of a UIN lookup whose debt is already paid.
 */
class PayByOrderPaidActivity : AppCompatActivity(R.layout.activity_container) {

    companion object {
        private const val EXTRA_UIN = "extra_uin"
        private const val EXTRA_PAYMENT_DATA = "extra_payment_data"

        /**
         * infoData may be null; the extra is then read back as null.
         */
        fun createIntent(context: Context, uin: String, infoData: UinInfoNumberData?): Intent =
            Intent(context, PayByOrderPaidActivity::class.java)
                .putExtra(EXTRA_UIN, uin)
                .putExtra(EXTRA_PAYMENT_DATA, infoData)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation; after recreation the fragment manager restores the fragment.
        if (savedInstanceState == null) {
            // A missing UIN becomes an empty string rather than null.
            val uin = intent.getStringExtra(EXTRA_UIN).orEmpty()
            val infoData = intent.getParcelableExtra<UinInfoNumberData>(EXTRA_PAYMENT_DATA)
            supportFragmentManager.beginTransaction()
                .replace(R.id.flContainer, UinPaidFragment.newInstance(uin, infoData))
                .commit()
        }
    }
}
