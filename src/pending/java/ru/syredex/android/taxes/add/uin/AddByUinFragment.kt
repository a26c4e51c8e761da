/*
 * A screen for entering a uin by hand or by QR scan, driven by a moxy presenter. initViews binds
 * the views and wires each user action (text length changes, IME Done, the accept button, QR scan,
 * help, skip and offer link) to the presenter or to an activity launch. The override methods are
 * the view side that the presenter calls to enable the button, show errors, dialogs and loading,
 * or open other screens. The QR path runs through checkCameraPermission, the permission callback
 * and openQrScan, and the scan result comes back through onActivityResult to the presenter.
 */
package ru.syredex.android.taxes.add.uin

import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.google.android.material.textfield.TextInputLayout
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.common.ui.fragment.BaseFragment
import ru.syredex.android.common.utils.CommonUtils
import ru.syredex.android.document.DocumentActivity
import ru.syredex.android.loading.LoadingDialog
import ru.syredex.android.order.entity.OrderInfo
import ru.syredex.android.order.entity.PayByOrderPaymentData
import ru.syredex.android.order.about.PayByOrderAboutActivity
import ru.syredex.android.order.paid.PayByOrderPaidActivity
import ru.syredex.android.order.qr.PayByOrderQrScanActivity
import ru.syredex.android.prepay.PrepayActivity
import ru.rostaxes.android.R

