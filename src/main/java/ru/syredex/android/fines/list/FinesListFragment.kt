/*
 * Shows one fines tab and carries out the commands its presenter sends: it holds a feed list, a
 * pull-to-refresh header, a slim banner slot, an error panel and two groups of pay buttons. The
 * presenter is built from the tab item that newInstance stores. User actions such as item clicks,
 * pull to refresh, retry, banner taps and payment clicks go back to that presenter. onViewBound
 * wires the views, and onViewReady then asks the presenter to load. Sync results passed to
 * updateProgressView drive the refresh header and the error panel. Most navigation commands start
 * another activity only while the fragment has an activity or a context.
 */
package ru.syredex.android.fines.list

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.base.fragment.BaseBindingFragment
import app.fines.FineSyncManager
import app.feed.FadeItemAnimator as FineItemAnimator
import app.base2.LoadingDialog
import app.inject.AppRateManager
import app.inject.getErrorMessage
import app.inject.getPaymentEventRes
import app.inject.openNotificationSettings
import app.inject.openStoreListing
import app.inject.openUrlInBrowserTab
import app.inject.setImageTintRes
import app.inject.showToastMessage
import app.media.bindBanner
import app.model.DocumentType2
import app.ui.binding.FinesBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import feed.FeedAdapter
import feed.ListItem
import java.net.ConnectException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import moxy.presenter.InjectPresenter
import retrofit2.HttpException as NetworkException
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.entities.Error
import ru.syredex.android.common.ui.adapter.SnappyLinearLayoutManager
import ru.syredex.android.common.ui.webview.FullscreenWebViewActivity
import ru.syredex.android.common.ui.widget.PayButtonsView
import ru.syredex.android.common.ui.widget.PullToRefreshView
import ru.syredex.android.common.ui.widget.RoundedButton
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.feed.notifications.user.UserNotificationsActivity
import ru.syredex.android.fines.OffenceType
import ru.syredex.android.fines.details.ZenneRoActivity
import ru.syredex.android.fines.pager.FineTabItem
import ru.syredex.android.payment.PaymentTypesModel
import ru.syredex.android.payment.entities.PaymentType
import ru.syredex.android.prepay.PrepayActivity
import ru.syredex.android.profile.sts.AddOnlyStsActivity
import ru.syredex.android.profile.top.common.ProfileCommonDocumentActivity
import ru.syredex.android.uin.RenbeLixActivity
import ru.rostaxes.android.R
import widget.banner.BannerSlimItemVO

class FinesListFragment : BaseBindingFragment<FinesBinding>(), TalveVikView {

    companion object {
        /**
         * Stores the tab item under "extra_data" and the tab count under "extra_tabs_size".
         * getTabTag reads the tab item back, and createPresenter passes the whole bundle to
         * restoreTabItem.
         */
        fun newInstance(fineTabItem: FineTabItem, tabsSize: Int): FinesListFragment {
            val fragment = FinesListFragment()
            fragment.arguments = bundleOf(
                "extra_data" to fineTabItem,
                "extra_tabs_size" to tabsSize
            )
            return fragment
        }
    }

    /**
     * Assigned by FinesListFragment$$PresentersBinder from createPresenter. Because it is
     * lateinit, reading it before that binding throws.
     */
    @InjectPresenter
    lateinit var presenter: FinesListPresenter

    private lateinit var adapter: FeedAdapter
    private lateinit var pullToRefreshView: PullToRefreshView

    /**
     * Two listener instances that live as long as the fragment, so the pay button views can be
     * switched from one to the other and back.
     */
    private val simpleClickListener = SimplePayClickListener()
    private val paymentClickListener = PaymentTypeClickListener()

