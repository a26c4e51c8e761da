/*
 * Screen where a UIN is typed or scanned and submitted. The fragment forwards scan clicks, text
 * edits and bottom-bar clicks to the presenter. It carries out the presenter's UinView callbacks:
 * requesting camera permission, opening the QR scanner, toggling progress, errors and the button,
 * and navigating to the paid or prepay screens. Permission and scan results come back through two
 * launchers and are again handed to the presenter, so the fragment holds no input state of its
 * own.
 */
package app.uin

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import app.base.fragment.BaseBindingFragment
import uin.UinLoadingDialog
import app.inject.addTextChangedListener
import app.inject.getInputText
import app.inject.hideKeyboard
import app.inject.setClickableSpan
import app.inject.setTextWithoutHintAnimation
import app.inject.setViewTintRes
import app.ui.binding.RenbeLixBinding
import uininfo.UinInfoData
import app.uin.paid.UinPaidFragment
import barcode.RenbeLixQrScanContract
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.document.DocumentActivity
import ru.syredex.android.document.DocumentPresenter
import ru.syredex.android.prepay.PrepayActivity
import ru.syredex.android.uin.entity.UinInfoNumberData
import ru.rostaxes.android.R

class RenbeLixFragment : BaseBindingFragment<RenbeLixBinding>(), UinView {

    /**
     * moxyPresenter obtains the presenter from the app component through Moxy's delegate, which
     * keeps it across view recreation.
     */
    private val presenter by moxyPresenter { App.appComponent().renbeLixPresenter() }

    /**
     * Launchers are registered as property initializers because registerForActivityResult must be
     * called before the fragment is created.
     */
    private val cameraPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        onPermissionResult(granted)
    }

    /**
     * The UIN produced by the scan contract is passed unchanged to presenter.showUinHint.
     */
    private val galleryLauncher = registerForActivityResult(RenbeLixQrScanContract()) { uin ->
        presenter.showUinHint(uin)
    }

    /**
     * Routes the camera permission answer to the presenter's granted or denied callback.
     */
    private fun onPermissionResult(hasPermission: Boolean) {
        if (hasPermission) {
            presenter.onCameraPermissionGranted()
        } else {
            presenter.onCameraPermissionDenied()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RenbeLixBinding {
        return RenbeLixBinding.inflate(inflater, container, false)
    }

    //
    // bind
    //

    override fun View.onViewBound() {
        binding.qrScanImage.setOnClickListener { onScanClick() }
        // The three text arguments are concatenated and only the total length is reported. The
        // second argument is ignored.
        binding.uinLayout.addTextChangedListener { before, _, new, after ->
            presenter.onUinLengthChanged((before + new + after).length)
        }
        binding.bottomBar.setOnClickListener { onPayClick() }

        // Makes the span text inside the offer string clickable. Tapping it opens the offer
        // document in DocumentActivity.
        binding.offer.setClickableSpan(
            getString(R.string.registration_offer_pay_by_order),
            getString(R.string.registration_offer_span)
        ) {
            // activity is null when the fragment is detached, and then the tap does nothing.
            activity?.let {
                DocumentActivity.createIntent(it, getString(R.string.registration_offer_title), DocumentPresenter.Type.OFFER).run(::startActivity)
            }
        }
    }

    private fun onScanClick() {
        presenter.onScanClick()
    }

    private fun onPayClick() {
        // Submits whatever the field holds at click time, and any checking of it is left to the
        // presenter.
        presenter.submitUin(binding.uinLayout.getInputText())
    }

    //
    // actions
    //

    override fun showProgress(isProgress: Boolean, isFullscreen: Boolean) {
        // Fullscreen progress uses a dialog in the child fragment manager. Otherwise the inline
        // progress view is shown or hidden.
        if (isFullscreen) {
            if (isProgress) {
                UinLoadingDialog.show(childFragmentManager)
            } else {
                UinLoadingDialog.dismiss(childFragmentManager)
            }
        } else {
            if (isProgress) {
                binding.progress.show()
            } else {
                binding.progress.hide()
            }
        }
    }

    override fun showOffer(isVisible: Boolean) {
        binding.offer.isVisible = isVisible
    }

    override fun showQrScanButton(isVisible: Boolean) {
        binding.qrScanImage.isVisible = isVisible
    }

    override fun enableCheckButton(isEnabled: Boolean) {
        binding.bottomBar.isEnabled = isEnabled
        // The tint changes together with isEnabled, so the disabled state also shows in the button
        // colour.
        binding.bottomBar.setViewTintRes(
            if (isEnabled) {
                R.color.button_main
            } else {
                R.color.pay_by_order_disabled_button
            }
        )
    }

    override fun setUin(uin: String) {
        binding.uinLayout.setTextWithoutHintAnimation(uin)
    }

    /**
     * Unlike showError, the title arrives as ready text, while the description is still a string
     * resource id.
     */
    override fun showErrorCustom(title: String, description: Int) {
        binding.placeholderImage.setImageResource(R.drawable.img_pay_by_order_not_found)
        binding.title.text = title
        binding.description.setText(description)
    }

    override fun hideError() {
        // This undoes showErrorUinInput and both showError variants by clearing the field error
        // and restoring the placeholder image and the default title and description.
        binding.uinLayout.error = ""
        binding.placeholderImage.setImageResource(R.drawable.img_pay_by_order_placeholder)
        binding.title.setText(R.string.pay_by_order_uin_title)
        binding.description.setText(R.string.pay_by_order_uin_description)
    }

    override fun hideKeyboard() {
        activity?.hideKeyboard()
    }

    override fun openQrReaderScreen() {
        // Starts the scanner through the contract registered above, with null as its input.
        galleryLauncher.launch(null)
    }

    override fun checkPermission() {
        cameraPermissionLauncher.launch(android.Manifest.permission.CAMERA)
    }

    override fun showErrorUinInput() {
        binding.uinLayout.error = getString(R.string.pay_by_order_error_uin)
    }

    override fun showError(title: Int, description: Int) {
        binding.placeholderImage.setImageResource(R.drawable.img_pay_by_order_not_found)
        binding.title.setText(title)
        binding.description.setText(description)
    }

    override fun openPaidScreen(uin: String, data: UinInfoNumberData?) {
        // replace puts the paid screen into flContainer, and addToBackStack(null) lets Back
        // reverse the transaction.
        parentFragmentManager.beginTransaction()
            .replace(R.id.flContainer, UinPaidFragment.newInstance(uin, data))
            .addToBackStack(null)
            .commit()
    }

    override fun finishRegViewIfExists() {
        // Sets a fixed result code on the host activity. Nothing happens if the fragment is
        // detached.
        activity?.setResult(94381)
    }

    override fun openPrepayScreen(infoData: UinInfoData) {
        // Nothing starts when context is null. listOfNotNull turns each optional id into an empty
        // or one-element list, so only ids present in infoData are passed on.
        context?.let {
            PrepayActivity.createIntent(
                context = it,
                debtType = infoData.debtType,
                fineIds = listOfNotNull(infoData.fineId),
                orderIds = listOfNotNull(infoData.orderId),
                taxIds = listOfNotNull(infoData.taxId),
                foundDebt = infoData.numberData,
                page = R.string.event_pay_by_order_screen,
                pageNumber = R.string.event_card_click,
            ).run(::startActivity)
        }
    }

}