class AddByUinFragment :
    BaseFragment(R.layout.fragment_add_by_uin),
    AddByUinView {

    /**
     * The presenter is built lazily from the app component by moxyPresenter, so every event
     * handler below talks to that single instance.
     */
    private val presenter by moxyPresenter { App.appComponent().addByUinPresenter() }

    /**
     * These lateinit fields are assigned only in bindViews, so any view method that runs before
     * initViews would throw UninitializedPropertyAccessException.
     */
    private lateinit var tilUin: TextInputLayout
    private lateinit var ivUinHelp: ImageView
    private lateinit var btnAccept: View
    private lateinit var tvUinQrScan: View
    private lateinit var llRegistration: View
    private lateinit var tvSkip: AppCompatTextView
    private lateinit var tvOffer: AppCompatTextView

    private fun bindViews(view: View) {
        with(view) {
            tilUin = findViewById(R.id.tilUin)
            ivUinHelp = findViewById(R.id.ivUinHelp)
            btnAccept = findViewById(R.id.btnAccept)
            tvUinQrScan = findViewById(R.id.tvUinQrScan)
            llRegistration = findViewById(R.id.llRegistration)
            tvSkip = findViewById(R.id.tvSkip)
            tvOffer = findViewById(R.id.tvOffer)
        }
    }

    private fun setupOfferText() {
        tvSkip.setOnClickListener {
            // The skip click is not handled here. It is posted to the parent fragment manager
            // under this request key, and the parent's listener must use the same key and argument
            // name to receive it.
            parentFragmentManager.setFragmentResult(
                "request_key_tax_docs",
                bundleOf("request_arg_child_skip_registration_click" to true)
            )
        }
        val text = getString(R.string.registration_offer_inn)
        val spanText = getString(R.string.registration_offer_span)
        // If the fragment is detached when the span is tapped, activity is null and the offer
        // document is not opened.
        CommonUtils.setClickableSpan(tvOffer, text, spanText) {
            activity?.let {
                val title = getString(R.string.registration_offer_title)
                startActivity(
                    DocumentActivity.createIntent(
                        it,
                        title,
                        DocumentActivity.DocumentType.OFFER
                    )
                )
            }
        }
    }

    override fun View.initViews() {
        bindViews(this)

        // Reports the length of the text as it will be after the change
        CommonUtils.addTextChangedListener(tilUin) { before, _, new, after ->
            presenter.onUinLengthChanged((before + new + after).length)
        }
        // IME Done submits the same input as the accept button and returns true to consume the
        // action. Every other action returns false and is left to the default handling.
        tilUin.editText?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                presenter.onAcceptClick(CommonUtils.getInputText(tilUin))
                true
            } else {
                false
            }
        }
        ivUinHelp.setOnClickListener {
            startActivity(Intent(requireContext(), PayByOrderAboutActivity::class.java))
        }
        btnAccept.setOnClickListener {
            presenter.onAcceptClick(CommonUtils.getInputText(tilUin))
        }
        tvUinQrScan.setOnClickListener {
            presenter.onQrScanClick()
        }
        setupOfferText()
    }

    /**
     * When the permission is missing, the outcome arrives later in onRequestPermissionsResult.
     * When it is already granted, the presenter is told at once. Without a context, nothing
     * happens and the presenter gets no callback.
     */
    override fun checkCameraPermission() {
        context?.let {
            if (ContextCompat.checkSelfPermission(
                    it,
                    android.Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(
                    arrayOf(android.Manifest.permission.CAMERA),
                    PERMISSION_REQUEST_CODE
                )
            } else {
                presenter.onCameraPermissionChecked()
            }
        }
    }

    override fun openQrScan() {
        context?.let {
            // The scan result returns through onActivityResult under QR_SCAN_REQUEST_CODE and is
            // handed on to the presenter.
            startActivityForResult(Intent(it, PayByOrderQrScanActivity::class.java), QR_SCAN_REQUEST_CODE)
        }
    }

    override fun setUin(uin: String) {
        CommonUtils.setInputText(tilUin, uin)
    }

    /**
     * One order is paid here, so uid and amount go in as one-element lists and inns is empty.
     */
    override fun openPrepay(infoData: OrderInfo) {
        context?.let {
            startActivity(
                PrepayActivity.createIntent(
                    context = it,
                    payType = infoData.payType,
                    uids = listOf(infoData.uid),
                    inns = emptyList(),
                    amounts = listOf(infoData.amount),
                    paymentData = infoData.paymentData,
                    analyticsEvent = R.string.event_pay_by_order_screen,
                    analyticsContent = R.string.event_card_click,
                    payFee = infoData.payFee
                )
            )
        }
    }

    override fun openPaidScreen(uin: String, infoData: PayByOrderPaymentData?) {
        context?.let {
            startActivity(PayByOrderPaidActivity.createIntent(it, uin, infoData))
        }
    }

    override fun setResultOk() {
        // The host activity's caller must check for SUCCESS_RESULT to see success from this
        // screen.
        activity?.setResult(SUCCESS_RESULT)
    }

    override fun showLoading(isShow: Boolean) {
        if (isShow) {
            LoadingDialog.show(childFragmentManager)
        } else {
            LoadingDialog.dismiss(childFragmentManager)
        }
    }

    override fun hideKeyboard() {
        activity?.let {
            CommonUtils.hideKeyboard(it)
        }
    }

    override fun setAcceptEnabled(isEnable: Boolean) {
        btnAccept.isEnabled = isEnable
        // The enabled state and the tint change together, so a disabled button also looks
        // disabled.
        CommonUtils.setBackgroundTint(
            btnAccept,
            if (isEnable) R.color.button_main else R.color.pay_by_order_disabled_button
        )
    }

    override fun setQrScanVisible(isShow: Boolean) {
        tvUinQrScan.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun setRegistrationVisible(isShow: Boolean) {
        llRegistration.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun clearUinError() {
        tilUin.error = ""
    }

    /**
     * Both arguments are string resource ids, resolved and joined with a newline into a single
     * message. getString runs before the context check, so it needs the fragment attached.
     */
    override fun showMessageDialog(title: Int, description: Int) {
        val titleText = getString(title)
        val errorText = getString(description)
        context?.let {
            CommonUtils.showMessage(it, "$titleText\n$errorText")
        }
    }

    override fun showUinEmptyError() {
        tilUin.error = getString(R.string.pay_by_order_error_uin)
    }

    /**
     * Unlike showMessageDialog, the title here is already text and only the description is a
     * resource id.
     */
    override fun showInfoDialog(title: String, description: Int) {
        val descText = getString(description)
        context?.let {
            CommonUtils.showMessage(it, "$title\n$descText")
        }
    }

    /**
     * Every activity result is forwarded without filtering or a super call, so the presenter has
     * to pick out QR_SCAN_REQUEST_CODE itself.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // A grant counts only when the request code matches and exactly one result is
        // PERMISSION_GRANTED. Any other case is reported as denied, for example an interrupted
        // request with an empty grantResults (size 0). Only the denied branch calls super.
        if (requestCode == PERMISSION_REQUEST_CODE &&
            grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            presenter.onCameraPermissionGranted()
        } else {
            presenter.onCameraPermissionDenied()
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    companion object {
        /**
         * 999 tags the QR scan activity result and 100 the camera permission request. Both are
         * private to this fragment.
         */
        private const val QR_SCAN_REQUEST_CODE = 999
        private const val PERMISSION_REQUEST_CODE = 100
        private const val SUCCESS_RESULT = 94381
    }
}
