/*
 * Lets the user type or scan a payment identifier, hands it to a presenter for lookup, and shows
 * what the presenter reports back. User actions go one way: typing, the bottom bar and the scan
 * icon each call a presenter method. The presenter then drives the screen through the view methods
 * here, such as loading, errors, the not-found image and the next screen. A QR scan first passes a
 * camera permission check, and the scan result returns through onActivityResult to the presenter.
 * Every view field is lateinit and assigned in initViews, so no view method may run before it.
 */
package ru.syredex.android.order

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.google.android.material.textfield.TextInputLayout

import moxy.ktx.MoxyKtxDelegate

import ru.rostaxes.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.common.ui.fragment.BaseFragment
import ru.syredex.android.common.ui.widget.LoadingView
import app.inject.addTextChangedListener
import app.inject.getInputText as getUIN
import app.inject.hideKeyboard
import app.inject.setClickableSpan as initClickableSpan
import app.inject.setBackgroundColorRes
import app.inject.setTextWithoutHintAnimation as setText
import ru.syredex.android.document.DocumentActivity
import ru.syredex.android.document.DocumentPresenter
import uininfo.UinInfoData as OrderInfo
import ru.syredex.android.uin.entity.UinInfoNumberData as PayByOrderPaymentData
import ru.syredex.android.order.paid.PayByOrderPaidActivity
import ru.syredex.android.uin.qr.RenbeLixQrScanActivity as PayByOrderQrScanActivity
import ru.syredex.android.prepay.PrepayActivity

class PayByOrderFragment : BaseFragment(R.layout.fragment_pay_by_order), PayByOrderView {

    /**
     * The presenter is created through the fragment's mvpDelegate under this key string, and the
     * lambda below supplies the instance from the app component.
     */
    private val presenter: PayByOrderPresenter<PayByOrderView> by MoxyKtxDelegate(
        mvpDelegate,
        PayByOrderPresenter::class.java.name + ".presenter"
    ) {
        App.appComponent().payByOrderPresenter()
    }

    private lateinit var uinLayout: TextInputLayout
    private lateinit var placeholderView: ImageView
    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var progressView: LoadingView
    private lateinit var qrScanView: ImageView
    private lateinit var bottomBarView: View
    private lateinit var offerView: AppCompatTextView

    companion object {
        /**
         * Matched in onRequestPermissionsResult to tell the camera answer apart from other
         * permission results.
         */
        private const val PERMISSION_CAMERA = 100
        /**
         * Passed with the scanner launch; the fragment forwards every activity result to the
         * presenter unfiltered, so any check of this code happens there.
         */
        private const val REQUEST_QR_SCAN = 999
    }

    override fun setQrScanVisible(isShow: Boolean) {
        qrScanView.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun resetUinState() {
        uinLayout.error = ""

        placeholderView.setImageResource(R.drawable.img_pay_by_order_placeholder)
        titleView.setText(R.string.pay_by_order_uin_title)
        descriptionView.setText(R.string.pay_by_order_uin_description)
    }

    override fun View.initViews() {
        qrScanView = findViewById(R.id.ivOderQrScan)
        qrScanView.setOnClickListener(::onQrScanClick)

        uinLayout = findViewById(R.id.tilUin)
        // Only the length of the three pieces joined is sent, not the text, so the presenter can
        // judge the input by size on every edit.
        uinLayout.addTextChangedListener { before, _, s, after ->
            val uinLength = before + s + after
            presenter.onUinLengthChanged(uinLength.length)
        }

        bottomBarView = findViewById(R.id.bottomBar)
        bottomBarView.setOnClickListener(::onBottomBarClick)

        placeholderView = findViewById(R.id.ivPlaceholder)
        titleView = findViewById(R.id.tvTitle)
        descriptionView = findViewById(R.id.tvDescription)
        progressView = findViewById(R.id.lvProgress)
        offerView = findViewById(R.id.tvOffer)

        val offerText = getString(R.string.registration_offer_pay_by_order)
        val underlineText = getString(R.string.registration_offer_span)

        // Only underlineText inside offerText is clickable; a tap opens the offer document, and
        // nothing happens if the fragment has no activity at that moment.
        offerView.initClickableSpan(offerText, underlineText) {
            activity?.let { activity ->
                val title = getString(R.string.registration_offer_title)
                startActivity(DocumentActivity.createIntent(activity, title, DocumentPresenter.Type.OFFER))
            }
        }
    }

    override fun showUin(uin: String) {
        uinLayout.setText(uin)
    }

    override fun requestQrScan() {
        // With no context nothing happens. Without the permission the system dialog is shown and
        // the answer arrives in onRequestPermissionsResult; with it, the presenter is told at
        // once, so both paths end in the same presenter call.
        context?.let { context ->
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(arrayOf(Manifest.permission.CAMERA), PERMISSION_CAMERA)
            } else {
                presenter.onCameraPermissionGranted()
            }
        }
    }

