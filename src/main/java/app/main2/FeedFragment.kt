/*
 * Drives the main feed screen as the view half of an MVP pair: the presenter obtained through Moxy
 * pushes state in via the MainView overrides, and user input goes back as presenter calls. Widgets
 * arrive as untyped lists. updateWidgets snapshots the adapter's current items and hands old and
 * new lists to the presenter for diffing, and showWidgets applies a list with an optional diff.
 * Loading, error and content states switch between a shimmer placeholder feed, an error banner and
 * the list, with pull-to-refresh turned on or off to match. A tooltip sequence overlays chosen
 * views, and each tooltip's anchor scroll listener is tracked so it can be removed when targets
 * are rebuilt or tooltips are hidden.
 */
package app.main2

import android.animation.Animator
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.fragment.BaseBindingFragment
import app.feed.items.FeedDelegateAdapter
import app.inject.BrowserLauncher
import app.inject.getColorCompat
import app.inject.positionHorizontally
import app.inject.positionVertically
import app.main.TabIndexProvider
import app.model.DocumentType2
import app.organization.select.ProfileBottomAddingDialog
import app.popup.PopupMapper
import app.ui.binding.FeedFragmentBinding
import com.airbnb.lottie.LottieAnimationView
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.daasuu.bl.BubbleLayout
import com.google.android.play.core.review.ReviewInfo
import deeplink.DeeplinkTarget
import deeplink.Spotlight as TooltipSequence
import deeplink.SpotlightTarget as TooltipTarget
import feed.galmelor.notify.ErrorDialogFragment
import feedback.ReviewBottomDialog
import moxy.ktx.MoxyKtxDelegate
import app.valtadex.ValtaDexFragment
import galmelor.dialogs.AddCarOrPolicyDialog
import fensaza.GalmelorWidgetSettingsFragment as PlatesWithPoliciesDialog
import policy.dialog.DisableNotificationsDialog
import policy.dialog.GalmelorInfoDialog
import profile.dialog.InvalidatePolicyDialog as FeedbackDialog
import recycler.TopSpacingDecoration
import ru.syredex.android.common.app.App
import ru.syredex.android.common.ui.adapter.SnappyLinearLayoutManager
import ru.syredex.android.common.ui.widget.PullToRefreshView
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.feed.FeedPresenter
import ru.syredex.android.feed.notifications.user.UserNotificationsContract
import ru.syredex.android.main.popup.v2.item.core.ScreenPopup
import ru.syredex.android.profile.ProfileActivity
import ru.syredex.android.profile.top.ProfilePresenter
import ru.syredex.android.profile.top.adding.AddingActivity
import ru.syredex.android.taxes.add.TaxDocType
import ru.syredex.android.taxes.add.combo.AddTaxDocsActivity
import ru.syredex.android.uin.RenbeLixActivity
import ru.rostaxes.android.R
import com.takusemba.spotlight.shape.RoundedRectangle as RoundedRectShape
import ui.collectemail.CollectEmailFragment

/**
 * Implements MainView, so the presenter calls most overrides. Many later overrides only forward to
 * earlier methods under another name, so behaviour lives in the method that does the work.
 */
class FeedFragment : BaseBindingFragment<FeedFragmentBinding>(), MainView {

    companion object

    /**
     * The Moxy delegate is keyed by the presenter class name. Its factory lambda builds the
     * presenter from the app component and passes it the fragment arguments, or Bundle.EMPTY when
     * there are none, so handleArguments never receives null.
     */
    private val presenterDelegate =
        MoxyKtxDelegate(mvpDelegate, FeedPresenter::class.java.name + ".presenter") {
            App.get().feedPresenter().apply {
                handleArguments(arguments ?: Bundle.EMPTY)
            }
        }
    private val presenter by presenterDelegate
    /**
     * Created in onCreate and nullable, so openUrl does nothing if it runs before then.
     */
    private var urlOpener: BrowserLauncher? = null

    /**
     * Assigned in setupWidgetList. updateWidgets, showWidgets and the argument-less showError all
     * read it, so they must not run before the view is bound.
     */
    private lateinit var widgetAdapter: FeedDelegateAdapter
    /**
     * Built by initPullToRefreshView, which onViewBound calls before setupRefreshLayout installs
     * it as the refresh header. Swapping those two calls would read it before it is initialised.
     */
    private lateinit var pullToRefreshView: PullToRefreshView
    /**
     * Non-null only while a sequence is showing. showTooltipSequence refuses to start another
     * while it is set, and hideTooltips resets it to null.
     */
    private var tooltipSequence: TooltipSequence? = null
    /**
     * Each pair holds an anchor view and the scroll listener that createTooltipView added to that
     * anchor's ViewTreeObserver. Keeping the view lets clearTooltipScrollListeners remove each
     * listener from the same observer.
     */
    private val tooltipScrollListeners = ArrayList<Pair<View, ViewTreeObserver.OnScrollChangedListener>>()

