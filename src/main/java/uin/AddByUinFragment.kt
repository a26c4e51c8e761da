/*
 * Screen for entering a UIN by typing or by QR scan, which forwards every input event to a Moxy
 * presenter; the presenter drives the screen back through the AddByUinView callbacks. Text changes
 * report only the current length, so the presenter can toggle the accept button, while the Done
 * key and the accept button both submit the full text. Camera permission and scan results come
 * back through activity-result launchers registered when the fragment is constructed. Results
 * leave the screen in three ways: the activity container is replaced with the paid-info fragment,
 * a prepay activity is started, or fragment results are posted to the parent under one request
 * key.
 */
package uin

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import app.base.fragment.BaseFragment
import app.base2.LoadingDialog
import app.inject.addTextChangedListener
import app.inject.getInputText
import app.inject.setTextWithClickableSpan
import app.inject.setTextWithoutHintAnimation
import app.inject.setViewTintRes
import app.inject.showToastMessage
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import barcode.RenbeLixQrScanContract
import com.google.android.material.textfield.TextInputLayout
import moxy.ktx.moxyPresenter
import app.uin.paid.UinPaidFragment as UinNumberInfoFragment
import ru.syredex.android.common.app.App
import ru.syredex.android.document.DocumentActivity
import ru.syredex.android.document.DocumentPresenter
import ru.syredex.android.prepay.PrepayActivity
import ru.syredex.android.uin.about.RenbeLixAboutActivity
import ru.syredex.android.uin.entity.UinInfoNumberData
import ru.rostaxes.android.R
import uininfo.UinInfoData

/**
 * Фрагмент для добавления по УИН
 */
class AddByUinFragment : BaseFragment(R.layout.fragment_add_by_uin), AddByUinView {

    /**
     * The presenter is created lazily from the app component, and setArguments runs before it is
     * returned, so it sees the isFromTaxDocs flag written by newInstance, or an empty bundle when
     * no arguments were set.
     */
    private val presenter by moxyPresenter {
        App.component().addByUinPresenter().apply {
            setArguments(this@AddByUinFragment.arguments ?: Bundle.EMPTY)
        }
    }

    /**
     * Launchers are registered as fields during construction because registerForActivityResult is
     * not allowed once the fragment has reached STARTED.
     */
    private val cameraPermissionLauncher = registerForActivityResult(
        RequestPermission(),
        ::onPermissionResult
    )

    private val qrScanLauncher = registerForActivityResult(RenbeLixQrScanContract(), ::onQrResult)