    override fun showUinError() {
        uinLayout.error = getString(R.string.pay_by_order_error_uin)
    }

    override fun finishWithResult() {
        // Sets the result code only; the activity stays open until closeScreen finishes it.
        activity?.setResult(94381)
    }

    override fun openPaidScreen(uin: String, infoData: PayByOrderPaymentData?) {
        context?.let { context ->
            val intent = PayByOrderPaidActivity.createIntent(context, uin, infoData)
            startActivity(intent)
        }
    }

    override fun setOfferVisible(isShow: Boolean) {
        offerView.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * Same layout as showNotFoundResources, but the title arrives as ready text instead of a
     * resource ID.
     */
    override fun showNotFoundMessage(title: String, description: Int) {
        placeholderView.setImageResource(R.drawable.img_pay_by_order_not_found)

        titleView.text = title

        descriptionView.setText(description)
    }

    override fun showNotFoundResources(title: Int, description: Int) {
        placeholderView.setImageResource(R.drawable.img_pay_by_order_not_found)

        titleView.setText(title)

        descriptionView.setText(description)
    }

    override fun openQrScanner() {
        context?.let { context ->
            startActivityForResult(Intent(context, PayByOrderQrScanActivity::class.java), REQUEST_QR_SCAN)
        }
    }

    override fun hideKeyboard() {
        activity?.hideKeyboard()
    }

    override fun setLoading(isShow: Boolean) {
        if (isShow) {
            progressView.show()
        } else {
            progressView.hide()
        }
    }

    /**
     * listOfNotNull turns each nullable ID into a list of zero or one items, e.g. fineId null and
     * orderId set give an empty fineIds and a one-item orderIds.
     */
    override fun openPrepay(infoData: OrderInfo) {
        context?.let { context ->
            val intent = PrepayActivity.createIntent(
                context = context,
                debtType = infoData.debtType,
                fineIds = listOfNotNull(infoData.fineId),
                orderIds = listOfNotNull(infoData.orderId),
                taxIds = listOfNotNull(infoData.taxId),
                foundDebt = infoData.numberData,
                page = R.string.event_pay_by_order_screen,
                pageNumber = R.string.event_card_click
            )
            startActivity(intent)
        }
    }

    override fun setBottomBarEnabled(isEnable: Boolean) {
        bottomBarView.isEnabled = isEnable

        // Enabled uses button_main, disabled uses the grey-style pay_by_order color, so the look
        // follows isEnabled on each call.
        val colorRes = if (isEnable) R.color.button_main else R.color.pay_by_order_disabled_button
        bottomBarView.setBackgroundColorRes(colorRes)
    }

    override fun closeScreen() {
        activity?.finish()
    }

    override fun setScrollTopVisible(isVisible: Boolean) {
        // This screen holds no scrollable list, so there is no scroll-to-top control to show or
        // hide; the call only keeps the presenter's contract.
    }

    override fun refreshContent() {
        // Redraws the placeholder, title and description with their current values.
        placeholderView.invalidate()
        titleView.invalidate()
        descriptionView.invalidate()
    }

    /**
     * Has no paired hide method here; setLoading(false) is what hides the progress view again.
     */
    override fun showLoading() {
        progressView.show()
    }

    override fun hideContent() {
        // Clears the placeholder, title and description while a lookup runs; resetUinState and
        // the not-found methods fill them again.
        placeholderView.setImageDrawable(null)
        titleView.text = ""
        descriptionView.text = ""
    }

    private fun onQrScanClick(view: View) {
        presenter.onScanButtonClick()
    }

    private fun onBottomBarClick(view: View) {
        // Reads whatever the field holds at click time; no length check is made here, so the
        // bottom bar state set by the presenter is the only gate.
        presenter.loadOrderByUin(uinLayout.getUIN())
    }

    /**
     * Every result goes to the presenter without calling super and without checking the request
     * code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Grant counts only for this request code with exactly one granted entry. Any other case,
        // including an empty grantResults, is reported as denied, and super is called only in that
        // branch.
        if (requestCode == PERMISSION_CAMERA && grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            presenter.onCameraPermissionGranted()
        } else {
            presenter.onCameraPermissionDenied()
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}