    /**
     * Registered as a property initialiser, because the Activity Result API requires registration
     * before the fragment is started. Any result from the notifications screen, whatever its
     * value, tells the presenter the notifications were viewed.
     */
    private val notificationsLauncher = registerForActivityResult(UserNotificationsContract()) {
        presenter.onUserNotificationsViewed()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FeedFragmentBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tag = FeedFragment::class.java.simpleName
        val registry = requireActivity().activityResultRegistry
        // The registry comes from the activity, so this needs the fragment to be attached. The
        // launcher's trailing callback asks for a forced widget reload.
        urlOpener = BrowserLauncher(tag, registry, this) {
            presenter.onUpdateWidgets(force = true)
        }

        // Only a true value under the extra key forces a reload. A missing key reads as false and
        // is ignored.
        setFragmentResultListener("update_widget_list_request_key") { _, result ->
            val bind = result.getBoolean("update_widget_list_extra_key")
            if (bind) {
                presenter.onUpdateWidgets(force = true)
            }
        }
        // The whole result bundle goes to the presenter without being parsed here.
        setFragmentResultListener("choose_vehicle_plate_request_key") { _, bundle ->
            presenter.onFragmentResult(bundle)
        }
        // Any result on this key forces a reload, and the bundle content is not read.
        setFragmentResultListener("add_policy_request_key") { _, _ ->
            presenter.onUpdateWidgets(force = true)
        }
    }

    /**
     * Order matters. setupToolbar inflates the menu that later menu lookups use, setupWidgetList
     * assigns widgetAdapter, and initPullToRefreshView must run before setupRefreshLayout.
     */
    override fun View.onViewBound() {
        setupToolbar()
        setupWidgetList()
        initPullToRefreshView()
        setupRefreshLayout()
        binding.clBannerError.retryButton.setOnClickListener {
            presenter.onUpdateWidgets(force = true)
        }
    }

    /**
     * Also installed as the toolbar's menu click listener. Each handled id returns true from its
     * helper to mark the click consumed, and other ids fall back to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.action_add -> onAddClicked()
            R.id.action_open_profile -> onProfileClicked()
            R.id.action_qr_scan -> onQrScanClicked()
            R.id.action_user_notifications -> onNotificationsClicked()
            else -> super.onOptionsItemSelected(item)
        }

    /**
     * Every time the screen resumes, it offers the review prompt and requests a non-forced widget
     * update, so the presenter decides whether fresh data is needed.
     */
    override fun onResume() {
        super.onResume()
        presenter.tryToShowReview()
        presenter.onUpdateWidgets(force = false)
    }

    /**
     * Starting a refresh re-enables the layout first, because the loading and error states disable
     * it. Stopping only finishes the running refresh and leaves the enabled flag as it was.
     */
    override fun setRefreshing(isRefreshing: Boolean) {
        if (isRefreshing) {
            binding.swipeRefresh.isEnabled = true
            binding.swipeRefresh.autoRefresh()
        } else {
            binding.swipeRefresh.finishRefresh()
        }
    }

    override fun setIsShowQrScanIcon(isVisible: Boolean) {
        binding.toolbar.menu.findItem(R.id.action_qr_scan).isVisible = isVisible
    }

    /**
     * The ?. skips the update when the menu has no item with this id.
     */
    override fun setVisibleAddDocumentMenuItem(isVisible: Boolean) {
        val addItem = binding.toolbar.menu.findItem(R.id.action_add)
        addItem?.isVisible = isVisible
    }

    /**
     * The badge lives inside the item's custom action view. The item, its action view and the
     * badge may each be absent, and each step tolerates null.
     */
    override fun setVisibleProfileMenuBadge(isVisible: Boolean) {
        val menuItem = binding.toolbar.menu.findItem(R.id.action_open_profile)
        val ivBadge = menuItem?.actionView?.findViewById<ImageView>(R.id.ivBadge)
        ivBadge?.isVisible = isVisible
    }

    /**
     * Zero hides the counter outright. Any other count, negative ones included, is shown as text
     * after restarting a 300 ms fade-in from full transparency, so repeating the same count
     * replays the fade.
     */
    override fun setUserNotificationsBadgeCount(count: Int) {
        val menuItem = binding.toolbar.menu.findItem(R.id.action_user_notifications)
        val tvCount = menuItem?.actionView?.findViewById<TextView>(R.id.tvCount) ?: return
        if (count == 0) {
            tvCount.isVisible = false
        } else {
            tvCount.alpha = 0f
            tvCount.isVisible = true
            tvCount.text = count.toString()
            tvCount.animate()
                .setDuration(300L)
                .alpha(1f)
        }
    }

