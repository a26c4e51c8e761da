/*
 * Hosts the main feed screen: a Moxy view that renders the presenter's list of widgets in a
 * RecyclerView and swaps between a shimmering placeholder, an error banner and the live list.
 * initViews binds every view and wires the toolbar, pull-to-refresh, retry button and adapter
 * callbacks to the presenter, and the presenter drives everything after that through the FeedView
 * methods. Showing content fades out the placeholder, then fades in the list, and only then
 * reports back with onWidgetsShown. Onboarding tooltips are built from anchor views found by tag
 * inside the rendered widgets and are shown through a single TooltipManager. Add actions open a
 * popup menu, and the presenter answers each choice by calling one of the open methods.
 */
package ru.syredex.android.feed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.takusemba.spotlight.shape.RoundedRectangle
import com.daasuu.bl.BubbleLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import moxy.ktx.moxyPresenter
import ru.rostaxes.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.common.ui.adapter.SnappyLinearLayoutManager
import ru.syredex.android.common.ui.adapter.SpaceItemDecoration
import ru.syredex.android.common.ui.fragment.BaseFragment
import ru.syredex.android.common.ui.widget.PullToRefreshView
import ru.syredex.android.common.utils.CommonUtils
import ru.syredex.android.common.utils.bindAnchor
import ru.syredex.android.common.utils.updatePosition
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.feed.osagonotifications.dialogs.ErrorDialog
import ru.syredex.android.feed.osagonotifications.dialogs.valtadex.ValtaDexDialog
import ru.syredex.android.feed.osagonotifications.dialogs.info.DisableNotificationsDialog
import ru.syredex.android.feed.osagonotifications.dialogs.info.GalmelorInfoDialog
import ru.syredex.android.feed.adapter.FeedAdapter
import ru.syredex.android.feed.tooltip.Tooltip
import ru.syredex.android.feed.tooltip.TooltipManager
import deeplink.DeeplinkTarget as TooltipType
import ru.syredex.android.profile.top.adding.AddingActivity
import app.model.DocumentType2 as AddingType
import ru.syredex.android.taxes.add.combo.AddTaxDocsActivity

class FeedFragment : BaseFragment(R.layout.fragment_feed), FeedView {

    /**
     * Obtained lazily from the app component through Moxy, which keeps the presenter alive across
     * configuration changes, so each callback below forwards to one shared presenter instance.
     */
    private val presenter: FeedPresenter by moxyPresenter {
        App.getComponent().getFeedPresenter()
    }

    /**
     * Every lateinit view below is assigned in initViews, so no FeedView method may run before the
     * layout has been bound.
     */
    private lateinit var toolbar: Toolbar
    private lateinit var rvWidgets: RecyclerView
    private lateinit var adapter: FeedAdapter
    private lateinit var swipeRefresh: SmartRefreshLayout

    private lateinit var pullToRefreshView: PullToRefreshView

    private lateinit var clBannerError: View
    private lateinit var ivBannerErrorIcon: ImageView
    private lateinit var tvBannerErrorTitle: TextView

    /**
     * Skeleton layout shown while the first data loads; it holds two info-style and three
     * banner-style shimmer loaders, each reached through its own wrapper view.
     */
    private lateinit var clFakeFeed: View
    private lateinit var sflFakeInfoItemLoader1: ShimmerFrameLayout
    private lateinit var sflFakeInfoItemLoader2: ShimmerFrameLayout
    private lateinit var sflFakeBannerItemLoader1: ShimmerFrameLayout
    private lateinit var sflFakeBannerItemLoader2: ShimmerFrameLayout
    private lateinit var sflFakeBannerItemLoader3: ShimmerFrameLayout

    /**
     * Null until showTooltips builds it for the first time; scrollToTooltip and hideTooltips do
     * nothing while it is null.
     */
    private var tooltips: TooltipManager? = null

