/*
 * Builds launch intents for the prepayment screen and hosts that screen through a navigation
 * graph. Each factory packs its data into intent extras, and onCreate passes those extras to the
 * nav_prepay graph as its start arguments. createIntent delegates most of the packing to
 * PrepayFragment.createArguments, while createPaymentIntent writes fine-payment extras one by one
 * under fixed keys.
 */
package ru.syredex.android.prepay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.inject.getPaymentEventRes
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.fines.pager.FineTabItem
import ru.syredex.android.payment.entities.PaymentType
import ru.syredex.android.prepay.usecase.GetPaymentInfoUseCase
import ru.syredex.android.uin.entity.UinInfoNumberData
import ru.rostaxes.android.R

class PrepayActivity : AppCompatActivity(R.layout.activity_prepay) {

    companion object {
        /**
         * Every parameter except styledDialog goes through PrepayFragment.createArguments, so
         * styledDialog reaches the graph only as a separate extra next to those arguments.
         */
        fun createIntent(
            context: Context,
            debtType: DebtType,
            fineIds: List<Long> = emptyList(),
            orderIds: List<Long> = emptyList(),
            taxIds: List<Long> = emptyList(),
            /**
             * Данные об УИН, если найден единственный штраф.
             * Если выбраны несколько штрафов, то значение null
             */
            foundDebt: UinInfoNumberData? = null,
            additionalData: Bundle = bundleOf(),
            page: Int,
            pageNumber: Int,
            paymentType: PaymentType = PaymentType.CARD,
            isRepeat: Boolean = false,
            docType: Long? = null,
            docId: Tax.Document? = null,
            showHint: Boolean = false,
            paymentInfoResult: GetPaymentInfoUseCase.PaymentInfoResult? = null,
            useSingleSteps: Boolean = false,
            styledDialog: Boolean = false,
        ): Intent {
            return Intent(context, PrepayActivity::class.java).apply {
                putExtras(PrepayFragment.createArguments(debtType, fineIds, orderIds, taxIds, foundDebt, additionalData, page, pageNumber, paymentType, isRepeat, docType, docId, showHint, paymentInfoResult, useSingleSteps))
                // Whether the checkout opens in the styled (dialog-like) presentation.
                putExtra("extra_styled_dialog", styledDialog)
            }
        }

        /**
         * Always marks the debt type as FINE and the source as the fines list screen. The id lists
         * are stored as primitive long arrays.
         */
        fun createPaymentIntent(
            context: Context,
            fineIds: List<Long>,
            orderIds: List<Long>,
            paymentType: PaymentType,
            documentType: FineTabItem.Type,
            docId: Long?,
        ): Intent {
            return Intent(context, PrepayActivity::class.java).apply {
                putExtra("extra_payment_ids", fineIds.toLongArray())
                putExtra("extra_order_ids", orderIds.toLongArray())
                // The cast selects the Parcelable overload of putExtra.
                putExtra("extra_type", DebtType.FINE as Parcelable)
                putExtra("extra_from", R.string.event_fines_list_screen)
                putExtra("extra_click_event", paymentType.getPaymentEventRes())
                // Stored as the enum's name string, not as the enum value.
                putExtra("extra_payment", paymentType.name)
                putExtra("extra_document_type", documentType as Parcelable)
                putExtra("extra_document_id", docId)
            }
        }
    }

    private fun setupNavGraph() {
        // Throws ClassCastException if flContainer holds no NavHostFragment.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.flContainer) as NavHostFragment
        // The extras become the start destination's arguments; they are null when the intent
        // carries no extras.
        navHostFragment.navController.setGraph(R.navigation.nav_prepay, intent.extras)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come after super.onCreate, because the constructor's layout, and with it the
        // NavHostFragment, is inflated there.
        setupNavGraph()
    }
}
