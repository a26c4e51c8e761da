/*
 * Shows one fine or order as rows in a RecyclerView with pay buttons below, and acts as the
 * passive view of a Moxy presenter. Row taps, scrolling, pay, support and retry clicks all go to
 * the presenter, which answers through the ZenneRoView callbacks here: list updates, toolbar
 * styling, pay-button states, dialogs and screen launches. Some callbacks only forward to another
 * one, such as showFiles to openPhotosActivity or showPaymentTypes to showSelectPhoneDialog.
 * Callbacks that need a Context return without effect while the fragment is detached. The
 * move-to-paid screen's result comes back to the presenter as action 6.
 */
package ru.syredex.android.fines.details

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.fragment.BaseBindingFragment
import app.feed.DetailsAdapter
import app.inject.formatAmount
import app.inject.getErrorMessage
import app.inject.openUrlInBrowserTab
import app.inject.showToastMessage
import app.inject.tintNavigationIcon
import app.model.DocumentType2
import app.payment3.NativePaymentDialog
import app.phonedialog.PhoneNumbersDialog
import app.ui.binding.FragmentZenneRoBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.ui.photo.PhotoPagerActivity
import ru.syredex.android.common.ui.webview.FullscreenWebViewActivity
import ru.syredex.android.common.ui.widget.PayButtonsView
import ru.syredex.android.common.ui.widget.ProgressPayButton
import ru.syredex.android.fines.MoveToPaidActivity
import ru.syredex.android.fines.OffenceType
import ru.syredex.android.fines.details.info.InfoActivity
import ru.syredex.android.fines.details.info.InfoPresenter
import ru.syredex.android.fines.details.map.MapActivity
import ru.syredex.android.loading.LoadingDialog
import ru.syredex.android.main.MainActivity
import ru.syredex.android.payment.PaymentTypesModel
import ru.syredex.android.payment.entities.PaymentType
import ru.syredex.android.prepay.PrepayActivity
import ru.syredex.android.prepay.usecase.GetPaymentInfoUseCase
import ru.syredex.android.profile.sts.AddOnlyStsActivity
import ru.syredex.android.profile.top.common.ProfileCommonDocumentActivity
import ru.syredex.android.receipt.ReceiptActivity
import ru.syredex.android.support.SupportDialogFragment
import ru.rostaxes.android.R

/**
 * The fine / order details screen: a list of detail rows (header, photos and map, documents,
 * status, requisites) with the pay buttons below. The activity's extras are the arguments.
 */
internal class ZenneRoFragment : BaseBindingFragment<FragmentZenneRoBinding>(), ZenneRoView {

    /**
     * Built once; the arguments are read before the first attach, which loads the fine.
     */
    private val presenter by moxyPresenter {
        // readArguments runs inside the factory, so it runs only when Moxy creates a presenter,
        // not when a recreated fragment reattaches to the one Moxy kept.
        App.appComponent.zenneRoPresenter.apply { readArguments(arguments) }
    }