    /**
     * Runs against the inflated root view, so the findViewById calls here look up ids inside the
     * fragment layout.
     */
    override fun View.initViews() {
        toolbar = findViewById(R.id.app_toolbar)
        toolbar.setTitle(R.string.app_name)
        toolbar.setTitleTextColor(CommonUtils.getColor(toolbar.context, R.color.text_toolbar))
        toolbar.navigationIcon = null
        toolbar.inflateMenu(R.menu.menu_feed)
        // Toolbar menu clicks go straight to onOptionsItemSelected, because the toolbar is not
        // installed as the activity action bar.
        toolbar.setOnMenuItemClickListener(this@FeedFragment::onOptionsItemSelected)

        rvWidgets = findViewById(R.id.rvWidgets)
        val layoutManager = SnappyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        layoutManager.setDuration(1500)
        layoutManager.setInterpolator(DecelerateInterpolator(2.5f))

        // Each widget action is forwarded with the item's adapter position and its arguments,
        // leaving the meaning of the action to the presenter.
        adapter = FeedAdapter { position, args -> presenter.onWidgetAction(position, args) }

        rvWidgets.layoutManager = layoutManager
        rvWidgets.adapter = adapter
        rvWidgets.addItemDecoration(SpaceItemDecoration(R.dimen.widgets_vertical_margin))

        pullToRefreshView = PullToRefreshView(context)
        pullToRefreshView.setType(PullToRefreshView.PullToRefreshType.FEED)

        swipeRefresh = findViewById(R.id.swipeRefresh)
        swipeRefresh.setOnRefreshListener { presenter.onRefresh() }
        swipeRefresh.setRefreshHeader(pullToRefreshView)
        // Lets the custom refresh header be dragged up to twice its own height before it stops
        // following the finger.
        swipeRefresh.setHeaderMaxDragRate(2f)

        clBannerError = findViewById(R.id.clBannerError)
        ivBannerErrorIcon = findViewById(R.id.ivBannerErrorIcon)
        tvBannerErrorTitle = findViewById(R.id.tvBannerErrorTitle)

        clFakeFeed = findViewById(R.id.clFakeFeed)
        sflFakeInfoItemLoader1 = findViewById<View>(R.id.flFakeInfoItemLoader1).findViewById(R.id.sflInfoItemLoader)
        sflFakeInfoItemLoader2 = findViewById<View>(R.id.flFakeInfoItemLoader2).findViewById(R.id.sflInfoItemLoader)
        sflFakeBannerItemLoader1 = findViewById<View>(R.id.flFakeBannerItemLoader1).findViewById(R.id.sflBannerItemLoader)
        sflFakeBannerItemLoader2 = findViewById<View>(R.id.flFakeBannerItemLoader2).findViewById(R.id.sflBannerItemLoader)
        sflFakeBannerItemLoader3 = findViewById<View>(R.id.flFakeBannerItemLoader3).findViewById(R.id.sflBannerItemLoader)

        // Retry passes true, while onResume passes false; the flag is interpreted only by the
        // presenter.
        findViewById<View>(R.id.btnBannerErrorRetry).setOnClickListener { presenter.loadFeed(true) }
    }

    override fun openLink(url: String) {
        context?.let { CommonUtils.openUrl(it, url) }
    }

    /**
     * Enabling comes first because showFakeFeed and showBanner can leave the layout disabled, and
     * autoRefresh then starts the refresh state and animation without a user gesture.
     */
    override fun setRefreshing(isRefreshing: Boolean) {
        if (isRefreshing) {
            swipeRefresh.isEnabled = true
            swipeRefresh.autoRefresh()
        } else {
            swipeRefresh.finishRefresh()
        }
    }

    /**
     * Hands the adapter's current items together with the new list to the presenter, which
     * computes the DiffUtil difference; showWidgets is the method that actually applies a list.
     */
    override fun updateWidgets(widgets: List<Any>) {
        presenter.calculateWidgetsDiff(adapter.getItems(), widgets)
    }