    /**
     * Makes the notifications item visible, fades its Lottie view in over 300 ms and only then
     * plays the animation. The badge count appears when that playback ends.
     */
    override fun showUserNotificationsMenuItem(count: Int) {
        val menuItem = binding.toolbar.menu.findItem(R.id.action_user_notifications)
        menuItem.isVisible = true
        val lvAnim = menuItem?.actionView?.findViewById<LottieAnimationView>(R.id.lvAnimation) ?: return
        lvAnim.alpha = 0f
        lvAnim.isVisible = true
        // Removing earlier listeners stops repeated calls from stacking end callbacks that would
        // each set the badge.
        lvAnim.removeAllAnimatorListeners()
        lvAnim.addAnimatorListener(object : Animator.AnimatorListener {

            // This fires at the end of the Lottie playback, not the fade, because playAnimation is
            // started from the fade's end action.
            override fun onAnimationEnd(animation: Animator) {
                setUserNotificationsBadgeCount(count)
            }

            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
        })

        lvAnim.animate()
            .setDuration(300L)
            .alpha(1f)
            .withEndAction { lvAnim.playAnimation() }
    }

    /**
     * Loading swaps the list for the shimmer placeholder and hides the error banner. When loading
     * ends, the list becomes visible, the placeholder is hidden and setRefreshing(true) re-enables
     * pull-to-refresh and starts its indicator.
     */
    override fun showLoading(isLoading: Boolean) = binding.run {
        rvWidgets.isVisible = !isLoading
        clBannerError.root.isVisible = false
        clFakeFeed.root.isVisible = isLoading

        if (isLoading) {
            // Disabled so a pull cannot start a refresh while the placeholder is shown.
            swipeRefresh.setEnabled(false)
            clFakeFeed.fakeInfoLoader1.sflInfoItemLoader.showShimmer(true)
            clFakeFeed.fakeInfoLoader2.sflInfoItemLoader.showShimmer(true)
            clFakeFeed.fakeBannerLoader1.sflBannerItemLoader.showShimmer(true)
            clFakeFeed.fakeBannerLoader2.sflBannerItemLoader.showShimmer(true)
            clFakeFeed.fakeBannerLoader3.sflBannerItemLoader.showShimmer(true)
        } else {
            setRefreshing(true)
        }
    }

    /**
     * isLoading decides what sits beside the banner. True keeps the placeholder visible with its
     * shimmer stopped and hides the list. False shows the list under the banner. Pull-to-refresh
     * is disabled either way, so retryButton is the way to reload.
     */
    override fun showError(@DrawableRes errorImg: Int, errorText: String, isLoading: Boolean) = binding.run {
        clBannerError.icon.setImageResource(errorImg)
        clBannerError.title.text = errorText
        rvWidgets.isVisible = !isLoading
        // setRefreshing(false) only finishes the indicator, so the disable on the next line is
        // what blocks further pulls.
        setRefreshing(false)
        swipeRefresh.isEnabled = false
        clBannerError.root.isVisible = true
        clFakeFeed.root.isVisible = isLoading

        if (isLoading) {
            clFakeFeed.fakeInfoLoader1.sflInfoItemLoader.hideShimmer()
            clFakeFeed.fakeInfoLoader2.sflInfoItemLoader.hideShimmer()
            clFakeFeed.fakeBannerLoader1.sflBannerItemLoader.hideShimmer()
            clFakeFeed.fakeBannerLoader2.sflBannerItemLoader.hideShimmer()
            clFakeFeed.fakeBannerLoader3.sflBannerItemLoader.hideShimmer()
        }
    }

    /**
     * Re-enables pull-to-refresh, hides the banner and starts a chain of steps:
     * animateFakeFeedOut, then onFakeFeedHidden, then showWidgetsAnimated. The chain ends by
     * calling presenter.onTooltipsRequested.
     */
    override fun showContent() {
        binding.swipeRefresh.isEnabled = true
        binding.clBannerError.root.isVisible = false
        animateFakeFeedOut()
    }

    /**
     * Clears the scroll listeners of the current targets, then replaces the targets with the
     * profile and bottom-navigation ones. When no sequence exists, the ?. skips evaluating the
     * argument, so nothing is collected and only the listeners are cleared.
     */
    override fun toNextProfileTooltip(shownTips: Set<DeeplinkTarget>) {
        clearTooltipScrollListeners()
        tooltipSequence?.updateTargets(collectNavTooltips(shownTips))
    }

    override fun showTooltips(shownTips: Set<DeeplinkTarget>) {
        showTooltipSequence(collectFeedTooltips(shownTips))
    }