    /**
     * Marked paid there (RESULT_OK), the fine is read again (action 6) so its new status shows.
     */
    private val moveToPaidLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Registered as a field initializer, so the launcher exists before the fragment is
        // started, which registerForActivityResult requires.
        if (it.resultCode == Activity.RESULT_OK) presenter.onActionClick(6, Bundle.EMPTY)
    }

    /**
     * Row events arrive untyped; the casts expect an Int action code and a Bundle, and any other
     * types throw ClassCastException.
     */
    private val detailsAdapter = DetailsAdapter { action, arguments ->
        presenter.onActionClick(action as Int, arguments as Bundle)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentZenneRoBinding {
        // attachToParent is false because the fragment host adds the returned view itself.
        return FragmentZenneRoBinding.inflate(inflater, container, false)
    }

    /**
     * Wires view listeners to the presenter; none of them change views directly, and the presenter
     * replies through the callbacks below.
     */
    override fun onViewReady() {
        // Goes through the activity's back handling, the same as the system back button.
        binding.appToolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        binding.rvList.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = detailsAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // The total offset is sent rather than dy, so the presenter gets an absolute
                // position even when a layout pass reports dx and dy as 0.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // The toolbar colours follow how far the list is scrolled.
                    presenter.setScrollOffset(recyclerView.computeVerticalScrollOffset())
                }
            })
        }

        binding.progressPayButton.run {
            payButtonsView.onPaymentClickListener = object : PayButtonsView.OnPaymentClickListener {
                override fun onPaymentClick(paymentType: PaymentType, isActive: Boolean) {
                    // isActive is passed as the view reports it; the presenter decides what an
                    // inactive type does, such as showing why it can't be used through
                    // setProgress.
                    presenter.onPaymentClick(paymentType, isActive)
                }
            }
            listener = object : ProgressPayButton.ActionListener {
                override fun onSupportClicked() {
                    presenter.onSupportClick()
                }

                override fun onRetryClicked() {
                    // Retry hands control back to the presenter, which drives the button's state
                    // again through setPayButtonState or the error setters.
                    presenter.retryPayment()
                }
            }
        }

        // Shown only when the screen was opened from the checkout; it returns there.
        binding.btnBackToPrepay.visibility = View.GONE
        // finish closes this activity instead of going through back handling.
        binding.btnBackToPrepay.setOnClickListener { activity?.finish() }
    }

    // Loading, content and errors

    override fun showLoading() {
        // showLoading and showDetailsLoading show the same dialog, and showContent and hideLoading
        // both dismiss it, so either dismiss closes whichever show opened it.
        LoadingDialog.show(childFragmentManager)
    }

    override fun showContent() {
        LoadingDialog.dismiss(childFragmentManager)
    }

    /**
     * The message is resolved from the bundle with the context, so it is skipped when the fragment
     * is detached.
     */
    override fun showError(bundle: Bundle) {
        context?.let { it.showToastMessage(bundle.getErrorMessage(it)) }
    }

    override fun showDetailsLoading() {
        LoadingDialog.show(childFragmentManager)
    }

    override fun hideLoading() {
        LoadingDialog.dismiss(childFragmentManager)
    }

    override fun showDetailsContent() {
        // Only ever makes the list visible; nothing in this class hides it again.
        binding.rvList.visibility = View.VISIBLE
    }

    override fun hideContent() {
        // Hides the payment progress over the pay buttons.
        binding.progressPayButton.type = ProgressPayButton.State.HIDE
    }

    override fun showMessage(message: String?) {
        context?.showToastMessage(message)
    }

    override fun showToast(text: String?) {
        context?.showToastMessage(text)
    }

    /**
     * header and button are string resource ids; a null click listener means the button just
     * dismisses the dialog.
     */
    override fun showErrorDialog(message: String?, header: Int, button: Int) {
        val context = context ?: return
        MaterialAlertDialogBuilder(context)
            .setTitle(header)
            .setMessage(message)
            .setPositiveButton(button, null)
            .show()
    }

    /**
     * Same dialog as showErrorDialog, but the title is a plain string instead of a resource id.
     */
    override fun showDialog(title: String?, message: String?, button: Int) {
        val context = context ?: return
        MaterialAlertDialogBuilder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(button, null)
            .show()
    }

    override fun showSuccessDialog(message: String?, details: String?) {
        // The arguments are swapped on purpose: message becomes the dialog title and details its
        // body text.
        showLawPartDialog(details, message)
    }

    override fun showLawPartDialog(text: String?, title: String?) {
        val context = context ?: return
        MaterialAlertDialogBuilder(context)
            .setTitle(title)
            .setMessage(text)
            .setPositiveButton(R.string.app_ok, null)
            .show()
    }

    // The list

    override fun showOffences(offences: List<Any?>) {
        // Null entries are dropped before the adapter gets them, e.g. [header, null, status]
        // becomes [header, status].
        detailsAdapter.submitList(offences.filterNotNull())
    }

    override fun showEmpty() {
        // An empty list clears every row.
        detailsAdapter.submitList(emptyList())
    }

    override fun setData(data: List<Any?>) {
        // Goes through setItems, a different path from submitList; notifyData and refreshData both
        // redraw every row with notifyDataSetChanged.
        detailsAdapter.setItems(data.filterNotNull())
    }

    override fun notifyData() {
        detailsAdapter.notifyDataSetChanged()
    }

    override fun refreshData() {
        detailsAdapter.notifyDataSetChanged()
    }

    // Toolbar

    override fun showTitle(message: String?) {
        binding.appToolbar.title = message
    }

    override fun setToolbarTitle(title: String?) {
        binding.appToolbar.title = title
    }

    override fun hideToolbarTitle() {
        // A null title clears the text but keeps the toolbar itself shown.
        binding.appToolbar.title = null
    }

    /**
     * The map's tap (action 0): the fine's place opens on the map screen.
     */
    override fun showFine(fine: Fine?) {
        // A null fine opens nothing.
        fine?.let(::openMapActivity)
    }

    /**
     * [percent] is how far the header has collapsed (0..1); [colorStart] tints the navigation
     * icon, [colorEnd] fills the toolbar, [alpha] is the toolbar elevation.
     */
    override fun animateProgress(percent: Float, colorStart: Int, colorEnd: Int, alpha: Float) {
        binding.appToolbar.run {
            // percent is clamped and scaled to an alpha byte: 0.5 gives (0.5 * 255).toInt() = 127,
            // so colorEnd is half transparent; 1.4 clamps to 1 and gives 255, fully opaque.
            setBackgroundColor(ColorUtils.setAlphaComponent(colorEnd, (percent.coerceIn(0f, 1f) * 255).toInt()))
            tintNavigationIcon(colorStart)
            // updateHeader also writes elevation, so whichever of the two runs last sets it.
            elevation = alpha
        }
    }

    override fun updateHeader(offset: Float, width: Int, height: Int, bottomMargin: Float) {
        // The toolbar lifts above the list as the header scrolls away.
        binding.appToolbar.elevation = bottomMargin * offset.coerceIn(0f, 1f)
    }

    // Pay buttons

    override fun hidePayButton() {
        binding.progressPayButton.visibility = View.GONE
    }

    override fun showPayButton() {
        binding.progressPayButton.visibility = View.VISIBLE
    }

    override fun setPayButtonState(payButtonState: ProgressPayButton.State) {
        // setPayButtonState and setPayButtonType write the same property.
        binding.progressPayButton.type = payButtonState
    }

    override fun setPayButtonType(payButtonType: ProgressPayButton.State) {
        binding.progressPayButton.type = payButtonType
    }

    override fun setPayButtonError(message: String?, header: Int?, button: Int?, isHideForWebView: Boolean) {
        binding.progressPayButton.run {
            // The message is set first and then type switches to ERROR; showPayButtonError and
            // showPaymentError do the same from a string resource and a plain string.
            errorMessage = message
            type = ProgressPayButton.State.ERROR
        }
    }

    override fun showPayButtonError(errorStringResId: Int) {
        binding.progressPayButton.run {
            errorMessage = getString(errorStringResId)
            type = ProgressPayButton.State.ERROR
        }
    }

    override fun showPaymentError(message: String?) {
        binding.progressPayButton.run {
            errorMessage = message
            type = ProgressPayButton.State.ERROR
        }
    }

    /**
     * The presenter passes the description of why the chosen payment type can't be used.
     */
    override fun setProgress(percent: Int) {
        // percent is used as a string resource id; getString throws Resources.NotFoundException if
        // it isn't one.
        context?.showToastMessage(getString(percent))
    }

    override fun showPaymentResult(data: String?, signature: String?) {
        // Only the button state changes to SUCCESS.
        binding.progressPayButton.type = ProgressPayButton.State.SUCCESS
    }

    override fun updatePayButtons(
        info: PaymentTypesModel.PaymentTypes,
        isGalmelorPay: Boolean,
        titleId: Int?,
        priceId: Int?,
        pluralsId: Int?,
        number: Int?,
        partialPaymentEnabled: Boolean,
        amount: Long
    ) {
        binding.progressPayButton.payButtonsView.run {
            // Inside this run block, context and resources are the pay buttons view's own, while
            // getString resolves to the fragment's.
            setPaymentTypes(info, isGalmelorPay)
            titleId?.let { updateRoundButtonTitle(getString(it)) }
            // The subtitle takes the plural of number (e.g. days left) when both are given.
            priceId?.let {
                setSubtitle(
                    if (pluralsId != null && number != null) {
                        // number is passed twice, once to choose the plural form and once as its
                        // format argument, so number 3 picks the quantity form for 3 and fills its
                        // placeholder with 3, and the result fills the priceId format.
                        getString(it, resources.getQuantityString(pluralsId, number, number))
                    } else {
                        getString(it)
                    }
                )
            }
            setAmount(amount.formatAmount(context))
        }
        // Runs after the payment types are set, so the tracking below sees the button visibility
        // the new types produce.
        checkButtonVisibility()
    }

    override fun checkButtonVisibility() {
        binding.progressPayButton.payButtonsView.run {
            // Each tracker receives the current visibility flag, shown or not, for its button.
            presenter.trackCardButtonShown(cardVisible)
            presenter.trackGooglePayButtonShown(googlePayVisible)
            presenter.trackSbpButtonShown(sbpVisible)
            presenter.trackSberSbpButtonShown(sberVisible)
        }
    }

    override fun showSbpTooltip() {
        binding.progressPayButton.payButtonsView.sbpHighlight.visibility = View.VISIBLE
    }

    override fun hideSbpTooltip() {
        binding.progressPayButton.payButtonsView.sbpHighlight.visibility = View.GONE
    }

    override fun showBackToPrepayBtn() {
        // Reveals the button that onViewReady hides at start.
        binding.btnBackToPrepay.visibility = View.VISIBLE
    }

    // Payment

    override fun showPaymentInfo(merchants: List<Any?>, methods: List<Any?>, type: PaymentType, paymentInfo: GetPaymentInfoUseCase.PaymentInfoResult?) {
        openPrepayActivity(merchants, methods, type, paymentInfo)
    }

    /**
     * Opens the checkout for the given fines ([phones]) and orders ([cards]).
     */
    override fun openPrepayActivity(phones: List<Any?>, cards: List<Any?>, paymentType: PaymentType, result: GetPaymentInfoUseCase.PaymentInfoResult?) {
        val context = context ?: return
        // filterIsInstance keeps only Long ids, so [12L, null, "x"] gives [12]; page and
        // pageNumber both get the details-screen event string.
        startActivity(
            PrepayActivity.createIntent(
                context = context,
                debtType = DebtType.FINE,
                fineIds = phones.filterIsInstance<Long>(),
                orderIds = cards.filterIsInstance<Long>(),
                page = R.string.event_fine_details_screen,
                pageNumber = R.string.event_fine_details_screen,
                paymentType = paymentType,
                paymentInfoResult = result
            )
        )
    }

    override fun showPaymentResultInfo(time: Long, paymentInfo: GetPaymentInfoUseCase.PaymentInfoResult) {
        // Passes both values unchanged to showNativePaymentDialog.
        showNativePaymentDialog(time, paymentInfo)
    }

    override fun showNativePaymentDialog(orderId: Long, result: GetPaymentInfoUseCase.PaymentInfoResult) {
        // Shown through childFragmentManager with no tag, so it is tied to this fragment's
        // lifecycle.
        NativePaymentDialog.newInstance(orderId, result).show(childFragmentManager, null)
    }

    /**
     * The missing-STS error row: the STS is added for the document it names.
     */
    override fun openPayment(payId: Long) {
        val context = context ?: return
        // payId is the id handed to the STS-adding screen.
        startActivity(AddOnlyStsActivity.createIntent(context, payId))
    }

    // Other screens

    override fun finishScreen() {
        // finish closes the activity outright, while closeScreen goes through back handling.
        activity?.finish()
    }

    override fun closeScreen() {
        activity?.onBackPressed()
    }

    override fun showOffenceType(id: Long, type: OffenceType) {
        val context = context ?: return
        // Opens another instance of this screen for the given id and type.
        startActivity(ZenneRoActivity.newIntent(context, id, type))
    }

    override fun openOrderDetailsScreen(id: Long) {
        val context = context ?: return
        // Always opens the order variant of this screen.
        startActivity(ZenneRoActivity.newIntent(context, id, OffenceType.ORDER))
    }

    /**
     * The order a fine was moved to.
     */
    override fun openReceipt(fineId: Long) {
        openOrderDetailsScreen(fineId)
    }

    override fun openMapActivity(fine: Fine) {
        val context = context ?: return
        startActivity(MapActivity.createIntent(context, fine))
    }

    override fun openMainActivity() {
        val context = context ?: return
        // The activity is finished after starting the main screen, so back does not return here.
        startActivity(MainActivity.createIntent(context))
        activity?.finish()
    }

    override fun showFiles(docs: List<Any?>, documentsForPrint: Int) {
        // documentsForPrint becomes the starting page in openPhotosActivity.
        openPhotosActivity(docs, documentsForPrint)
    }

    override fun openPhotosActivity(files: List<Any?>, position: Int) {
        val context = context ?: return
        // Only String entries are shown; a negative position is clamped, e.g. -1 opens page 0.
        startActivity(
            PhotoPagerActivity.createIntent(context, files.filterIsInstance<String>(), R.string.title_photos, position.coerceAtLeast(0))
        )
    }

    override fun openFile(id: Long, guid: String?, type: ReceiptActivity.FileType) {
        openDocumentActivity(id, guid, type)
    }

    override fun openDocumentActivity(fileId: Long, fileName: String?, fileType: ReceiptActivity.FileType) {
        val context = context ?: return
        // A null fileName is passed as an empty string.
        startActivity(ReceiptActivity.createIntent(context, fileName.orEmpty(), fileId, DebtType.FINE, fileType))
    }

    override fun openTransport(id: Long) {
        val context = context ?: return
        startActivity(ProfileCommonDocumentActivity.newIntent(context, DocumentType2.TRANSPORT, id))
    }

    override fun openMoveToPaidActivity(id: Long, offenceType: OffenceType) {
        val context = context ?: return
        // Launched through moveToPaidLauncher, so a RESULT_OK answer makes the presenter reload
        // the fine.
        moveToPaidLauncher.launch(MoveToPaidActivity.createIntent(context, id, offenceType))
    }

    override fun showInfo(type: InfoPresenter.InfoType, title: String?, message: String?, fine: Fine?) {
        openInfoActivity(type, title, message, fine)
    }

    override fun openInfoActivity(infoType: InfoPresenter.InfoType, phone: String?, text: String?, fine: Fine?) {
        val context = context ?: return
        startActivity(InfoActivity.newIntent(context, infoType, phone, text, fine))
    }

    override fun openSupportScreen(url: String?) {
        // Opens the URL with from set to null.
        openWebViewActivity(url, null)
    }

    override fun openWebViewActivity(url: String?, from: String?) {
        val context = context ?: return
        // A null URL opens nothing.
        url ?: return
        startActivity(FullscreenWebViewActivity.createIntent(context, url, true))
    }

    override fun tryToOpenBrowser(fineNumber: String?, receipt: String?, buttonShowed: Int) {
        val context = context ?: return
        // Only receipt is used: a null or blank value opens nothing, any other value opens in a
        // browser tab.
        receipt?.takeIf { it.isNotBlank() }?.let { context.openUrlInBrowserTab(it) }
    }

    override fun openSupportDialog() {
        // Shown through childFragmentManager with no tag.
        SupportDialogFragment.newInstance().show(childFragmentManager, null)
    }

    // Phones and copying

    /**
     * A list of phone numbers to choose one to call.
     */
    override fun showPaymentTypes(types: List<Any?>) {
        showSelectPhoneDialog(types)
    }

    override fun showSelectPhoneDialog(phones: List<Any?>) {
        val context = context ?: return
        // Only String entries are offered; the chosen one goes to showPhoneDialog.
        PhoneNumbersDialog(context, phones.filterIsInstance<String>()) { showPhoneDialog(it) }.show()
    }

    override fun showPhoneDialog(plate: String?) {
        plate ?: return
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed; a null value does nothing.
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$plate")))
    }

    override fun showCopyDialog(plate: String?) {
        val context = context ?: return
        // The text is copied as plain text with a null label, and a toast confirms the copy.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, plate))
        context.showToastMessage(getString(R.string.copied_message))
    }
}