    /**
     * Reached through the binder's providePresenter. It takes the presenter from the app component
     * and hands it the fragment arguments, which tell it which tab it serves.
     */
    fun createPresenter(): FinesListPresenter {
        return App.component.finesListPresenter.apply {
            restoreTabItem(arguments)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FinesBinding {
        // container must be non-null, because the !! throws for a null parent. Passing false
        // leaves attaching the view to the caller.
        return FinesBinding.inflate(inflater, container!!, false)
    }

    override fun View.onViewBound() {
        val view = this
        // adapter and pullToRefreshView are lateinit. updateList or updatePullToRefreshValues before
        // this runs would throw.
        adapter = FeedAdapter(presenter::onItemClick)
        pullToRefreshView = PullToRefreshView(view.context)

        binding.viewPayButtons.onPaymentClickListener = paymentClickListener

        // Vertical, not reversed, and snapping with a 1000 ms duration and a decelerating
        // interpolator with factor 2.5.
        val layoutManager = SnappyLinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
        layoutManager.setSnapDuration(1000)
        layoutManager.setInterpolator(DecelerateInterpolator(2.5f))
        binding.list.layoutManager = layoutManager
        binding.list.adapter = adapter
        binding.list.itemAnimator = FineItemAnimator(DecelerateInterpolator())

        // Pulling down refreshes through onRateChanged. The custom header shows the texts from
        // updatePullToRefreshValues, and the drag rate of 2.0 limits how far the header can be
        // dragged relative to its height.
        with(binding.swipeRefresh) {
            setOnRefreshListener {
                presenter.onRateChanged()
            }
            setRefreshHeader(pullToRefreshView)
            setHeaderMaxDragRate(2.0f)
        }
        // Undoes the Error branch of updateProgressView: restores swipe and hides the panel before
        // refreshing again.
        binding.errorLayout.tvUpdate.setOnClickListener {
            binding.swipeRefresh.isEnabled = true
            binding.errorLayout.root.isVisible = false
            presenter.onRateChanged()
        }
    }

    override fun onViewReady() = presenter.loadData()

    override fun openDeeplink(deeplinkUrl: String) {
        activity?.let { startActivity(DeepLinkActivity.createDeeplinkIntent(it, deeplinkUrl)) }
    }

    override fun openSupportScreen(url: String) {
        activity?.let { startActivity(UserNotificationsActivity.createIntent(it, url)) }
    }

    /**
     * Opens the store page, then refreshes the same way as after any rating change.
     */
    override fun openGooglePlay() {
        context?.openStoreListing()
        presenter.onRateChanged()
    }

    /**
     * This method and the three other widget methods below each set all three child states. After
     * any of them, exactly one of the item, loading and error states is visible. Here a tap
     * forwards the banner's action and event to onLinkClick.
     */
    override fun showWidgetBanner(item: BannerSlimItemVO) {
        with(binding.viewSlimBanner) {
            errorState.root.isVisible = false
            loadingState.root.isVisible = false
            itemState.bindBanner(requireContext(), item)
            itemState.root.setOnClickListener { presenter.onLinkClick(item.action, item.event) }
            itemState.root.isVisible = true
            root.isVisible = true
        }
    }

    override fun openUrl(url: String) {
        context?.openUrlInBrowserTab(url)
    }

    /**
     * The toast text comes from the payload through getErrorMessage. Nothing is shown while the
     * fragment has no context.
     */
    override fun showError(payload: Bundle) {
        context?.let { it.showToastMessage(payload.getErrorMessage(it)) }
    }

    override fun openNotificationSettings() {
        context?.openNotificationSettings()
    }

    /**
     * Only the bottom padding takes the given value. Left, top and right are reset to 0.
     */
    override fun setRecyclerViewBottomPadding(bottomPadding: Int) {
        binding.list.setPadding(0, 0, 0, bottomPadding)
    }

    /**
     * Modal dialog: neither back nor a tap outside dismisses it, only the OK button does.
     */
    override fun showPayButtonError(messageRes: Int) {
        activity?.let {
            MaterialAlertDialogBuilder(it)
                .setTitle(R.string.pay_defects_dialog_title)
                .setMessage(messageRes)
                .setPositiveButton(R.string.pay_defects_dialog_ok) { dialog, _ -> dialog.dismiss() }
                .setCancelable(false)
                .create()
                .apply {
                    setCanceledOnTouchOutside(false)
                    show()
                }
        }
    }

    /**
     * The trailing lambda gives presenter.onRateChanged to the rate dialog as its callback.
     */
    override fun openReport(rating: Int) {
        AppRateManager.showRateDialog(this, rating, true) { presenter.onRateChanged() }
    }

    override fun openOrderDetail(orderId: Long) {
        activity?.let {
            startActivity(ZenneRoActivity.newIntent(it, orderId, OffenceType.ORDER))
        }
    }

    override fun showPayButtons(visible: Boolean) {
        binding.viewPayButtons.isVisible = visible
    }

    override fun showWidgetError() {
        with(binding.viewSlimBanner) {
            root.isVisible = true
            errorState.root.isVisible = true
            errorState.tvRetry.setOnClickListener { presenter.onRefresh() }
            loadingState.root.isVisible = false
            itemState.root.isVisible = false
        }
    }

    override fun showWidgetLoading() {
        with(binding.viewSlimBanner) {
            root.isVisible = true
            loadingState.root.isVisible = true
            errorState.root.isVisible = false
            itemState.root.isVisible = false
        }
    }

    /**
     * A null list gives one generic text. Otherwise each title gets its own formatted text, so two
     * titles give two header texts. An empty list gives an empty list, not the generic text.
     */
    override fun updatePullToRefreshValues(fineTabTitles: List<String?>?) {
        val items = if (fineTabTitles == null) {
            listOf(getString(R.string.pull_to_refresh_load_fines))
        } else {
            fineTabTitles
                .map { getString(R.string.pull_to_refresh_load_fines_for, it) }
                .toList()
        }
        pullToRefreshView.setItems(items)
    }

    /**
     * Shows and dismisses LoadingDialog through the fragment manager. Both calls do nothing while
     * the fragment has no manager.
     */
    override fun showLoading() {
        fragmentManager?.let { LoadingDialog.show(it) }
    }

    override fun showContent() {
        fragmentManager?.let { LoadingDialog.dismiss(it) }
    }

    override fun openFullScreenWebView(link: String) {
        activity?.let { startActivity(FullscreenWebViewActivity.createIntent(it, link)) }
    }

    override fun scrollToTop() {
        binding.list.smoothScrollToPosition(0)
    }

    override fun showSbpPayButtons(visible: Boolean) {
        binding.viewSbpPayButtons.root.isVisible = visible
    }

    override fun setSubtitle(subtitle: String) {
        binding.viewPayButtons.setSubtitle(subtitle)
    }

    override fun setAmount(amount: String) {
        binding.viewPayButtons.setAmount(amount)
    }

    override fun setSbpAmountAndCount(amount: String, count: String) {
        binding.viewSbpPayButtons.apply {
            this.tvAmount.setText(amount)
            this.tvCount.setText(count)
        }
    }

    /**
     * Idle hides the error panel and starts the header's refresh animation. Complete stops the
     * animation. Error stops it, shows the error panel and disables pulling until the panel's
     * update button turns it back on. Any other result leaves the views unchanged.
     */
    override fun updateProgressView(syncResult: FineSyncManager.SyncResult) {
        when (syncResult) {
            is FineSyncManager.SyncResult.Idle -> {
                binding.errorLayout.root.isVisible = false
                binding.swipeRefresh.isEnabled = true
                binding.swipeRefresh.autoRefresh()
            }
            is FineSyncManager.SyncResult.Complete -> {
                binding.errorLayout.root.isVisible = false
                binding.swipeRefresh.isEnabled = true
                binding.swipeRefresh.finishRefresh()
            }
            is FineSyncManager.SyncResult.Error -> {
                binding.errorLayout.root.isVisible = true
                // toError picks the Error, and its errorCode decides the panel's text and icon.
                bindErrorContent(toError(syncResult.throwable).errorCode)
                binding.swipeRefresh.finishRefresh()
                binding.swipeRefresh.isEnabled = false
            }
            else -> {}
        }
    }

    override fun setTitle(title: String) {
        // The title is upper-cased and the icon is placed before the text.
        binding.viewPayButtons.updateRoundButtonTitle(title.uppercase())
        binding.viewPayButtons.setRoundButtonType(RoundedButton.IconPosition.START)
    }

    /**
     * Uses the same listener as the main buttons, so clicks here also go through
     * PaymentTypeClickListener. Google Pay and SBP are passed as disabled.
     */
    override fun initSpbPayButtons(paymentTypes: PaymentTypesModel.PaymentTypes) {
        binding.viewSbpPayButtons.viewSbpPayButtons.apply {
            setPaymentTypes(paymentTypes, googlePayEnabled = false, sbpEnabled = false)
            onPaymentClickListener = paymentClickListener
            setTextAllCaps(false)
            updateRoundButtonTitle(this.context.getString(R.string.pay_button_card_title), true)
        }
    }

    /**
     * Installs the type-specific listener again, replacing the simpleClickListener that
     * setupRenbeLixButton sets.
     */
    override fun initPayButtons(paymentTypes: PaymentTypesModel.PaymentTypes) {
        binding.viewPayButtons.apply {
            setPaymentTypes(paymentTypes, googlePayEnabled = false, sbpEnabled = false)
            onPaymentClickListener = paymentClickListener
            showRoundButtonOnly()
        }
    }

    override fun openTransport(transportId: Long) {
        activity?.let {
            startActivity(ProfileCommonDocumentActivity.createIntent(it, DocumentType2.TRANSPORT, transportId))
        }
    }

    override fun openAddSts(documentId: Long) {
        context?.let { startActivity(AddOnlyStsActivity.createIntent(it, documentId)) }
    }

    override fun openFineDetail(fineId: Long) {
        activity?.let { startActivity(ZenneRoActivity.newIntent(it, fineId, OffenceType.FINE)) }
    }

    override fun openRenbeLix() {
        activity?.let { startActivity(RenbeLixActivity.createIntent(it)) }
    }

    /**
     * Turns the main pay button into a single order button: it clears the subtitle and amount and
     * sets a receipt icon.
     */
    override fun setupRenbeLixButton() {
        binding.viewPayButtons.apply {
            isVisible = true
            showRoundButtonOnly()
            updateRoundButtonTitle(getString(R.string.taxes_bottom_bar_pay_order).uppercase())
            setSubtitle("")
            setAmount("")
            setIcon(R.drawable.ic_app_receipt_new)
            setRoundButtonType(RoundedButton.IconPosition.START)
            // Every payment type now goes to onRetryClick. initPayButtons reinstalls the
            // type-specific listener.
            onPaymentClickListener = simpleClickListener
        }
    }

    override fun setWidgetVisibility(visible: Boolean) {
        // Hides the whole banner, whatever visible says.
        binding.viewSlimBanner.root.isVisible = false
    }

    /**
     * Builds the prepay intent from the tab context, meaning its type and documentId, along with
     * the ids and the payment type.
     */
    override fun openPaymentTest(
        fineIds: List<Long>,
        orderIds: List<Long>,
        paymentType: PaymentType,
        type: FineTabItem.Type,
        documentId: Long
    ) {
        activity?.let { activity ->
            startActivity(
                PrepayActivity.createPaymentIntent(
                    activity,
                    fineIds,
                    orderIds,
                    paymentType,
                    type,
                    documentId
                )
            )
            // Called right after startActivity so the switch to the new screen has no transition
            // animation.
            activity.overridePendingTransition(0, 0)
        }
    }

    /**
     * The debt type is always FINE, followed by fixed arguments: an empty list, null and an empty
     * bundle. The event resources come from this screen and from the payment type, and the
     * animation is turned off the same way as in openPaymentTest.
     */
    override fun openPayment(fineIds: List<Long>, orderIds: List<Long>, paymentType: PaymentType) {
        activity?.let { activity ->
            startActivity(
                PrepayActivity.createIntent(
                    activity,
                    DebtType.FINE,
                    fineIds,
                    orderIds,
                    emptyList(),
                    null,
                    bundleOf(),
                    R.string.event_fines_list_screen,
                    paymentType.getPaymentEventRes(),
                    paymentType
                )
            )
            activity.overridePendingTransition(0, 0)
        }
    }

    /**
     * Fills the item state with fixed support texts, images and background instead of calling
     * bindBanner. Taps send the given url to onSupportWidgetClick.
     */
    override fun showSupportBanner(url: String) {
        with(binding.viewSlimBanner) {
            errorState.root.isVisible = false
            loadingState.root.isVisible = false
            itemState.titleView.setText(R.string.support_widget_title)
            itemState.subtitleView.setText(R.string.support_widget_subtitle)
            itemState.leftImageView.setImageResource(R.drawable.img_support_widget)
            itemState.rightIconView.setImageResource(R.drawable.ic_app_arrow_right)
            itemState.rightIconView.setImageTintRes(R.color.base_black)
            itemState.titleView.isVisible = true
            itemState.subtitleView.isVisible = true
            itemState.leftImageView.isVisible = true
            itemState.rightIconView.isVisible = true
            itemState.root.setBackgroundResource(R.drawable.bg_support_widget)
            itemState.root.setOnClickListener {
                presenter.onSupportWidgetClick(url)
            }
            itemState.root.isVisible = true
            root.isVisible = true
        }
    }

    /**
     * Every element is cast to ListItem, so any other element throws ClassCastException. The diff
     * result, which may be null, is passed to the adapter unchanged.
     */
    override fun updateList(items: List<*>, diffResult: DiffUtil.DiffResult?) {
        adapter.updateItems(diffResult, items.map { it as ListItem })
    }

    /**
     * A network error gives the connection text and the network icon. Any other code gives the
     * generic text and the server icon. The same flag also shows or hides the subtitle of the
     * round pay button.
     */
    private fun bindErrorContent(errorCode: Int) {
        // code 1 marks a network error
        val isNetworkError = errorCode == 1

        binding.errorLayout.apply {
            tvTitle.setText(when {
                isNetworkError -> R.string.error_list_connection
                else -> R.string.error_list_unknown
            })
        }

        binding.viewPayButtons.setIsVisibleSubtitleInRoundButton(isNetworkError)

        binding.errorLayout.ivIcon.setImageResource(
            when {
                isNetworkError -> R.drawable.ic_app_network_error
                else -> R.drawable.ic_app_server_error
            }
        )
    }

    /**
     * Compares the exact runtime class, so a subclass such as SSLHandshakeException under
     * SSLException falls to else. The four listed classes give unknownError, and every other
     * throwable gives emptyError.
     */
    private fun toError(throwable: Throwable) = when (throwable.javaClass) {
        UnknownHostException::class.java -> Error.unknownError()
        ConnectException::class.java -> Error.unknownError()
        NetworkException::class.java -> Error.unknownError()
        SSLException::class.java -> Error.unknownError()
        else -> Error.emptyError()
    }

    /**
     * Builds the presenter tag from pageName and documentNumber joined by one space, so "Car" and
     * "77" give "Car 77". API 33 and later use the typed getParcelable, and older versions use a
     * cast. Missing arguments or a missing item give an empty string.
     */
    fun getTabTag(): String {
        val fineTabItem = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("extra_data", FineTabItem::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("extra_data") as? FineTabItem
            }
        }
        return fineTabItem?.let { "${it.pageName} ${it.documentNumber}" }.orEmpty()
    }

    /**
     * CARD goes to onCardPayClick, GOOGLEPAY to onPayAllClick and SBP to onSbpPayClick. Any other
     * type is ignored, and addressTaxation is passed through unchanged.
     */
    private inner class PaymentTypeClickListener :
        PayButtonsView.OnPaymentClickListener {
        override fun onPaymentClick(paymentType: PaymentType, addressTaxation: Boolean) {
            when (paymentType) {
                PaymentType.CARD -> presenter.onCardPayClick(paymentType, addressTaxation)
                PaymentType.GOOGLEPAY -> presenter.onPayAllClick(paymentType, addressTaxation)
                PaymentType.SBP -> presenter.onSbpPayClick(paymentType, addressTaxation)
                else -> Unit
            }
        }
    }

    /**
     * Ignores both the type and the flag: every click calls onRetryClick.
     */
    private inner class SimplePayClickListener : PayButtonsView.OnPaymentClickListener {
        override fun onPaymentClick(paymentType: PaymentType, addressTaxation: Boolean) {
            presenter.onRetryClick()
        }
    }
}