    /**
     * Builds the feed tooltips in a fixed order: fines, add INN, add DL, registration, services. A
     * target is kept only when its anchor exists and shownTips contains its type. For example,
     * shownTips {ADD_DL, SERVICES} with both anchors laid out gives [addDl, services].
     * createTooltipView runs for every anchor found, so scroll listeners are registered even for
     * targets that shownTips then leaves out.
     */
    private fun collectFeedTooltips(shownTips: Set<DeeplinkTarget>): ArrayList<TooltipTarget> {
        // view is null after the view is destroyed, which makes every anchor null and the returned
        // list empty.
        val infoGrid = view?.findViewById<View>(R.id.rvInfoGrid)
        val banners = view?.findViewById<View>(R.id.rvBanners)
        val clGrid = view?.findViewById<View>(R.id.clGrid)

        val fines = createTooltipView(
            DeeplinkTarget.FINES,
            infoGrid?.findViewWithTag(DeeplinkTarget.FINES.viewTag),
            R.string.feed_tooltip_title_fines,
            R.string.feed_tooltip_text_fines
        )
        val addInn = createTooltipView(
            DeeplinkTarget.ADD_INN,
            infoGrid?.findViewWithTag(DeeplinkTarget.ADD_INN.viewTag),
            R.string.feed_tooltip_title_add_inn,
            R.string.feed_tooltip_text_add_inn
        )
        val addDl = createTooltipView(
            DeeplinkTarget.ADD_DL,
            banners?.findViewWithTag(DeeplinkTarget.ADD_DL.viewTag),
            R.string.feed_tooltip_title_add_dl,
            R.string.feed_tooltip_text_add_dl
        )
        val registration = createTooltipView(
            DeeplinkTarget.REGISTRATION_GALMELOR,
            banners?.findViewWithTag(DeeplinkTarget.REGISTRATION_GALMELOR.viewTag),
            R.string.feed_tooltip_title_registration_galmelor,
            R.string.feed_tooltip_text_registration_galmelor
        )
        val services = createTooltipView(
            DeeplinkTarget.SERVICES,
            clGrid,
            R.string.feed_tooltip_title_services,
            R.string.feed_tooltip_text_services
        )

        val tooltips = ArrayList<TooltipTarget>()

        if (fines != null && shownTips.contains(DeeplinkTarget.FINES)) {
            tooltips.add(fines)
        }
        if (addInn != null && shownTips.contains(DeeplinkTarget.ADD_INN)) {
            tooltips.add(addInn)
        }
        if (addDl != null && shownTips.contains(DeeplinkTarget.ADD_DL)) {
            tooltips.add(addDl)
        }
        if (registration != null && shownTips.contains(DeeplinkTarget.REGISTRATION_GALMELOR)) {
            tooltips.add(registration)
        }
        if (services != null && shownTips.contains(DeeplinkTarget.SERVICES)) {
            tooltips.add(services)
        }

        return tooltips
    }

    override fun showProfileTooltips(shownTips: Set<DeeplinkTarget>) {
        showTooltipSequence(collectNavTooltips(shownTips))
    }

    override fun scrollToTop() {
        binding.rvWidgets.smoothScrollToPosition(0)
    }

    /**
     * Jumps the list to the widget without animation. After a 10 ms delay on the main looper, it
     * clears the old listeners and rebuilds the feed targets from whatever views are laid out by
     * then.
     */
    override fun toNextTooltip(position: Int, shownTips: Set<DeeplinkTarget>) {
        (binding.rvWidgets.layoutManager as LinearLayoutManager).scrollToPosition(position)
        Handler(Looper.getMainLooper()).postDelayed({
            clearTooltipScrollListeners()
            tooltipSequence?.updateTargets(collectFeedTooltips(shownTips))
        }, 10)
    }

    override fun updateWidgets(widgets: List<Any>) {
        // toList copies the adapter items, so the presenter diffs against a snapshot that later
        // setItems calls cannot change.
        val locked = widgetAdapter.items.toList()
        presenter.calculateDiff(locked, widgets)
    }

    /**
     * Items are set before the diff is dispatched, so the adapter already holds the new contents
     * when the update callbacks arrive. A null diff falls back to a full rebind. Visible positions
     * are reported afterwards because the change may alter what is on screen.
     */
    override fun showWidgets(widgets: List<Any>, diffResult: DiffUtil.DiffResult?) {
        widgetAdapter.setItems(widgets)
        if (diffResult != null) {
            diffResult.dispatchUpdatesTo(widgetAdapter)
        } else {
            widgetAdapter.notifyDataSetChanged()
        }
        reportVisiblePositions(binding.rvWidgets)
    }

    override fun openDeeplink(deeplink: String) {
        // activity?.let skips the launch when the fragment is detached.
        activity?.let { startActivity(DeepLinkActivity.createDeeplinkIntent(it, deeplink)) }
    }

    override fun openUserNotificationsScreen(link: String) {
        notificationsLauncher.launch(link)
    }

    override fun openProfileMenuScreen() {
        activity?.let { startActivity(ProfileActivity.createIntent(it, "tag_profile_menu")) }
    }

    /**
     * Maps each document type to its add screen. Transport and organization use AddingActivity
     * directly, DL also passes a source event string, and INN, passport and SNILS use
     * AddTaxDocsActivity with the matching TaxDocType. Any other type throws
     * IllegalArgumentException. Nothing happens when the fragment has no context.
     */
    override fun openAdding(type: DocumentType2) {
        context?.let {
            val addDocumentIntent = when (type) {
                DocumentType2.TRANSPORT -> AddingActivity.newIntent(it, type)
                DocumentType2.DL -> AddingActivity.newIntent(
                    it,
                    type,
                    from = R.string.event_add_dl_screen_from_main
                )
                DocumentType2.INN -> AddTaxDocsActivity.createIntent(context = it, type = TaxDocType.INN)
                DocumentType2.PASSPORT -> AddTaxDocsActivity.createIntent(context = it, type = TaxDocType.PASSPORT)
                DocumentType2.SNILS -> AddTaxDocsActivity.createIntent(context = it, type = TaxDocType.SNILS)
                DocumentType2.ORGANIZATION -> AddingActivity.newIntent(it, type)

                else -> throw IllegalArgumentException("Unsupported DocumentType")
            }

            startActivity(addDocumentIntent)
        }
    }