    override fun showWidgets(
        widgets: List<Any>,
        diffResult: DiffUtil.DiffResult?,
    ) {
        // The adapter must already hold the new list before updates are dispatched, otherwise the
        // rebinds triggered by the diff would read the old items.
        adapter.setItems(widgets)
        // Without a precomputed diff the whole list is rebound; this is also the path taken when
        // the adapter had nothing to compare against.
        diffResult?.dispatchUpdatesTo(adapter) ?: adapter.notifyDataSetChanged()
    }

    /**
     * Re-enables pull-to-refresh and hides the error banner, then starts the placeholder-to-list
     * hand-off that ends in presenter.onWidgetsShown.
     */
    override fun showContent() {
        swipeRefresh.isEnabled = true
        clBannerError.visibility = GONE
        hideFakeFeed()
    }

    /**
     * The feed is requested again on every resume, not only on the first creation of the view.
     */
    override fun onResume() {
        super.onResume()
        presenter.loadFeed(false)
    }

    /**
     * True shows the skeleton with animated shimmers and blocks pulling; false shows the list and
     * switches the refresh indicator on instead.
     */
    override fun showFakeFeed(isShowFakeFeed: Boolean) {
        rvWidgets.visibility = if (isShowFakeFeed) GONE else VISIBLE
        clBannerError.visibility = GONE
        clFakeFeed.visibility = if (isShowFakeFeed) VISIBLE else GONE

        if (isShowFakeFeed) {
            swipeRefresh.isEnabled = false
            sflFakeInfoItemLoader1.showShimmer(true)
            sflFakeInfoItemLoader2.showShimmer(true)
            sflFakeBannerItemLoader1.showShimmer(true)
            sflFakeBannerItemLoader2.showShimmer(true)
            sflFakeBannerItemLoader3.showShimmer(true)
        } else {
            setRefreshing(true)
        }
    }

    /**
     * Fades the skeleton out over 150 ms when it is on screen; when it is already hidden the list
     * step runs at once, so onWidgetsShown is reached on both branches.
     */
    private fun hideFakeFeed() {
        if (clFakeFeed.visibility == VISIBLE) {
            clFakeFeed.animate()
                .setDuration(150L)
                .alpha(0f)
                .withEndAction {
                    clFakeFeed.visibility = GONE
                    // The alpha is reset to 1 once the view is gone, so the next showFakeFeed
                    // makes the skeleton fully opaque rather than invisible.
                    clFakeFeed.alpha = 1f

                    showWidgetsFeed()
                }
        } else {
            showWidgetsFeed()
        }
    }

    /**
     * Fades the list in from 0 to 1 over 150 ms only when it was hidden; either way the presenter
     * is told exactly once, so after a skeleton the callback comes about 300 ms later.
     */
    private fun showWidgetsFeed() {
        if (rvWidgets.visibility != VISIBLE) {
            rvWidgets.alpha = 0f
            rvWidgets.visibility = VISIBLE
            rvWidgets.animate()
                .setDuration(150L)
                .alpha(1f)
                .withEndAction { presenter.onWidgetsShown() }
        } else {
            presenter.onWidgetsShown()
        }
    }

    /**
     * Shows the error banner with the given icon resource and text. With isShowFakeFeed true the
     * list stays hidden and the skeleton stays visible but its shimmers stop, leaving a frozen
     * placeholder behind the banner; with false the existing list stays visible.
     */
    override fun showBanner(
        icon: Int,
        title: String,
        isShowFakeFeed: Boolean,
    ) {
        ivBannerErrorIcon.setImageResource(icon)
        tvBannerErrorTitle.text = title

        rvWidgets.visibility = if (isShowFakeFeed) GONE else VISIBLE

        setRefreshing(false)
        // Refreshing is finished before the layout is disabled, so no spinner is left running
        // while pulling is blocked and the retry button is the only way to reload.
        swipeRefresh.isEnabled = false
        clBannerError.visibility = VISIBLE
        clFakeFeed.visibility = if (isShowFakeFeed) VISIBLE else GONE

        if (isShowFakeFeed) {
            sflFakeInfoItemLoader1.hideShimmer()
            sflFakeInfoItemLoader2.hideShimmer()
            sflFakeBannerItemLoader1.hideShimmer()
            sflFakeBannerItemLoader2.hideShimmer()
            sflFakeBannerItemLoader3.hideShimmer()
        }
    }

