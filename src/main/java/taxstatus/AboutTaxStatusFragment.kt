/*
 * Shows a full-screen dialog explaining a tax's payment status. A Moxy presenter calls the
 * AboutTaxStatusView methods here to fill in the title, explanation, date, partial-payment
 * progress and history, and to open receipts or the support dialog. newInstance packs the tax and
 * status into arguments, which reach the presenter when it is created. Views used by the
 * partial-payment methods are bound once in onViewCreated. The other view methods look their views
 * up on each call and do nothing when there is no view.
 */
package taxstatus

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.dialog.FullScreenDialogFragment
import app.inject.DateUtils
import app.inject.setClickableText
import app.inject.showToastMessage
import moxy.ktx.moxyPresenter
import app.elvenor.ElveNorAdapterDelegate
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.common.ui.adapter.SnappyLinearLayoutManager
import ru.syredex.android.receipt.ReceiptActivity
import ru.syredex.android.support.SupportDialogFragment
import ru.rostaxes.android.R

class AboutTaxStatusFragment : FullScreenDialogFragment(), AboutTaxStatusView {

    private lateinit var tvPaidAmount: TextView
    private lateinit var tvFullAmount: TextView
    private lateinit var clPartialProgress: View
    private lateinit var pbPartialProgress: ProgressBar
    private lateinit var btnPayPart: Button
    private lateinit var llPartialPaymentHistory: View
    private lateinit var rvPartialPaymentHistory: RecyclerView
    private lateinit var partialPaymentAdapter: ElveNorAdapterDelegate

    /**
     * Created lazily by moxyPresenter. The fragment's arguments, or an empty Bundle when none were
     * set, are assigned to the presenter as soon as it is built.
     */
    private val presenter by moxyPresenter {
        App.component.aboutTaxStatusPresenter().apply {
            arguments = this@AboutTaxStatusFragment.arguments ?: Bundle.EMPTY
        }
    }

    override fun setTitle(title: Int) {
        view?.findViewById<TextView>(R.id.tvTitle)?.setText(title)
    }

    /**
     * The resource is formatted with the support email text as its argument, and that same text
     * then becomes the clickable span, so tapping it calls presenter.applySupportText.
     */
    override fun showExplanation(textResId: Int) {
        val linkWord = getString(R.string.support_email)
        val explanationText = getString(textResId, linkWord)

        view?.findViewById<TextView>(R.id.tvExplanation)?.let {
            it.setClickableText(explanationText, linkWord) { presenter.applySupportText() }
        }
    }

    override fun showDate(date: String) {
        view?.findViewById<TextView>(R.id.tvDate)?.run {
            text = DateUtils.formatLongDateTime(resources, date)
            visibility = View.VISIBLE
        }
    }

    override fun showSupportEmail(message: String) {
        SupportDialogFragment.newInstance(message)
                .show(childFragmentManager, "SendEmailDialogFragment")
    }

    override fun openReceipt(taxId: Long, fileUrl: String) {
        context?.let {
            val intent = ReceiptActivity.createIntent(it, fileUrl, taxId, DebtType.TAX)
            it.startActivity(intent)
        }
    }

    /**
     * Reports RESULT_OK with no data to the target fragment, if one was set, and then dismisses;
     * without a target the dialog just closes.
     */
    override fun closeWithResult() {
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
        dismiss()
    }

    /**
     * Uses lateinit views bound in onViewCreated, so calling this or enablePayButton before the
     * view exists throws UninitializedPropertyAccessException. progress is passed unchanged to the
     * ProgressBar.
     */
    override fun showPartialPayment(paidAmountText: String, fullAmountText: String, progress: Int, historyItems: List<Any>) {
        tvPaidAmount.text = paidAmountText
        tvFullAmount.text = fullAmountText
        pbPartialProgress.progress = progress
        clPartialProgress.visibility = View.VISIBLE
        llPartialPaymentHistory.visibility = View.VISIBLE
        partialPaymentAdapter.setItems(historyItems)
    }

    override fun enablePayButton() {
        btnPayPart.visibility = View.VISIBLE
        // Each call replaces the previous listener, so repeated calls do not stack click handlers.
        btnPayPart.setOnClickListener { presenter.onActionClicked() }
    }

    override fun showPaymentFeatures() {
        view?.findViewById<View>(R.id.rlPaymentFeatures)?.visibility = View.VISIBLE
    }

    override fun showDocumentError() {
        context?.let {
            showToastMessage(it, it.getString(R.string.tax_details_status_paid_partially_document_error))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.dialog_tax_status_about, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The navigation icon dismisses the dialog without sending a result, unlike
        // closeWithResult.
        view.findViewById<Toolbar>(R.id.app_toolbar).apply {
            setTitle(R.string.tax_details_status_title)
            setNavigationOnClickListener { dismiss() }
            setNavigationIcon(R.drawable.ic_app_close)
        }
        view.findViewById<TextView>(R.id.tvFeatureControl).setText(R.string.tax_details_status_payment_feature_control)
        tvPaidAmount = view.findViewById(R.id.tvPaidAmount)
        tvFullAmount = view.findViewById(R.id.tvFullAmount)
        clPartialProgress = view.findViewById(R.id.clPartialProgress)
        pbPartialProgress = view.findViewById(R.id.pbPartialProgress)
        btnPayPart = view.findViewById(R.id.btnPayPart)
        llPartialPaymentHistory = view.findViewById(R.id.llPartialPaymentHistory)
        rvPartialPaymentHistory = view.findViewById(R.id.rvPartialPaymentHistory)

        // Vertical, non-reversed list. Snap scrolling uses RECYCLER_VIEW_SCROLL_TIME as its
        // duration and a decelerating curve with factor 2.5, so it starts fast and slows toward
        // the end.
        rvPartialPaymentHistory.layoutManager = SnappyLinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
                .apply {
                    setSnapDuration(RECYCLER_VIEW_SCROLL_TIME)
                    setInterpolator(DecelerateInterpolator(SNAP_INTERPOLATOR_FACTOR))
                }
        // Clicks on history items are forwarded with their arguments to presenter.onItemClicked;
        // the items themselves come from showPartialPayment.
        partialPaymentAdapter = ElveNorAdapterDelegate { item, args -> presenter.onItemClicked(item, args) }
        rvPartialPaymentHistory.adapter = partialPaymentAdapter
    }

    companion object {
        private const val RECYCLER_VIEW_SCROLL_TIME = 1500
        private const val SNAP_INTERPOLATOR_FACTOR = 2.5f

        /**
         * The tax and status are stored under "argument_tax" and "argument_tax_status". bundleOf
         * throws if either value is a type a Bundle cannot hold, such as one that is neither
         * Parcelable nor Serializable.
         */
        fun newInstance(tax: Tax, status: Tax.Status) =
                AboutTaxStatusFragment().apply {
                    arguments = bundleOf(
                            "argument_tax" to tax,
                            "argument_tax_status" to status
                    )
                }
    }
}