    override fun openUrl(url: String) {
        // When urlOpener is null, the argument is never evaluated, so requireContext is reached
        // only after onCreate has run.
        urlOpener?.openUrl(requireContext(), url)
    }

    override fun showBottomSheetError() {
        ErrorDialogFragment().show(parentFragmentManager, null)
    }

    override fun showCollectEmailDialog() {
        val title = getString(R.string.collect_email_title)
        val subtitle = getString(R.string.collect_email_subtitle)
        CollectEmailFragment.newInstance(title, subtitle).show(parentFragmentManager, null)
    }

    /**
     * A null popup shows nothing. Otherwise PopupMapper builds the dialog from the popup's content
     * and its show and close events.
     */
    override fun showPopups(popup: ScreenPopup?) {
        popup?.let {
            PopupMapper.createPopup(it.content, it.eventOnShow, it.eventOnClose)
                .show(parentFragmentManager, "")
        }
    }

    override fun showAddCarOrPolicyDialog(vehiclePlates: List<String>) {
        AddCarOrPolicyDialog.newInstance(vehiclePlates).show(parentFragmentManager, null)
    }

    override fun openReviewDialog(reviewInfo: ReviewInfo) {
        // Uses the child fragment manager, unlike the other dialogs here, so this dialog belongs
        // to this fragment rather than its parent.
        ReviewBottomDialog.newInstance(reviewInfo).show(childFragmentManager, null)
    }

    override fun showInvalidatePolicyDialog() {
        FeedbackDialog().show(parentFragmentManager, null)
    }

    override fun showGalmelorSettingsDialog(vehiclePlatesWithPolicies: List<String>) {
        PlatesWithPoliciesDialog.newInstance(vehiclePlatesWithPolicies).show(parentFragmentManager, null)
    }

    override fun showDisableNotificationsDialog(selectedCarNumber: String, carNumbers: List<String>) {
        DisableNotificationsDialog.newInstance(selectedCarNumber, carNumbers).show(parentFragmentManager, null)
    }

    override fun showValtaDexDialog(carNumbers: List<String>) {
        ValtaDexFragment.newInstance(carNumbers).show(parentFragmentManager, null)
    }

    override fun showGalmelorInfoDialog(carNumber: String, policyNumber: String) {
        GalmelorInfoDialog.newInstance(carNumber, policyNumber)
            .show(parentFragmentManager, null)
    }

    override fun requestWidgetsUpdate(documents: List<Any>) {
        // Forwards to updateWidgets, so the list goes through the presenter's diff instead of
        // straight to the adapter.
        updateWidgets(documents)
    }

    override fun showItems(items: List<Any>) {
        // A null diff makes showWidgets call notifyDataSetChanged.
        showWidgets(items, null)
    }

    override fun showItems(items: List<Any>, diffResult: DiffUtil.DiffResult?) {
        showWidgets(items, diffResult)
    }

    /**
     * The loaded state: the banner and placeholder give way to the list.
     */
    override fun showContent(isEmpty: Boolean) {
        // isEmpty is not read, so empty and non-empty results take the same transition.
        showContent()
    }

    override fun hideLoading() {
        showLoading(false)
    }

    override fun stopRefreshing() {
        setRefreshing(false)
    }

    /**
     * An error without details shows the banner with the generic server error.
     */
    override fun showError() {
        // The placeholder stays up only when the adapter is empty. On a first load, itemCount 0
        // gives isLoading true and hides the list, while an already filled list stays visible
        // under the banner.
        showError(
            R.drawable.ic_app_server_error,
            getString(R.string.error_list_unknown),
            widgetAdapter.itemCount == 0
        )
    }

    /**
     * Sets every menu item by index, including add, profile, QR and notifications. This overrides
     * any visibility the individual setters applied earlier.
     */
    override fun setMenuVisible(visible: Boolean) {
        val menu = binding.toolbar.menu
        for (index in 0 until menu.size()) {
            menu.getItem(index).isVisible = visible
        }
    }

    override fun setNotificationsButtonHidden(hidden: Boolean) {
        binding.toolbar.menu.findItem(R.id.action_user_notifications)?.isVisible = !hidden
    }

    override fun setNotificationsCounter(count: Int) {
        // Takes the animated Lottie reveal path. updateNotificationsBadge and
        // showUserNotificationsCount set the count without that step.
        showUserNotificationsMenuItem(count)
    }