    /**
     * Each open method does nothing when the fragment is not attached to an activity; the DL
     * variant also passes a string resource naming the source screen for event tracking.
     */
    override fun openAddDl() {
        val context = activity ?: return
        startActivity(
            AddingActivity.newIntent(
                context = context,
                currentAddingType = AddingType.DL,
                eventScreenName = R.string.event_add_dl_screen_from_main,
            )
        )
    }

    override fun openAddTransport() {
        val context = activity ?: return
        startActivity(
            AddingActivity.newIntent(
                context = context,
                currentAddingType = AddingType.TRANSPORT,
            )
        )
    }

    override fun openAddTaxDocs() {
        val context = activity ?: return
        startActivity(
            AddTaxDocsActivity.newIntent(
                context = context,
            )
        )
    }

    override fun openAddOrganization() {
        val context = activity ?: return
        startActivity(
            AddingActivity.newIntent(
                context = context,
                currentAddingType = AddingType.ORGANIZATION,
            )
        )
    }

    /**
     * Dialogs are shown on the parent fragment manager with no tag, so nothing here prevents the
     * same dialog from being stacked twice.
     */
    override fun showErrorDialog() {
        ErrorDialog().show(parentFragmentManager, null)
    }

    override fun showGalmelorInfo(carNumber: String, policyNumber: String) {
        GalmelorInfoDialog
            .newInstance(carNumber, policyNumber)
            .show(parentFragmentManager, null)
    }

    override fun showValtaDex(carNumbers: List<String>) {
        ValtaDexDialog
            .newInstance(carNumbers)
            .show(parentFragmentManager, null)
    }

    override fun showDisableNotifications(selectedCarNumber: String, carNumbers: List<String>) {
        DisableNotificationsDialog
            .newInstance(selectedCarNumber, carNumbers)
            .show(parentFragmentManager, null)
    }

    override fun scrollToTop() {
        rvWidgets.smoothScrollToPosition(0)
    }

    /**
     * Jumps to the position at once without animation, then looks the anchors up after a short
     * delay, so the views at the new position can be laid out first. The cast relies on the
     * manager set in initViews being a LinearLayoutManager.
     */
    override fun scrollToTooltip(nextTooltipPosition: Int, availableTooltips: Set<TooltipType>) {
        val layoutManager = rvWidgets.layoutManager as LinearLayoutManager

        layoutManager.scrollToPosition(nextTooltipPosition)

        // The posted action rebuilds the tooltips from whatever anchor views exist after that
        // delay; if none matched, an empty list is passed to display.
        Handler(Looper.getMainLooper()).postDelayed({
            tooltips?.display(collectTooltips(availableTooltips))
        }, TIME_POST_DELAY_MS)
    }

    /**
     * Builds and starts the manager only on the first call; while a manager exists, later calls
     * change nothing, and tooltip changes go through scrollToTooltip instead.
     */
    override fun showTooltips(availableTooltips: Set<TooltipType>) {
        val manager = tooltips
        if (manager == null) {
            tooltips = TooltipManager.Builder(activity as Activity)
                .setTooltips(collectTooltips(availableTooltips))
                .setBackgroundColor(R.color.base_black_transparent)
                .setDuration(0L)
                .setInterpolator(DecelerateInterpolator(2f))
                .build()
                .also(TooltipManager::start)
        }
    }

    /**
     * Only dismisses the manager; the field keeps its reference, so showTooltips will not build a
     * new one afterwards.
     */
    override fun hideTooltips() {
        tooltips?.dismiss()
    }

