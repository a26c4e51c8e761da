/*
 * Shows the prepayment screen for fines and taxes and passes every user action to the presenter.
 * The presenter is built once through App.di from the fragment's arguments, which createArguments
 * fills with the debt ids, type, UIN info and flags. onViewBound creates both adapters and wires
 * the toolbar, the three pay buttons, and the save-card and auto-payment checkboxes with their
 * info icons. The presenter drives the screen back through PrepayView: the loading mask, list
 * updates, the chosen method and its button, the banner states, dialogs and navigation. Navigation
 * covers the payment, bank choice, big-sum and auto-payment destinations. Most view methods return
 * early without a binding, so calls arriving while the view is gone do nothing.
 */
package ru.syredex.android.prepay

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.fragment.BaseBindingFragment
import app.inject.hideKeyboard
import app.prepay.view.PrepayAdapter
import app.ui.binding.FragmentPrepayBinding
import com.google.android.gms.tasks.Task
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import moxy.ktx.moxyPresenter
import payment.DebtPaymentState
import payment.PaymentDetails
import prepay.view.SelectPayMethodFragment
import prepay2.PrepayAccompanimentDialog
import ru.rostaxes.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.common.network.response.Bank
import ru.syredex.android.payment.PaymentFragment
import ru.syredex.android.payment.PaymentTypesModel
import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.payment.entities.PaymentType
import ru.syredex.android.prepay.dialog.ConfirmBigSumPaymentDialog
import ru.syredex.android.prepay.dialog.FakeAutoPaymentBottomDialog
import ru.syredex.android.prepay.entity.SbpPaymentData
import ru.syredex.android.prepay.paymethod.SelectSbpBankDialog
import ru.syredex.android.prepay.usecase.GetPaymentInfoUseCase
import ru.syredex.android.registration.inner.preload.FinesPreloadActivity
import ru.syredex.android.uin.entity.UinInfoNumberData
import ru.syredex.android.uin.find.RenbeLixFindActivity
import viewobjects.NameVO
import widget.banner.BannerSlimItemVO

/**
 * Экран предоплаты штрафов и налогов: позиции к оплате, суммы, ФИО плательщика, способ оплаты и
 * кнопка оплаты. Все решения принимает [PrepayPresenter]; экран показывает и переходит дальше по
 * графу nav_prepay (оплата, выбор банка СБП, подтверждение крупной суммы).
 */