    override fun updateNotificationsBadge(count: Int) {
        setUserNotificationsBadgeCount(count)
    }

    override fun showUserNotificationsCount(count: Int) {
        setUserNotificationsBadgeCount(count)
    }

    override fun showMenuTooltips(tooltips: Set<DeeplinkTarget>) {
        // Rebuilds the targets of a sequence that is already running and starts none. With no
        // sequence active, it only clears listeners.
        toNextProfileTooltip(tooltips)
    }

    override fun scrollToTooltip(position: Int, tooltips: Set<DeeplinkTarget>) {
        toNextTooltip(position, tooltips)
    }

    override fun onTooltipsFailed() {
        hideTooltips()
    }

    override fun showPolicyNumberInfo(plateTitle: String, policyNumber: String) {
        showGalmelorInfoDialog(plateTitle, policyNumber)
    }

    override fun showAddCarOrPolicy(plateTitles: List<String>) {
        showAddCarOrPolicyDialog(plateTitles)
    }

    override fun showCloseGalmelorWidgetDialog(selectedPlateTitle: String, plateTitles: List<String>) {
        showDisableNotificationsDialog(selectedPlateTitle, plateTitles)
    }

    override fun showAddEmail() {
        showCollectEmailDialog()
    }

    override fun openGalmelorSettings(plateTitles: List<String>) {
        showGalmelorSettingsDialog(plateTitles)
    }

    override fun openWebView(url: String) {
        openUrl(url)
    }

    override fun showDocumentAdded(type: DocumentType2) {
        // Opens the adding screen for the type, and throws for any type that openAdding does not
        // map.
        openAdding(type)
    }

    override fun showAddMenu() {
        // Shows the same bottom adding dialog as the toolbar add action. The Boolean result is
        // discarded.
        onAddClicked()
    }

    override fun openUserNotifications(url: String) {
        openUserNotificationsScreen(url)
    }

    override fun showReview(reviewInfo: ReviewInfo) {
        openReviewDialog(reviewInfo)
    }

    /**
     * A refresh started by the presenter shows the pull-to-refresh indicator.
     */
    override fun onRefreshRequested() {
        setRefreshing(true)
    }

    /**
     * Collects the profile menu tooltip, then the insurance and finance tab tooltips, in that
     * order. Tab positions come from the activity as a TabIndexProvider and tab views from its
     * AHBottomNavigation. A tooltip is null when either is missing or a tab view cannot be found.
     * Only types contained in shownTips are added.
     */
    private fun collectNavTooltips(shownTips: Set<DeeplinkTarget>): ArrayList<TooltipTarget> {
        val bottomNav = requireActivity().findViewById<View?>(R.id.bottomNav) as? AHBottomNavigation
        val tabProvider = activity as? TabIndexProvider
        // Uses the profile layout with no close-all control and no body text, so only the title
        // shows.
        val profile = createTooltipView(
            DeeplinkTarget.NEW_PROFILE,
            binding.toolbar.menu.findItem(R.id.action_open_profile).actionView,
            R.string.tooltip_profile_menu_title,
            showClose = false,
            layoutRes = R.layout.tooltip_profile_menu
        )
        val insuranceIndex = tabProvider?.indexOfTab("tag_insurance")
        val financeIndex = tabProvider?.indexOfTab("tag_finance")
        val insurance =
            if (insuranceIndex != null) createTooltipView(
                DeeplinkTarget.INSURANCE,
                bottomNav?.getViewAtPosition(insuranceIndex),
                R.string.tooltip_main_tab_insurance_title,
                R.string.tooltip_main_tab_insurance_text,
                showClose = false,
                layoutRes = R.layout.tooltip_profile_menu
            ) else null
        // The only target here that overrides the button label. The others keep the default next
        // text.
        val finance =
            if (financeIndex != null) createTooltipView(
                DeeplinkTarget.FINANCE,
                bottomNav?.getViewAtPosition(financeIndex),
                R.string.tooltip_main_tab_finances_title,
                R.string.tooltip_main_tab_finances_text,
                R.string.tooltip_main_tab_finances_btn_text,
                showClose = false,
                layoutRes = R.layout.tooltip_profile_menu
            ) else null

        val tooltips = ArrayList<TooltipTarget>()

        if (profile != null && shownTips.contains(DeeplinkTarget.NEW_PROFILE)) {
            tooltips.add(profile)
        }
        if (insurance != null && shownTips.contains(DeeplinkTarget.INSURANCE)) {
            tooltips.add(insurance)
        }
        if (finance != null && shownTips.contains(DeeplinkTarget.FINANCE)) {
            tooltips.add(finance)
        }

        return tooltips
    }

    /**
     * Starts a sequence only when none exists, so a second call while tooltips are showing is
     * ignored and changes must go through updateTargets. The duration is 0. activity as Activity
     * throws if the fragment is detached.
     */
    private fun showTooltipSequence(tooltipTargets: ArrayList<TooltipTarget>) {
        if (tooltipSequence == null) {
            tooltipSequence = TooltipSequence.Builder(activity as Activity)
                .setTargetList(tooltipTargets)
                .setBackgroundColor(R.color.base_black_transparent)
                .setDuration(0)
                .setInterpolator(DecelerateInterpolator(2f))
                .build()
            tooltipSequence?.start()
        }
    }