    /**
     * Returns null when no anchor was found, which is how collectTooltips skips tooltips for
     * widgets that are not on screen.
     */
    private fun createTooltip(
        type: TooltipType,
        anchorView: View?,
        @StringRes title: Int,
        @StringRes text: Int
    ): Tooltip? {
        return if (anchorView != null) {
            // The highlight is 32 px larger than the anchor in each dimension with 32 px corner
            // radius and no animation, for example an anchor of 200 by 100 px gives a 232 by 132
            // px cut-out.
            val builder = Tooltip.Builder()
                .anchor(anchorView)
                .shape(
                    RoundedRectangle(
                        anchorView.height + 32f,
                        anchorView.width + 32f,
                        32f,
                        0L
                    )
                )

            // Because a parent is passed, inflate attaches the overlay and returns that
            // FrameLayout, so the wrapper itself becomes the tooltip view.
            val tooltipBinding = layoutInflater
                .inflate(R.layout.tooltip_feed_overlay, FrameLayout(requireContext()))
            // Every tooltip carries its own close-all control, so closing works from whichever
            // step is current.
            tooltipBinding.findViewById<View>(R.id.tvCloseTooltips).setOnClickListener {
                presenter.onCloseTooltipsClick()
            }

            val content = tooltipBinding.findViewById<BubbleLayout>(R.id.bbTip)
            content.findViewById<TextView>(R.id.tvTitle).setText(title)
            content.findViewById<TextView>(R.id.tvText).setText(text)
            content.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
                presenter.onCloseTooltipClick(type)
            }
            content.findViewById<View>(R.id.btnNext).setOnClickListener {
                presenter.onNextTooltipClick(type)
            }

            val contentWidth = resources.getDimensionPixelSize(R.dimen.size_l)
            val contentMargin = resources.getDimensionPixelSize(R.dimen.size_s)

            // The bubble is sized and placed next to the anchor now, and the scroll listener
            // repeats the placement each time the view tree scrolls, so the bubble follows the
            // anchor.
            content.bindAnchor(anchorView, contentWidth)
            content.updatePosition(anchorView, horizontalMargin = contentMargin)
            anchorView.viewTreeObserver.addOnScrollChangedListener {
                content.updatePosition(anchorView, horizontalMargin = contentMargin)
            }

            content.visibility = VISIBLE

            // The enum ordinal serves as the tooltip id, so each type gets a distinct id.
            builder.id(type.ordinal).view(tooltipBinding)
            builder.build()
        } else {
            null
        }
    }

    /**
     * The result always follows the order FINES, ADD_INN, ADD_DL, REGISTRATION_GALMELOR, SERVICES,
     * whatever the order of the set. A tooltip is included only if its anchor view was found and
     * its type is in the set. An empty set gives an empty list.
     */
    private fun collectTooltips(availableTooltips: Set<TooltipType>): ArrayList<Tooltip> {
        val infoGrid = view?.findViewById<View>(R.id.rvInfoGrid)
        val banners = view?.findViewById<View>(R.id.rvBanners)
        val grid = view?.findViewById<View>(R.id.clGrid)

        // Anchors are found by each type's view tag inside the grid or banner list; a list that is
        // not on screen or a tag that is not present leaves the anchor null.
        val finesTooltipView = infoGrid?.findViewWithTag<View?>(TooltipType.FINES.viewTag)
        val addInnTooltipView = infoGrid?.findViewWithTag<View?>(TooltipType.ADD_INN.viewTag)
        val addDlTooltipView = banners?.findViewWithTag<View?>(TooltipType.ADD_DL.viewTag)
        val registrationTooltipView =
            banners?.findViewWithTag<View?>(TooltipType.REGISTRATION_GALMELOR.viewTag)
        // The services tooltip anchors on the whole grid container, not on a tagged child.
        val servicesTooltipView = grid

        val finesTooltip = createTooltip(
            type = TooltipType.FINES,
            anchorView = finesTooltipView,
            title = R.string.feed_tooltip_title_fines,
            text = R.string.feed_tooltip_text_fines,
        )

        val addInnTooltip = createTooltip(
            type = TooltipType.ADD_INN,
            anchorView = addInnTooltipView,
            title = R.string.feed_tooltip_title_add_inn,
            text = R.string.feed_tooltip_text_add_inn,
        )

        val addDlTooltip = createTooltip(
            type = TooltipType.ADD_DL,
            anchorView = addDlTooltipView,
            title = R.string.feed_tooltip_title_add_dl,
            text = R.string.feed_tooltip_text_add_dl,
        )

        val registrationTooltip = createTooltip(
            type = TooltipType.REGISTRATION_GALMELOR,
            anchorView = registrationTooltipView,
            title = R.string.feed_tooltip_title_registration_galmelor,
            text = R.string.feed_tooltip_text_registration_galmelor,
        )

        val servicesTooltip = createTooltip(
            type = TooltipType.SERVICES,
            anchorView = servicesTooltipView,
            title = R.string.feed_tooltip_title_services,
            text = R.string.feed_tooltip_text_services,
        )

        return ArrayList<Tooltip>().apply {
            if (finesTooltip != null && availableTooltips.contains(TooltipType.FINES)) {
                add(finesTooltip)
            }
            if (addInnTooltip != null && availableTooltips.contains(TooltipType.ADD_INN)) {
                add(addInnTooltip)
            }
            if (addDlTooltip != null && availableTooltips.contains(TooltipType.ADD_DL)) {
                add(addDlTooltip)
            }
            if (registrationTooltip != null && availableTooltips.contains(TooltipType.REGISTRATION_GALMELOR)) {
                add(registrationTooltip)
            }
            if (servicesTooltip != null && availableTooltips.contains(TooltipType.SERVICES)) {
                add(servicesTooltip)
            }
        }
    }

    override fun openDeepLink(deeplink: String) {
        activity?.let {
            startActivity(DeepLinkActivity.createDeeplinkIntent(it, deeplink))
        }
    }

    /**
     * Only the add action is handled here; all other items fall through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_add -> {
                val activity = activity ?: return true
                // The popup is anchored on the toolbar item's own view, which is looked up through
                // the activity by the menu item id.
                val anchor = activity.findViewById<View>(R.id.action_add)

                PopupMenu(activity, anchor).apply {
                    inflate(R.menu.popup_menu_fines_add)

                    tintMenuItemIcon(activity, R.id.add_transport)
                    tintMenuItemIcon(activity, R.id.add_dl)
                    tintMenuItemIcon(activity, R.id.add_inn)

                    // Feature toggle 212 hides adding an organization
                    if (App.getComponent().getFeatures().isEnabled(212)) {
                        hideMenuItem(R.id.add_organization)
                    } else {
                        tintMenuItemIcon(activity, R.id.add_organization)
                    }

                    setOnMenuItemClickListener { item ->
                        presenter.onAddMenuItemClick(item.itemId)

                        true
                    }

                    // The menu is shown through MenuPopupHelper with icons forced on, since a
                    // plain PopupMenu hides item icons; PopupMenu.show itself is never called.
                    MenuPopupHelper(activity, menu as MenuBuilder, anchor).run {
                        setForceShowIcon(true)
                        show()
                    }
                }

                // The click counts as handled even when the activity was missing and no popup was
                // shown.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Tints the item's icon gray; the id must exist in the inflated menu, because the item
     * returned by findItem is used without a null check.
     */
    private fun PopupMenu.tintMenuItemIcon(activity: FragmentActivity, itemId: Int) {
        menu.findItem(itemId).run {
            CommonUtils.tintIcon(icon, activity, R.color.base_gray)
        }
    }

    /**
     * Hides the item instead of removing it, so the menu keeps its structure.
     */
    private fun PopupMenu.hideMenuItem(itemId: Int) {
        menu.findItem(itemId).run {
            isVisible = false
        }
    }

    companion object {

        /**
         * Delay in milliseconds between the jump in scrollToTooltip and the tooltip lookup, which
         * leaves time for the layout pass.
         */
        private const val TIME_POST_DELAY_MS = 10L
    }
}