    private fun onPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            presenter.onCameraPermissionGranted()
        } else {
            presenter.onCameraPermissionDenied()
        }
    }

    /**
     * These views are assigned in onViewBound, so any presenter callback that arrives before the
     * view is bound throws UninitializedPropertyAccessException.
     */
    private lateinit var uinInputLayout: TextInputLayout
    private lateinit var helpIcon: ImageView
    private lateinit var acceptButton: View
    private lateinit var qrScanView: View
    private lateinit var registrationLayout: View
    private lateinit var skipView: AppCompatTextView
    private lateinit var offerView: AppCompatTextView

    override fun View.onViewBound() {
        uinInputLayout = findViewById(R.id.tilUin)
        helpIcon = findViewById(R.id.ivUinHelp)
        acceptButton = findViewById(R.id.btnAccept)
        qrScanView = findViewById(R.id.tvUinQrScan)
        registrationLayout = findViewById(R.id.llRegistration)
        skipView = findViewById(R.id.tvSkip)
        offerView = findViewById(R.id.tvOffer)

        // The three text parts are joined only to measure them, so the presenter receives a
        // character count, never the text itself.
        uinInputLayout.addTextChangedListener { before, _, new, after ->
            presenter.onUinLengthChanged((before + new + after).length)
        }
        uinInputLayout.editText?.setOnEditorActionListener(this@AddByUinFragment::onUinEditorAction)
        helpIcon.setOnClickListener(this@AddByUinFragment::onHelpClick)
        acceptButton.setOnClickListener(this@AddByUinFragment::onAcceptClick)
        qrScanView.setOnClickListener(this@AddByUinFragment::onQrScanClick)
        setupOffer()
    }

    /**
     * Only the Done action submits, and returning true consumes it; every other action returns
     * false, which leaves its default handling to the system.
     */
    private fun onUinEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            presenter.submitUin(uinInputLayout.getInputText())
            return true
        }
        return false
    }

    private fun onHelpClick(view: View?) {
        startActivity(
            Intent(requireContext(), RenbeLixAboutActivity::class.java)
        )
    }

    private fun onAcceptClick(view: View?) {
        presenter.submitUin(uinInputLayout.getInputText())
    }

    private fun onQrScanClick(view: View?) {
        presenter.onScanClick()
    }

    /**
     * The scan result may be null, for example when the scan is cancelled, and it is passed to the
     * presenter unchanged.
     */
    private fun onQrResult(uin: String?) {
        presenter.showUinHint(uin)
    }

    private fun setupOffer() {
        skipView.setOnClickListener(::onSkipClick)

        val fullTextOffer = getString(R.string.registration_offer_inn)
        val clickable = getString(R.string.registration_offer_span)

        // Only the span text becomes clickable, and a tap opens the offer document; the tap does
        // nothing when the fragment is no longer attached to an activity.
        offerView.setTextWithClickableSpan(fullTextOffer, clickable) {
            this.activity?.let {
                val title = getString(R.string.registration_offer_title)
                val intent = DocumentActivity.createIntent(it, title, DocumentPresenter.Type.OFFER)
                startActivity(intent)
            }
        }
    }

    /**
     * Skip does not navigate by itself: it posts the skip flag under REQUEST_KEY_TAX_DOCS, and the
     * parent's result listener decides what happens next.
     */
    private fun onSkipClick(view: View?) {
        parentFragmentManager.setFragmentResult(
            REQUEST_KEY_TAX_DOCS,
            bundleOf(REQUEST_ARG_CHILD_SKIP_REGISTRATION_CLICK to true)
        )
    }

    override fun requestCameraPermission() {
        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        } else {
            presenter.onCameraPermissionGranted()
        }
    }

    override fun setRegistrationVisible(isVisible: Boolean) {
        registrationLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setSuccessResult() {
        this.activity?.setResult(94381)
    }

    /**
     * The title arrives as text while the description is a resource id; both are joined with a
     * newline into one toast, and the toast is skipped when there is no context.
     */
    override fun showTitledMessage(title: String, @StringRes description: Int) {
        val descriptionText = getString(description)
        context?.let { showToastMessage(it, "$title\n$descriptionText") }
    }

    override fun clearUinError() {
        uinInputLayout.error = ""
    }

    /**
     * This replaces the activity's flContainer rather than a child container, and adding to the
     * back stack makes Back return to this screen.
     */
    override fun openNumberInfo(uin: String, data: UinInfoNumberData?) {
        val fragment = UinNumberInfoFragment.newInstance(uin, data)
        requireActivity().supportFragmentManager.commit {
            replace(R.id.flContainer, fragment)
            addToBackStack(null)
        }
    }

    override fun launchQrScan() {
        qrScanLauncher.launch(null)
    }

    override fun hideKeyboard() {
        this.activity?.let {
            app.inject.hideKeyboard(it)
        }
    }

    override fun showMessage(@StringRes title: Int, @StringRes description: Int) {
        val titleText = getString(title)
        val descriptionText = getString(description)

        context?.let { showToastMessage(it, "$titleText\n$descriptionText") }
    }

    override fun setUin(uin: String) {
        uinInputLayout.setTextWithoutHintAnimation(uin)
    }

    /**
     * isUin selects the countdown dialog or the generic LoadingDialog. Both live in
     * childFragmentManager, so a hide call must pass the same isUin value to reach the dialog that
     * was shown.
     */
    override fun showLoading(isShown: Boolean, isUin: Boolean) {
        if (isUin) {
            if (isShown) {
                UinLoadingDialog.show(childFragmentManager)
            } else {
                UinLoadingDialog.dismiss(childFragmentManager)
            }
        } else {
            if (isShown) {
                LoadingDialog.show(childFragmentManager)
            } else {
                LoadingDialog.dismiss(childFragmentManager)
            }
        }
    }

    /**
     * The tint changes together with the enabled state, so a disabled button also looks disabled.
     */
    override fun setAcceptEnabled(enabled: Boolean) {
        acceptButton.isEnabled = enabled
        acceptButton.setViewTintRes(if (enabled) R.color.button_main else R.color.pay_by_order_disabled_button)
    }

    override fun setQrScanVisible(visible: Boolean) {
        qrScanView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The error line makes the page taller; the parent resizes its pager on the child-accept
     * result, as it does for the INN tab.
     */
    override fun showUinError() {
        uinInputLayout.error = getString(R.string.pay_by_order_error_uin)
        parentFragmentManager.setFragmentResult(
            REQUEST_KEY_TAX_DOCS,
            bundleOf(REQUEST_ARG_CHILD_ACCEPT_CLICK to true)
        )
    }

    /**
     * Each nullable id goes through listOfNotNull, so every list holds zero or one id; with only
     * fineId set, fineIds is [fineId] and orderIds and taxIds are empty.
     */
    override fun openPrepayScreen(infoData: UinInfoData) {
        context?.let {
            startActivity(
                PrepayActivity.createIntent(
                    context = it,
                    debtType = infoData.debtType,
                    fineIds = listOfNotNull(infoData.fineId),
                    orderIds = listOfNotNull(infoData.orderId),
                    taxIds = listOfNotNull(infoData.taxId),
                    foundDebt = infoData.numberData,
                    page = R.string.event_pay_by_order_screen,
                    pageNumber = R.string.event_card_click
                )
            )
        }
    }

    /**
     * The parent's fragment-result listener must use these same key strings for the skip and
     * accept results to reach it.
     */
    companion object {

        /**
         * Ключ для родительской транзакции результата
         */
        private const val REQUEST_KEY_TAX_DOCS = "request_key_tax_docs"

        /**
         * Ключ данных для фрагмента из родительской транзакции
         */
        private const val REQUEST_ARG_CHILD_SKIP_REGISTRATION_CLICK =
                "request_arg_child_skip_registration_click"

        /**
         * Ключ данных для фрагмента: страница изменила высоту после нажатия кнопки
         */
        private const val REQUEST_ARG_CHILD_ACCEPT_CLICK = "request_arg_child_accept_click"

        private const val ARG_IS_FROM_TAX_DOCS = "argument_is_from_tax_docs"

        /**
         * The flag is stored in the arguments so it survives fragment recreation and reaches the
         * presenter through setArguments.
         */
        fun newInstance(isFromTaxDocs: Boolean): AddByUinFragment {
            val args = Bundle()
            args.putBoolean(ARG_IS_FROM_TAX_DOCS, isFromTaxDocs)

            val fragment = AddByUinFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