    /**
     * Dismisses the sequence, drops every anchor scroll listener and clears the reference so
     * showTooltipSequence can start a new sequence.
     */
    override fun hideTooltips() {
        tooltipSequence?.dismiss()
        clearTooltipScrollListeners()
        tooltipSequence = null
    }

    private fun clearTooltipScrollListeners() {
        tooltipScrollListeners.forEach { (view, listener) ->
            view.viewTreeObserver.removeOnScrollChangedListener(listener)
        }
        tooltipScrollListeners.clear()
    }

    /**
     * Returns null when the anchor is missing, and callers treat that as a skipped target.
     * Otherwise it inflates the overlay, wires the close-all, close and next controls to the
     * presenter, places the bubble beside the anchor and registers a scroll listener that keeps it
     * aligned vertically. The defaults give the feed overlay with a close-all control, the next
     * label and no body text.
     */
    private fun createTooltipView(
        type: DeeplinkTarget,
        anchor: View?,
        @StringRes title: Int,
        @StringRes text: Int? = null,
        @StringRes btnText: Int = R.string.feed_tooltip_next,
        showClose: Boolean = true,
        layoutRes: Int = R.layout.tooltip_feed_overlay
    ): TooltipTarget? {
        anchor ?: return null
        val tipViewBuilder = TooltipTarget.Builder()
            .anchorToView(anchor)
            .setShape(RoundedRectShape(anchor.height + 32f, anchor.width + 32f, 32f, 0L))
        val overlay = FrameLayout(requireContext())
        // inflate with a root attaches the layout to overlay and returns that root, so tipView is
        // the FrameLayout and later lookups search the inflated content.
        val tipView = layoutInflater.inflate(layoutRes, overlay)
        // The close-all control reports an outside click. The bubble's close icon instead reports
        // a target click carrying the type.
        tipView.findViewById<View>(R.id.tvCloseTooltips).apply {
            visibility = if (showClose) View.VISIBLE else View.GONE
            setOnClickListener { presenter.onTooltipOutsideClick() }
        }

        val tipContent = tipView.findViewById<BubbleLayout>(R.id.bbTip)
        tipContent.findViewById<TextView>(R.id.tvTitle).setText(title)
        val tipText = tipContent.findViewById<TextView>(R.id.tvText)
        // A null text hides the body line.
        tipText.isVisible = text != null
        text?.let { tipText.setText(it) }
        tipContent.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            presenter.onTooltipTargetClick(type)
        }
        val tipButton = tipContent.findViewById<Button>(R.id.btnNext)
        tipButton.setText(btnText)
        tipButton.setOnClickListener { presenter.onTooltipNextClick(type) }

        val horizontalPadding = resources.getDimensionPixelSize(R.dimen.size_l)
        val verticalPadding = resources.getDimensionPixelSize(R.dimen.size_s)