class PrepayFragment : BaseBindingFragment<FragmentPrepayBinding>(), PrepayView,
    SelectPayMethodFragment.PaymentMethodListener {

    /**
     * arguments may be null and are passed as they are; the factory only runs while Moxy holds no
     * presenter for this fragment.
     */
    private val presenter: PrepayPresenter by moxyPresenter {
        App.di.prepayPresenter.apply { setArguments(arguments) }
    }

    /**
     * Both adapters are lateinit and set in onViewBound, so touching them before the first bind
     * would throw.
     */
    private lateinit var itemsAdapter: PrepayItemsAdapter
    private lateinit var methodsAdapter: PrepayAdapter

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentPrepayBinding.inflate(inflater, container, false)

    override fun View.onViewBound() {
        // Two callbacks: item clicks with their payload go to the presenter. The second reveals
        // the payment method block once the entered person has valid names; it never hides the
        // block again.
        itemsAdapter = PrepayItemsAdapter(
            { item, payload -> presenter.onItemClick(item, payload) },
            { name -> if (name.person.hasValidNames()) binding.viewSelectPayMethod.root.isVisible = true }
        )
        binding.rvItems.layoutManager = LinearLayoutManager(context)
        binding.rvItems.adapter = itemsAdapter

        // Method rows report clicks with a payload, the same way as the item rows.
        methodsAdapter = PrepayAdapter { item, payload -> presenter.onPaymentMethodClick(item, payload) }
        binding.viewSelectPayMethod.rvCards.layoutManager = LinearLayoutManager(context)
        binding.viewSelectPayMethod.rvCards.adapter = methodsAdapter

        binding.toolbar.toolbar.setTitle(R.string.prepay_title)
        // Toolbar navigation and system back both end in presenter.onBackPressed.
        binding.toolbar.toolbar.setNavigationOnClickListener { presenter.onBackPressed() }

        setupPayButtons()
        with(binding.viewSelectPayMethod) {
            // The chosen method text and its title both call the same presenter method.
            tvSelectedPayMethod.setOnClickListener { presenter.onPaymentsInfoReady() }
            tvSelectedPayMethodTitle.setOnClickListener { presenter.onPaymentsInfoReady() }
            // Android fires this on every checked change, including those made by setting
            // isChecked in showSavingCard or showFakeAutoPaymentView, so the presenter also hears
            // its own updates.
            ltSaveCard.saveCardCheckBox.setOnCheckedChangeListener { _, isChecked ->
                presenter.onSaveCardToggled(isChecked)
            }
            ltSaveCard.saveCardInfoIcon.setOnClickListener { presenter.onSaveCardInfoClick() }
            ltAutoPayment.autoPaymentCheckBox.setOnCheckedChangeListener { _, isChecked ->
                presenter.onAutoPaymentToggled(isChecked)
            }
            ltAutoPayment.infoIcon.setOnClickListener { presenter.onAutoPaymentTooltipClick() }
            // The auto-payment and save-card rows, the banner and the tap-blocking mask all start
            // hidden. The presenter reveals them through the view methods below.
            ltAutoPayment.container.isVisible = false
            ltSaveCard.container.isVisible = false
        }
        binding.viewSlimBanner.root.isVisible = false
        binding.clickableMask.isVisible = false
    }

    private fun setupPayButtons() {
        with(binding.viewSelectPayMethod) {
            btnPay.title = getString(R.string.pay_button_title)
            // All three buttons make the same presenter call; updatePayButtonWithRecurring and
            // updateNewPayButton decide which one is visible.
            btnPay.setOnClickListener { presenter.onGoToPaymentMethod() }
            btnGPay.setOnClickListener { presenter.onGoToPaymentMethod() }
            btnSbp.setOnClickListener { presenter.onGoToPaymentMethod() }
        }
    }

    /** Back goes through the presenter: preload screen, the UIN screen or closing. */
    override fun shouldInterceptBack(): Boolean {
        presenter.onBackPressed()
        return true
    }

    // region Loading, content, errors

    override fun showLoading() {
        // Calls may arrive after the view is destroyed; without a binding this does nothing.
        if (!hasBinding) return
        // The mask blocks taps while the data loads.
        binding.clickableMask.isVisible = true
        // Half opacity marks the list as inactive while the mask is up.
        binding.rvItems.alpha = 0.5f
        setPayButtonsEnabled(false)
    }

    override fun showContent() {
        if (!hasBinding) return
        binding.clickableMask.isVisible = false
        binding.rvItems.alpha = 1f
        setPayButtonsEnabled(true)
    }

    override fun showError(bundle: Bundle) {
        // A missing error_message falls back to the generic loading error text.
        showErrorDialog(bundle.getString("error_message") ?: getString(R.string.loading_error))
    }

    /** An error message the user confirms. */
    override fun showToast(msg: String?) {
        showErrorDialog(msg ?: getString(R.string.loading_error))
    }

    private fun showErrorDialog(message: String) {
        // A detached fragment has no context, so no dialog is shown.
        val context = context ?: return
        MaterialAlertDialogBuilder(context)
            .setMessage(message)
            .setPositiveButton(R.string.app_ok, null)
            .show()
    }

    /** The item cannot be paid: the message says why. */
    override fun showCannotPayDialog(title: String?) {
        // A null title gives an empty message, not the generic error text.
        showErrorDialog(title.orEmpty())
    }

    /** The commission description. */
    override fun showCommissionDescription(message: String?) {
        // A null message leaves a dialog with only the title and OK.
        val context = context ?: return
        MaterialAlertDialogBuilder(context)
            .setTitle(R.string.prepay_commission_about_title)
            .setMessage(message)
            .setPositiveButton(R.string.app_ok, null)
            .show()
    }

    /** A warning whose text is the string resource [totalCount]. */
    override fun showWarningDialog(messageResId: Int) {
        showErrorDialog(getString(messageResId))
    }

    /**
     * Only messageResId decides the text; 0 means no resource and falls back to the generic
     * loading error.
     */
    override fun showErrorDialogForAmountInfo(
        messageResId: Int,
        details: PaymentDetails?,
        state: DebtPaymentState?,
        debtList: List<*>?,
        debtType: DebtType?
    ) {
        // An error of the amount info, with the message resource [messageResId].
        showErrorDialog(if (messageResId != 0) getString(messageResId) else getString(R.string.loading_error))
    }

    override fun showSbpUinError() {
        showErrorDialog(getString(R.string.loading_error))
    }

    // endregion

    // region List

    override fun updateList(cards: List<*>) {
        if (!hasBinding) return
        // The whole list is replaced and redrawn.
        itemsAdapter.setItems(cards)
        itemsAdapter.notifyDataSetChanged()
    }

    override fun notifyItemChanged(items: List<*>, position: Int) {
        if (!hasBinding) return
        itemsAdapter.setItems(items)
        // An out-of-range position, for example 5 in a 3-row list or -1, falls back to a full
        // refresh instead of notifying a row that does not exist.
        if (position in 0 until itemsAdapter.itemCount) {
            itemsAdapter.notifyItemChanged(position)
        } else {
            itemsAdapter.notifyDataSetChanged()
        }
    }

    override fun notifyItemRangeChanged(items: List<*>, positionStart: Int, itemCount: Int) {
        if (!hasBinding) return
        // The new list is set before the range is notified, so the rebound rows read it.
        itemsAdapter.setItems(items)
        itemsAdapter.notifyItemRangeChanged(positionStart, itemCount)
    }

    /** Scrolls to the row at [totalCount] (the name with an error, or the positions to pay). */
    override fun scrollToPosition(position: Int) {
        // A negative position means there is no row to scroll to.
        if (!hasBinding || position < 0) return
        binding.rvItems.smoothScrollToPosition(position)
    }

    /** Switches the list animations. */
    override fun enableAnimation(enabled: Boolean) {
        if (!hasBinding) return
        // A null animator turns change animations off, so rows update in place.
        binding.rvItems.itemAnimator = if (enabled) DefaultItemAnimator() else null
    }

    /** The toolbar title. */
    override fun setupToolbarTitle(titleResId: Int) {
        if (!hasBinding) return
        binding.toolbar.toolbar.setTitle(titleResId)
    }

    /** A position that needs confirming before it is selected. */
    override fun showPenaltyDialog(data: Any?) {
        val context = context ?: return
        // A null item shows no dialog.
        val item = data ?: return
        // Only a PaymentVO supplies a message; any other item leaves the dialog without one.
        MaterialAlertDialogBuilder(context)
            .setMessage((item as? viewobjects.PaymentVO)?.title)
            .setPositiveButton(R.string.app_yes) { _, _ ->
                presenter.onItemClick(item, bundleOf("is_from_dialog" to true))
                // The confirmed item goes back to onItemClick with is_from_dialog set to true. The
                // list is then redrawn, if the view still exists when the user answers.
                if (hasBinding) itemsAdapter.notifyDataSetChanged()
            }
            .setNegativeButton(R.string.app_no, null)
            .show()
    }

    // endregion

    // region Payment method and pay buttons

    /** The payment methods list (cards, SBP, saved ones). */
    override fun setupCardList(items: List<*>) {
        if (!hasBinding) return
        // Shows the method list; updatePayMethod hides it again and shows the single chosen method
        // instead.
        binding.viewSelectPayMethod.rvCards.isVisible = true
        // Null entries are dropped before the adapter gets the list.
        methodsAdapter.updateItems(items.filterNotNull())
    }

    /** Opens the payment method chooser. */
    override fun showSelectPayMethod(title: String, values: List<*>, uins: List<*>) {
        // Only PaymentType entries of values are kept; anything else is dropped.
        @Suppress("UNCHECKED_CAST")
        SelectPayMethodFragment.newInstance(title, values.filterIsInstance<PaymentType>(), uins)
            .show(childFragmentManager, SelectPayMethodFragment::class.java.name)
    }

    override fun onPaymentMethodSelected(paymentMethod: PrepayPresenter.PaymentMethod, recurringCardId: String?) {
        // Forwarded unchanged to the presenter.
        presenter.onPaymentMethodSelected(paymentMethod, recurringCardId)
    }

    /** The chosen method as a single title and icon. */
    override fun updatePayMethod(title: String?, icon: Int?) {
        if (!hasBinding) return
        with(binding.viewSelectPayMethod) {
            tvSelectedPayMethod.isVisible = true
            tvSelectedPayMethodTitle.isVisible = true
            rvCards.isVisible = false
            tvSelectedPayMethod.text = title
            // A null icon becomes 0, which clears the start drawable.
            tvSelectedPayMethod.setCompoundDrawablesRelativeWithIntrinsicBounds(icon ?: 0, 0, 0, 0)
        }
    }

    /** The pay button of the chosen payment type. */
    override fun updatePayButtonWithRecurring(type: PaymentType, types: PaymentTypesModel.PaymentTypes) {
        if (!hasBinding) return
        with(binding.viewSelectPayMethod) {
            // Exactly one button ends up visible. GOOGLEPAY shows btnGPay, SBP or SBP_SBER shows
            // btnSbp, and any other type shows btnPay.
            btnGPay.isVisible = type == PaymentType.GOOGLEPAY
            btnSbp.isVisible = type == PaymentType.SBP || type == PaymentType.SBP_SBER
            btnPay.isVisible = !btnGPay.isVisible && !btnSbp.isVisible
        }
    }

    /** The one pay button under the methods list. */
    override fun updateNewPayButton() {
        if (!hasBinding) return
        with(binding.viewSelectPayMethod) {
            // The reverse of updatePayMethod: the method list comes back, and only the plain pay
            // button is shown.
            btnPay.isVisible = true
            btnGPay.isVisible = false
            btnSbp.isVisible = false
            tvSelectedPayMethod.isVisible = false
            tvSelectedPayMethodTitle.isVisible = false
            rvCards.isVisible = true
        }
    }

    /** Sets the pay buttons up again. */
    override fun closeScreen() {
        if (!hasBinding) return
        // Only resets the pay button title and its click listeners.
        setupPayButtons()
    }

    /** Shows or hides the pay buttons. */
    override fun setPayButtonsVisibility(visible: Boolean) {
        if (!hasBinding) return
        // Shows or hides the whole payment method block: buttons, method list and checkboxes
        // together.
        binding.viewSelectPayMethod.root.isVisible = visible
    }

    /** Disables the pay buttons. */
    override fun disablePaymentButtons() {
        setPayButtonsEnabled(false)
    }

    private fun setPayButtonsEnabled(enabled: Boolean) {
        if (!hasBinding) return
        with(binding.viewSelectPayMethod) {
            // All three buttons change together, whether visible or not.
            btnPay.setEnable(enabled)
            btnGPay.setEnable(enabled)
            btnSbp.setEnable(enabled)
        }
    }

    /** Hides the keyboard before paying. */
    override fun disappearKeyboard() {
        activity?.hideKeyboard()
    }

    /** The save card (or SBP bank) checkbox. */
    override fun showSavingCard(data: PrepayPresenter.PaymentButtonState) {
        if (!hasBinding) return
        with(binding.viewSelectPayMethod) {
            // The save-card row and the auto-payment row are never shown together; each of the two
            // methods hides the other.
            ltAutoPayment.container.isVisible = false
            ltSaveCard.container.isVisible = data.isVisible
            ltSaveCard.saveCardCheckBox.setText(data.titleRes)
            // One checkbox serves card and SBP. Its text comes from titleRes; it is checked from
            // isSaveCard for a card payment and from isSaveSbp otherwise.
            ltSaveCard.saveCardCheckBox.isChecked = if (data.isCardPayment) data.isSaveCard else data.isSaveSbp
        }
    }

    /** The auto-payment switch in place of the save card checkbox. */
    override fun showFakeAutoPaymentView(visible: Boolean) {
        if (!hasBinding) return
        with(binding.viewSelectPayMethod) {
            ltSaveCard.container.isVisible = false
            ltAutoPayment.container.isVisible = true
            // The parameter sets the checked state, not visibility; the container is always shown
            // here.
            ltAutoPayment.autoPaymentCheckBox.isChecked = visible
        }
    }

    /** The save card tooltip. */
    override fun showSaveCardToolTip() {
        if (!hasBinding) return
        binding.viewSelectPayMethod.ltSaveCard.highlightView.isVisible = true
    }

    /** Hides the tooltip. */
    override fun hideTooltip() {
        if (!hasBinding) return
        binding.viewSelectPayMethod.ltSaveCard.highlightView.isVisible = false
    }

    /** About saving the card. */
    override fun showSaveCardAboutDialog() {
        showLayoutDialog(R.layout.dialog_prepay_about_save_card)
    }

    /** About auto-payment. */
    override fun showAboutFakeAutoPaymentDialog() {
        showLayoutDialog(R.layout.dialog_prepay_fake_autopayment_info)
    }

    /**
     * The layout carries the text; the dialog only adds an OK button.
     */
    private fun showLayoutDialog(layoutId: Int) {
        val context = context ?: return
        MaterialAlertDialogBuilder(context)
            .setView(layoutId)
            .setPositiveButton(R.string.app_ok, null)
            .show()
    }

    override fun showAccompanimentDialog(show: Boolean) {
        // show is only an argument for the dialog; the dialog itself is shown either way.
        PrepayAccompanimentDialog.newInstance(show)
            .show(childFragmentManager, PrepayAccompanimentDialog::class.java.name)
    }

    // endregion

    // region Banner

    /** Shows or hides the banner block. */
    override fun setFakePremiumVisibility(visible: Boolean) {
        if (!hasBinding) return
        // Toggles only the block's root; the three methods below set the inner loading, error and
        // item states.
        binding.viewSlimBanner.root.isVisible = visible
    }

    /** The banner is loading. */
    override fun showFakePremiumLoading() {
        if (!hasBinding) return
        with(binding.viewSlimBanner) {
            // Each banner method leaves exactly one of loading, error and item visible.
            loadingState.root.isVisible = true
            errorState.root.isVisible = false
            itemState.root.isVisible = false
        }
    }

    /** The banner failed to load. */
    override fun showFakePremiumError() {
        if (!hasBinding) return
        with(binding.viewSlimBanner) {
            loadingState.root.isVisible = false
            errorState.root.isVisible = true
            itemState.root.isVisible = false
        }
    }

    override fun showFakePremiumBanner(item: BannerSlimItemVO) {
        if (!hasBinding) return
        with(binding.viewSlimBanner) {
            // Also reveals the block, so setFakePremiumVisibility(true) is not needed first.
            root.isVisible = true
            loadingState.root.isVisible = false
            errorState.root.isVisible = false
            itemState.root.isVisible = true
            // A missing title or subtitle clears the text.
            itemState.titleView.text = item.title?.text
            itemState.subtitleView.text = item.subtitle?.text
            // The listener is replaced on each call and sends the item's action and event to the
            // presenter.
            itemState.root.setOnClickListener { presenter.onLinkClick(item.action, item.event) }
        }
    }

    // endregion

    // region Navigation

    /** Opens a link in the browser. */
    override fun openFullScreenWebView(url: String) {
        // The URL goes to whichever app handles ACTION_VIEW, not to an in-app web view.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** Card payment on the web form. */
    override fun startPayment(payment: PaymentData, info: UinInfoNumberData?) {
        // Card and Google Pay both go to the paymentFragment destination; only the PaymentFragment
        // type differs.
        findNavController().navigate(
            R.id.paymentFragment,
            PaymentFragment.createArguments(payment, info, PaymentFragment.PaymentType.PAYMENT_TYPE_WEB)
        )
    }

    /** Google Pay payment with the token the presenter put into [data]. */
    override fun startGooglePayment(data: PaymentData, info: UinInfoNumberData?) {
        findNavController().navigate(
            R.id.paymentFragment,
            PaymentFragment.createArguments(data, info, PaymentFragment.PaymentType.PAYMENT_TYPE_GOOGLE_PAY)
        )
    }

    /** Payment through the bank app for an SBP payment already created. */
    override fun startSbpSberPayment(sbpPaymentData: SbpPaymentData) {
        // SBP also carries the ids of the payment already created; the UIN info comes from
        // sbpPaymentData.number.
        findNavController().navigate(
            R.id.paymentFragment,
            PaymentFragment.createArguments(
                sbpPaymentData.paymentData,
                sbpPaymentData.number,
                PaymentFragment.PaymentType.PAYMENT_TYPE_SBP,
                sbpPaymentData.paymentId,
                sbpPaymentData.transactionId
            )
        )
    }

    /** The SBP bank chooser. */
    override fun openBankChooser(sbpPaymentData: SbpPaymentData, isFromBanksList: Boolean, bank: Bank?) {
        // isFromBanksList and bank go into the dialog's arguments unchanged.
        findNavController().navigate(
            R.id.selectBankDialog,
            SelectSbpBankDialog.createArguments(sbpPaymentData, isFromBanksList, bank)
        )
    }

    /** Asks to confirm paying with the saved card [cardTitle]. */
    override fun showConfirmBigSumDialog(
        data: PaymentData,
        cardTitle: String?,
        cardIcon: Int?,
        uinInfo: UinInfoNumberData?,
        autoPaymentOn: Boolean
    ) {
        // A null card title becomes an empty string; the icon may stay null.
        findNavController().navigate(
            R.id.confirmBigSumDialog,
            ConfirmBigSumPaymentDialog.createArgs(data, cardTitle.orEmpty(), cardIcon, uinInfo, autoPaymentOn)
        )
    }

    /** The auto-payment offer before paying. */
    override fun openFakeAutoPaymentDialog(paymentData: PaymentData, uinInfo: UinInfoNumberData?) {
        findNavController().navigate(
            R.id.fakeAutoPaymentBottomDialog,
            FakeAutoPaymentBottomDialog.createArgs(paymentData, uinInfo)
        )
    }

    /** Runs the Google Pay sheet; its result goes back to the presenter as JSON. */
    override fun getGooglePayToken(task: Task<*>) {
        // Bound to the activity, so the listener is removed when the activity stops and a late
        // result is not delivered.
        task.addOnCompleteListener(requireActivity()) { result ->
            val data = if (result.isSuccessful) result.result as? com.google.android.gms.wallet.PaymentData else null
            // Three outcomes are possible. A PaymentData result goes to the presenter as JSON, and
            // a failure with an exception shows that exception's message. A success without
            // PaymentData, or a failure without an exception, does nothing.
            if (data != null) {
                presenter.onGooglePayPayment(data.toJson())
            } else if (result.exception != null) {
                showErrorDialog(result.exception?.message ?: getString(R.string.loading_error))
            }
        }
    }

    /** Back to the UIN details screen. */
    override fun openFindNumberScreen(uinInfo: UinInfoNumberData) {
        val activity = activity ?: return
        // The next activity starts before this one finishes, so going back does not return here.
        startActivity(RenbeLixFindActivity.createIntent(activity, uinInfo))
        activity.finish()
    }

    /** The fines preload screen. */
    override fun openTalvevikScreen() {
        val activity = activity ?: return
        // Same pattern: start the preload screen, then finish this activity.
        startActivity(FinesPreloadActivity.createIntent(activity))
        activity.finish()
    }

    /** Closes the screen. */
    override fun exit() {
        activity?.finish()
    }

    override fun showCloseDialog() {
        val context = context ?: return
        // Yes hands over to onScreenDismiss; No only closes the dialog.
        MaterialAlertDialogBuilder(context)
            .setTitle(R.string.prepay_title)
            .setPositiveButton(R.string.app_yes) { _, _ -> presenter.onScreenDismiss() }
            .setNegativeButton(R.string.app_no, null)
            .show()
    }

    /**
     * exit, dismiss and returnToPreloadScreen all just finish the activity.
     */
    override fun dismiss() {
        activity?.finish()
    }

    override fun returnToPreloadScreen() {
        activity?.finish()
    }

    // endregion

    companion object {
        /**
         * Private, so other code builds this bundle through createArguments.
         */
        private const val EXTRA_PAYMENT_IDS = "extra_payment_ids"
        private const val EXTRA_ORDER_IDS = "extra_order_ids"
        private const val EXTRA_TAX_IDS = "extra_tax_ids"
        private const val EXTRA_TYPE = "extra_type"
        private const val EXTRA_TAX_DOCUMENT = "extra_tax_document"
        private const val EXTRA_FINE_INFO_RESPONSE = "extra_fine_info_response"
        private const val EXTRA_UIN_INFO = "extra_uin_info"
        private const val EXTRA_PAYMENT = "extra_payment"
        private const val EXTRA_FROM = "extra_from"
        private const val EXTRA_CLICK_EVENT = "extra_click_event"
        private const val EXTRA_DOCUMENT_ID = "extra_document_id"
        private const val EXTRA_IS_REPEAT = "extra_is_repeat"
        private const val EXTRA_SHOW_HINT = "extra_show_hint"
        private const val EXTRA_USE_SINGLE_STEPS = "extra_use_single_steps"

        /**
         * The arguments PrepayPresenter reads. [page] is the screen the payment starts from and
         * [pageNumber] the click event (both string resources); [additionalData] is added as is.
         */
        fun createArguments(
            debtType: DebtType,
            fineIds: List<Long>,
            orderIds: List<Long>,
            taxIds: List<Long>,
            foundDebt: UinInfoNumberData?,
            additionalData: Bundle,
            page: Int,
            pageNumber: Int,
            paymentType: PaymentType,
            isRepeat: Boolean,
            docType: Long?,
            docId: Tax.Document?,
            showHint: Boolean,
            paymentInfoResult: GetPaymentInfoUseCase.PaymentInfoResult?,
            useSingleSteps: Boolean
        ): Bundle = Bundle().apply {
            // additionalData goes in first, so any of its keys that match the ones below are
            // overwritten.
            putAll(additionalData)
            // The id lists become long arrays; an empty list stores an empty array, not a missing
            // key.
            putLongArray(EXTRA_PAYMENT_IDS, fineIds.toLongArray())
            putLongArray(EXTRA_ORDER_IDS, orderIds.toLongArray())
            putLongArray(EXTRA_TAX_IDS, taxIds.toLongArray())
            // Stored through a Parcelable cast, so the DebtType value must be Parcelable at
            // runtime.
            putParcelable(EXTRA_TYPE, debtType as Parcelable)
            // A null UIN info, document or payment info result is stored as a null entry.
            putParcelable(EXTRA_UIN_INFO, foundDebt)
            putParcelable(EXTRA_TAX_DOCUMENT, docId)
            putParcelable(EXTRA_FINE_INFO_RESPONSE, paymentInfoResult)
            putInt(EXTRA_FROM, page)
            putInt(EXTRA_CLICK_EVENT, pageNumber)
            // The payment type is stored by enum name, so renaming a constant changes the stored
            // value.
            putString(EXTRA_PAYMENT, paymentType.name)
            // A null docType leaves the key out, unlike the nullable parcelables above.
            docType?.let { putLong(EXTRA_DOCUMENT_ID, it) }
            putBoolean(EXTRA_IS_REPEAT, isRepeat)
            putBoolean(EXTRA_SHOW_HINT, showHint)
            putBoolean(EXTRA_USE_SINGLE_STEPS, useSingleSteps)
        }
    }
}
