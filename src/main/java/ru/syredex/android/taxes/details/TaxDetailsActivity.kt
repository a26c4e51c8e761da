/*
 * Hosts the tax details screen. On first creation it processes notification extras, then puts a
 * TaxDetailsFragment, tagged "TaxDetailsFragment", into flContainer using the tax id and flags
 * read from the intent. The companion builds the launching Intent with the same extra keys that
 * onCreate reads, so the keys in buildExtras and onCreate must stay in step. The same fragment tag
 * lets onActivityResult find the fragment and forward results to it. The extra_from_uin flag
 * decides where back goes.
 */
package ru.syredex.android.taxes.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.inject.handleNotificationOpen
import app.inject.trackNotificationSource
import ru.syredex.android.common.app.App
import ru.syredex.android.main.MainActivity
import ru.rostaxes.android.R

class TaxDetailsActivity : AppCompatActivity(R.layout.activity_tax_details) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs only on first creation, so source tracking does not repeat when the activity
        // is recreated with the same intent.
        if (null == savedInstanceState) intent.extras?.let { extras ->
            extras.handleNotificationOpen(App.appComponent.notificationModel, App.appComponent.notificationHelper)
            extras.trackNotificationSource(App.appComponent.analyticsManager())
        }

        // taxId is null only when the intent has no extras, because Bundle.getLong yields 0 for a
        // missing key.
        val taxId = intent?.extras?.getLong("EXTRA_TAX_ID")
        val isFromPrepay: Boolean? = intent?.extras?.getBoolean("extra_from_prepay")
        // Read on every onCreate, unlike the fragment setup, so the back behaviour survives
        // recreation.
        isFromUin = intent?.extras?.getBoolean("extra_from_uin") ?: false

        if (null == savedInstanceState) {

            val isOpenPartialPayment = intent?.extras?.getBoolean("EXTRA_IS_OPEN_PARTIAL_PAYMENT") ?: false

            // The fragment is added only on first creation. After recreation the fragment manager
            // restores the existing one under the same tag.
            taxId?.let {
                supportFragmentManager
                    .beginTransaction()
                    .replace(
                        R.id.flContainer,
                        TaxDetailsFragment.newInstance(
                            taxId = it,
                            isOpenPartialPayment = isOpenPartialPayment,
                            fromPrepay = isFromPrepay
                        ),
                        "TaxDetailsFragment"
                    )
                    .commit()
            }
        }
    }

    // When opened from a UIN search, back leads to the taxes tab of the main screen
    override fun onBackPressed() {
        if (isFromUin) {
            startActivity(MainActivity.createIntent(this, "tag_taxes"))
            finish()
        } else super.onBackPressed()
    }

    /**
     * Passes results to the fragment found by the tag used in onCreate. When no fragment has that
     * tag, nothing is forwarded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        (supportFragmentManager.findFragmentByTag("TaxDetailsFragment") as TaxDetailsFragment?)?.handleActivityResult(
            requestCode,
            resultCode,
            data
        )
    }

    private var isFromUin = false

    companion object {

        fun createIntent(
            context: Context,
            taxId: Long,
            additionalData: Bundle = bundleOf(),
            isOpenPartialPayment: Boolean = false,
            isFromPrepay: Boolean = false,
            isFromUin: Boolean = false
        ): Intent = Intent(context, TaxDetailsActivity::class.java).apply {
            putExtras(
                buildExtras(
                    taxId,
                    additionalData,
                    isOpenPartialPayment,
                    isFromPrepay,
                    isFromUin
                )
            )
        }

        /**
         * Example: createIntent(context, 42, isFromUin = true) produces EXTRA_TAX_ID=42, an empty
         * extra_additional_data bundle, EXTRA_IS_OPEN_PARTIAL_PAYMENT=false,
         * extra_from_prepay=false and extra_from_uin=true.
         */
        fun buildExtras(taxId: Long, additionalData: Bundle, isOpenPartialPayment: Boolean, isFromPrepay: Boolean, isFromUin: Boolean): Bundle {
            return bundleOf(
                "EXTRA_TAX_ID" to taxId,
                "extra_additional_data" to additionalData,
                "EXTRA_IS_OPEN_PARTIAL_PAYMENT" to isOpenPartialPayment,
                "extra_from_prepay" to isFromPrepay,
                "extra_from_uin" to isFromUin
            )
        }
    }
}