        tipContent.positionHorizontally(anchor, horizontalPadding)
        tipContent.positionVertically(anchor, bottomMargin = verticalPadding, topMargin = verticalPadding)
        // Only the vertical position follows scrolling. The horizontal placement is computed once.
        val scrollListener = ViewTreeObserver.OnScrollChangedListener {
            tipContent.positionVertically(anchor, bottomMargin = verticalPadding, topMargin = verticalPadding)
        }
        anchor.viewTreeObserver.addOnScrollChangedListener(scrollListener)
        // Recorded so clearTooltipScrollListeners can detach the listener later. Otherwise it
        // stays on the anchor's observer after the target is replaced.
        tooltipScrollListeners.add(anchor to scrollListener)
        tipContent.isVisible = true
        tipViewBuilder
            .setTargetId(type.ordinal)
            .setOverlay(tipView)
        return tipViewBuilder.build()
    }

    /**
     * The event string identifies the feed menu as the source. Returning true marks the menu click
     * consumed.
     */
    private fun onAddClicked(): Boolean {
        ProfileBottomAddingDialog
            .newInstance(R.string.event_feed_menu_add_click)
            .show(parentFragmentManager, null)

        return true
    }

    private fun onProfileClicked(): Boolean {
        openProfileMenuScreen()
        return true
    }

    private fun onQrScanClicked(): Boolean {
        // Nothing starts without a context, but the click still counts as handled.
        context?.let {
            val renbeLixIntent = RenbeLixActivity.createIntent(it)
            startActivity(renbeLixIntent)
        }

        return true
    }

    private fun onNotificationsClicked(): Boolean {
        presenter.onUserNotificationsClick()
        return true
    }

    /**
     * Listens on the parent fragment manager with this fragment as lifecycle owner. Results are
     * delivered only while it is at least started, and the listener is removed when it is
     * destroyed. A result without the parcelable extra is ignored.
     */
    private fun registerBottomAddingListener() {
        parentFragmentManager.setFragmentResultListener(
            "request_key_bottom_adding",
            this
        ) { _, bundle ->
            val result =
                bundle.getParcelable<ProfilePresenter.AddingResult>("arg_bottom_adding_result")

            if (result != null) {
                presenter.onDocumentAdded(result)
            }
        }
    }

    private fun initPullToRefreshView() {
        val context = requireContext()
        pullToRefreshView = PullToRefreshView(context)
        pullToRefreshView.setType(PullToRefreshView.PullToRefreshType.FEED)
    }

    /**
     * The menu is inflated here, so every findItem call elsewhere depends on this having run.
     * Custom action views take their own clicks instead of going through the menu listener, so the
     * profile and notifications items get separate click listeners.
     */
    private fun setupToolbar() {
        binding.toolbar.apply {
            setTitle(R.string.app_name)
            setTitleTextColor(getColorCompat(context, R.color.text_toolbar))
            this.navigationIcon = null
            this.inflateMenu(R.menu.menu_feed)
            setOnMenuItemClickListener(::onOptionsItemSelected)

            // Runs during toolbar setup, so each new view binding registers the listener again.
            // The fragment manager keeps one listener per request key, so the new registration
            // replaces the old one.
            registerBottomAddingListener()

            val profileMenuItem = menu.findItem(R.id.action_open_profile)
            profileMenuItem.actionView?.setOnClickListener {
                openProfileMenuScreen()
            }

            val notificationMenuItem = menu.findItem(R.id.action_user_notifications)
            notificationMenuItem.actionView?.setOnClickListener {
                presenter.onUserNotificationsClick()
            }
        }
    }

    private fun setupRefreshLayout() = binding.swipeRefresh.run {
        setOnRefreshListener { presenter.onRefresh() }
        setRefreshHeader(pullToRefreshView)
        // 0.5f * 4 evaluates to 2.0, which is passed as the header's maximum drag rate.
        setHeaderMaxDragRate(0.5f * 4)
    }

    private fun setupWidgetList() {
        val context = requireContext()

        // Vertical and not reversed. The snap duration is 1500 ms with a decelerate factor of 2.5.
        val widgetLayoutManager = SnappyLinearLayoutManager(
            context,
            RecyclerView.VERTICAL,
            false
        )

        widgetLayoutManager.setSnapDuration(1500)
        widgetLayoutManager.setInterpolator(DecelerateInterpolator(2.5f))

        // Widget actions go straight to the presenter through a method reference.
        widgetAdapter = FeedDelegateAdapter(
            listener = presenter::onWidgetAction,
        )

        binding.rvWidgets.apply {
            layoutManager = widgetLayoutManager
            adapter = widgetAdapter
            addItemDecoration(TopSpacingDecoration(R.dimen.widgets_vertical_margin))
            // Every scroll callback reports the visible range, so the presenter can receive the
            // same list many times in a row.
            addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        reportVisiblePositions(recyclerView)
                    }
                }
            )
        }
    }

    /**
     * When the placeholder is showing, it fades out over 150 ms before the list appears. Otherwise
     * the list step runs at once.
     */
    private fun animateFakeFeedOut() {
        if (binding.clFakeFeed.root.isVisible) {
            binding.clFakeFeed.root.animate()
                .setDuration(150L)
                .alpha(0f)
                .withEndAction { onFakeFeedHidden() }
        } else {
            showWidgetsAnimated()
        }
    }

    /**
     * Restores alpha to 1 so the next showLoading shows the placeholder fully opaque.
     */
    private fun onFakeFeedHidden() {
        binding.clFakeFeed.root.isVisible = false
        binding.clFakeFeed.root.alpha = 1f
        showWidgetsAnimated()
    }

    /**
     * Both branches end in onTooltipsRequested. A list that is already visible skips the 150 ms
     * fade-in.
     */
    private fun showWidgetsAnimated() {
        if (binding.rvWidgets.isVisible) {
            presenter.onTooltipsRequested()
        } else {
            binding.rvWidgets.alpha = 0f
            binding.rvWidgets.isVisible = true
            binding.rvWidgets.animate()
                .setDuration(150L)
                .alpha(1f)
                .withEndAction { presenter.onTooltipsRequested() }
        }
    }

    /**
     * Both bounds are inclusive, so first 2 and last 4 give [2, 3, 4]. With no visible items, both
     * positions are RecyclerView.NO_POSITION (-1), giving [-1]. The cast throws unless the layout
     * manager is a LinearLayoutManager.
     */
    private fun reportVisiblePositions(recyclerView: RecyclerView) {
        val manager = recyclerView.layoutManager as LinearLayoutManager
        val first = manager.findFirstVisibleItemPosition()
        val last = manager.findLastVisibleItemPosition()
        val positions = ArrayList<Int>().apply {
            val range = first..last
            range.forEach(::add)
        }
        presenter.onVisibleItemsChanged(positions)
    }

}
