/*
 * Chooses the payment screen from the kind stored in its arguments. createArguments packs the
 * payment data, the optional number info, the kind, and the ids of an SBP payment already started.
 * onViewCreated reads them back once and either nests the web form in its own frame or navigates
 * on.
 */
package ru.syredex.android.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.payment.googlepay.PaymentGoogleFragment
import ru.syredex.android.payment.sbp.PaymentSbpFragment
import ru.syredex.android.payment.web.PaymentWebFragment
import ru.syredex.android.uin.entity.UinInfoNumberData
import ru.rostaxes.android.R

/**
 * The payment step of the checkout graph. It opens the screen of the chosen payment kind: the
 * SBP and Google Pay screens replace it in the graph, the web form is shown inside it.
 */
class PaymentFragment : Fragment() {

    enum class PaymentType {
        PAYMENT_TYPE_WEB,
        PAYMENT_TYPE_GOOGLE_PAY,
        PAYMENT_TYPE_SBP
    }

    /**
     * The frame gets the id R.id.paymentFragment, which onViewCreated then uses as the container
     * for the web child.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.paymentFragment }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On recreation the child fragment manager restores the nested web form by itself.
        if (savedInstanceState != null) return

        val args = requireArguments()
        // Payment data is required; without it the fragment throws IllegalArgumentException.
        val paymentData = args.getParcelable<PaymentData>(EXTRA_PAYMENT_DATA) ?: throw IllegalArgumentException()
        val numberInfo = args.getParcelable<UinInfoNumberData>(EXTRA_NUMBER_INFO)

        // An absent or non-PaymentType kind falls back to the web form.
        when (args.getSerializable(EXTRA_PAYMENT_KIND) as? PaymentType ?: PaymentType.PAYMENT_TYPE_WEB) {
            PaymentType.PAYMENT_TYPE_WEB ->
                childFragmentManager.beginTransaction()
                    .replace(view.id, PaymentWebFragment().apply {
                        arguments = PaymentWebFragment.createArguments(paymentData, numberInfo)
                    })
                    .commit()
            // getInt gives 0 for an absent key, so containsKey is needed to pass null rather than
            // 0 when no payment id was stored.
            PaymentType.PAYMENT_TYPE_SBP -> replaceWith(
                R.id.paymentSbpFragment,
                PaymentSbpFragment.buildArguments(
                    paymentData,
                    numberInfo,
                    if (args.containsKey(EXTRA_PAYMENT_ID)) args.getInt(EXTRA_PAYMENT_ID) else null,
                    args.getString(EXTRA_TRANSACTION_ID)
                )
            )
            PaymentType.PAYMENT_TYPE_GOOGLE_PAY -> replaceWith(
                R.id.paymentGoogleFragment,
                PaymentGoogleFragment.buildArgs(paymentData, numberInfo)
            )
        }
    }

    /**
     * Posted so the navigation runs after this fragment's own transaction has finished.
     */
    private fun replaceWith(destinationId: Int, arguments: Bundle) {
        // If the view is already gone, nothing is posted and no navigation happens.
        view?.post {
            // popUpTo this destination with inclusive true removes the payment step, so Back from
            // the SBP or Google Pay screen skips it.
            findNavController().navigate(
                destinationId,
                arguments,
                NavOptions.Builder().setPopUpTo(R.id.paymentFragment, true).build()
            )
        }
    }

    companion object {
        private const val EXTRA_PAYMENT_DATA = "extra_payment_data"
        private const val EXTRA_NUMBER_INFO = "extra_payment_number_info"
        private const val EXTRA_PAYMENT_KIND = "extra_payment_kind"
        private const val EXTRA_PAYMENT_ID = "extra_payment_id"
        private const val EXTRA_TRANSACTION_ID = "extra_payment_transaction_id"

        /**
         * [paymentId] and [transactionId] are those of an SBP payment already created; a null one
         * is left out.
         */
        fun createArguments(
            paymentData: PaymentData,
            numberInfo: UinInfoNumberData?,
            type: PaymentType,
            paymentId: Int? = null,
            transactionId: String? = null
        ): Bundle = bundleOf(
            EXTRA_PAYMENT_DATA to paymentData,
            EXTRA_NUMBER_INFO to numberInfo,
            EXTRA_PAYMENT_KIND to type
        ).apply {
            // Null ids are not written at all, which keeps the key absent for the containsKey
            // check in onViewCreated; for example, paymentId 0 is stored and read back as 0.
            paymentId?.let { putInt(EXTRA_PAYMENT_ID, it) }
            transactionId?.let { putString(EXTRA_TRANSACTION_ID, it) }
        }
    }
}
