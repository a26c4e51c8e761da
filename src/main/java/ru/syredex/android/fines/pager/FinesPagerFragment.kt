/*
 * Runs the fines screen: a tabbed ViewPager of fine lists, a floating action menu and empty-state
 * button for adding documents, a toolbar with add and QR actions, and a bubble tooltip anchored to
 * the QR icon. A Moxy presenter, seeded from the fragment arguments and the saved tab id, drives
 * the screen through the MainView callbacks. Toolbar clicks, FAB clicks, page swipes and the
 * adding dialog's fragment result are forwarded back to it. The selected tab id lives in the
 * presenter and is saved with the instance state. setData, selectTab and scrollInnerFragment use
 * the lateinit adapter, so onViewReady must run before them.
 */
package ru.syredex.android.fines.pager

import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager
import app.base.fragment.BaseBindingFragment
import app.inject.getErrorMessage
import app.inject.getLocationOnScreen as getLocationPointOnScreen
import app.inject.hasNotificationId
import app.inject.showToastMessage
import app.inject.tintDrawableRes
import app.main.Callback
import app.model.DocumentType2
import app.organization.select.ProfileBottomAddingDialog
import app.base2.LoadingDialog
import app.ui.binding.FragmentFinesPagerBinding
import com.daasuu.bl.ArrowDirection
import com.daasuu.bl.BubbleLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.play.core.review.ReviewInfo
import feedback.ReviewBottomDialog
import moxy.ktx.moxyPresenter
import notifications.NotificationSettingsDialog
import ru.syredex.android.common.app.App
import ru.syredex.android.main.popup.CustomBottomDialogFragment
import ru.syredex.android.profile.top.ProfilePresenter
import ru.syredex.android.profile.top.adding.AddingActivity
import ru.syredex.android.taxes.add.TaxDocType
import ru.syredex.android.taxes.add.combo.AddTaxDocsActivity
import ru.syredex.android.uin.RenbeLixActivity
import ru.rostaxes.android.R
import ui.collectemail.CollectEmailFragment
import ui.main.MainView
import ui.main.TooltipType

class FinesPagerFragment : BaseBindingFragment<FragmentFinesPagerBinding>(), MainView, Callback {

    /**
     * Created lazily on first access, so the apply block runs when the presenter instance is built
     * and copies the argument flags into it. A missing "target_item_id" falls back to the ALL tab
     * value. The first two keys are the ones newInstance writes, and the others come from the
     * extra bundle it merges.
     */
    private val presenter by moxyPresenter {
        App.appComponent.finesPagerPresenter().apply {
            arguments?.let {
                selectedTabId = it.getLong("target_item_id", FineTabItem.Type.ALL.value.toLong())
                pendingRefresh = it.getBoolean("is_open_notification_settings", false)
                pendingUserCheck = it.getBoolean("is_from_registration", false)
                pendingSyncCheck = it.getBoolean("extra_payment_from_success", false)
                pendingTabsCheck = it.hasNotificationId
            }
        }
    }

    /**
     * Holds the endless bounce animator from startBounceAnimation, not a tooltip animation. It is
     * cancelled before it is replaced and in onDestroyView.
     */
    private var tooltipAnimator: ValueAnimator? = null
    /**
     * Keeps the toolbar navigation icon that showBackArrow(false) removed, so showBackArrow(true)
     * can put it back. It stays null until the first hide.
     */
    private var hiddenNavigationIcon: Drawable? = null
    private lateinit var tabAdapter: FinesPagerAdapter

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentFinesPagerBinding {
        return FragmentFinesPagerBinding.inflate(inflater, container, false)
    }

    /**
     * Reading presenter here forces its creation from the arguments. On recreation the saved
     * "tab_id" then overwrites the tab id taken from the arguments, so the tab the user last
     * viewed wins.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            presenter.selectedTabId = it.getLong("tab_id", FineTabItem.Type.ALL.value.toLong())
        }
    }

    override fun onViewReady() {
        tabAdapter = FinesPagerAdapter(childFragmentManager)

        binding.run {
            toolbar.run {
                setTitle(R.string.fines_title)
                inflateMenu(R.menu.menu_fines)
                setOnMenuItemClickListener(::onOptionsItemSelected)
            }

            subscribeToAddingResult()

            fabDocuments.run {
                fabTransport.setOnClickListener(::onTransportFabClicked)
                fabDl.setOnClickListener(::onDlFabClicked)
                fabInn.setOnClickListener(::onInnFabClicked)
                fabOrganization.setOnClickListener(::onOrganizationFabClicked)
                menu.findViewById<View>(com.getbase.floatingactionbutton.R.id.fab_expand_menu_button)
                    .contentDescription = getString(R.string.welcome_add_documents)
            }
            emptyViewDocuments.addDocumentsButton.setOnClickListener(::onEmptyDocumentsAddClicked)

            vpContent.run {
                // Keeps three pages on each side of the current one alive, so swiping between tabs
                // does not rebuild their fragments and getCachedFragment can still find nearby
                // pages.
                offscreenPageLimit = 3
                adapter = tabAdapter

                // Writes every swipe back to the presenter so that onSaveInstanceState stores the
                // tab actually on screen.
                addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                    override fun onPageSelected(position: Int) {
                        val tabId = tabAdapter.getTabIdAt(position)
                        presenter.selectedTabId = tabId
                    }
                })
            }

            // Tabs start hidden and are rebuilt from the adapter by setupWithViewPager;
            // invalidateViews shows the strip only when there is more than one fine.
            tabLayout.run {
                removeAllTabs()
                visibility = View.GONE
                setupWithViewPager(binding.vpContent)
            }

            // The bubble sits under the toolbar, so its arrow points up at the anchor icon.
            blTooltip.root.setArrowDirection(ArrowDirection.TOP)
            blTooltip.ivClose.setOnClickListener(::onTooltipCloseClicked)
        }
    }

    /**
     * Used both as the toolbar's menu click listener and as the fragment's options callback;
     * unknown items fall through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_add -> {
                showAddMenu()
                true
            }
            R.id.action_qr_scan -> {
                presenter.onQrButtonClick()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Runs on every return to the screen: sync flags are cleared before the count is refreshed,
     * and any pending notification is shown last.
     */
    override fun onResume() {
        super.onResume()
        presenter.clearSyncFlags()
        presenter.onFinesCountUpdated()
        presenter.showPendingNotification()
    }

    /**
     * The animator's update listener writes translationY to a view of this binding, so it is
     * stopped before the view goes away.
     */
    override fun onDestroyView() {
        tooltipAnimator?.cancel()
        tooltipAnimator = null
        super.onDestroyView()
    }

    /**
     * Stored under the same "tab_id" key that onCreate reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val selectedTabId = presenter.selectedTabId
        outState.putLong("tab_id", selectedTabId)
    }

    /**
     * The ALL id maps to -1 and leaves the pager where it is. Any other id goes through the
     * adapter, and a -1 from getPositionById is ignored in the same way.
     */
    override fun selectTab(tabItemId: Long) {
        val position: Int = if (tabItemId != FineTabItem.Type.ALL.value.toLong()) {
            tabAdapter.getPositionById(tabItemId)
        } else {
            -1
        }
        if (position != -1) {
            binding.vpContent.currentItem = position
        }
    }

    /**
     * Tab i takes its icon from fineTabItems[i], so tab order must follow item order. getTabAt
     * returns null when i equals tabCount, so that last pass does nothing, and a null icon
     * resource leaves the tab's icon unchanged.
     */
    override fun setData(fineTabItems: List<FineTabItem>, isAuthorizedUserV2: Boolean) {
        tabAdapter.setTabItems(fineTabItems)

        val tabCount = binding.tabLayout.tabCount
        for (i in 0..tabCount) {
            val tab: TabLayout.Tab? = binding.tabLayout.getTabAt(i)
            if (tab != null) {
                fineTabItems[i].getIconRes(isAuthorizedUserV2)
                    ?.let { tab.setIcon(it.toInt()) }
            }
        }
    }

    /**
     * The loading dialog lives in the child fragment manager, so show and dismiss pair up within
     * this fragment.
     */
    override fun showContent() {
        LoadingDialog.dismiss(childFragmentManager)
    }

    override fun showLoading() {
        LoadingDialog.show(childFragmentManager)
    }

    override fun setFabOrganizationVisibility(isVisible: Boolean) {
        val visibility = if (isVisible) View.VISIBLE else View.GONE

        binding.fabDocuments.fabOrganization.visibility = visibility
    }

    /**
     * Hides the bubble and resets the QR icon to the normal toolbar tint. The tint is skipped when
     * the fragment has no context.
     */
    fun hideTooltip() {
        val tooltip = binding.blTooltip.root
        tooltip.visibility = View.GONE
        context?.let {
            val item = binding.toolbar.menu.findItem(R.id.action_qr_scan)
            item.icon?.tintDrawableRes(it, R.color.text_toolbar)
        }
    }

    /**
     * Tints the QR icon blue, fills the bubble's texts, pins it to the right and points the arrow
     * at the icon's centre. Example: screen 1080 px, bubble 600 px, right margin 20 gives offset
     * 460; icon at x 960 with width 96 centres at 1008; arrow width 20 puts the arrow at 1008 -
     * 460 - 10 = 538 px from the bubble's left edge.
     */
    override fun showTooltip(type: TooltipType) {
        context?.let {
            when (type) {
                TooltipType.QR_SCAN -> {
                    val item = binding.toolbar.menu.findItem(R.id.action_qr_scan)
                    item.icon?.tintDrawableRes(it, R.color.base_blue)
                }
            }
        }

        val anchor = when (type) {
            TooltipType.QR_SCAN -> view?.findViewById<View>(R.id.action_qr_scan)
        }
        binding.blTooltip.root.apply {
            val gravity = when (type) {
                TooltipType.QR_SCAN -> Gravity.RIGHT
            }
            (layoutParams as CoordinatorLayout.LayoutParams).gravity = gravity
            binding.blTooltip.tvText.setText(
                when (type) {
                    TooltipType.QR_SCAN -> R.string.tooltip_fines_qr_scan_text
                }
            )
            binding.blTooltip.tvTitle.setText(
                when (type) {
                    TooltipType.QR_SCAN -> R.string.tooltip_fines_qr_scan_title
                }
            )
            // A never-measured bubble reports width 0, which would skew the offset. measure(0, 0)
            // uses unspecified specs to get its natural width first.
            if (measuredWidth == 0) {
                measure(0, 0)
            }
            if (anchor != null) {
                // Positions the arrow at once only when the icon has a settled layout; otherwise a
                // one-shot layout listener does it after the next pass.
                if (ViewCompat.isLaidOut(anchor) && !anchor.isLayoutRequested) {
                    // Anchor is already laid out, so the arrow can be positioned right away
                    val viewPoint = anchor.getLocationPointOnScreen()
                    val layoutMargins = (layoutParams as? MarginLayoutParams)
                    val offset = resources.displayMetrics.widthPixels - measuredWidth -
                        (layoutMargins?.rightMargin ?: 0)
                    setArrowPosition(viewPoint.x + anchor.width / 2F - offset - arrowWidth / 2F)
                } else {
                    anchor.addOnLayoutChangeListener(TooltipPositionListener(this, gravity))
                }
            }
            // Tapping anywhere on the bubble runs the tooltip's action and hides it.
            setOnClickListener { onQrTooltipClicked(type, this, it) }
            visibility = View.VISIBLE
        }
    }

    override fun openCollectEmailDialog() {
        CollectEmailFragment.newInstance(
            getString(R.string.collect_email_title),
            getString(R.string.collect_email_subtitle)
        ).show(childFragmentManager, null)
    }

    /**
     * Hiding keeps the current icon for later reuse, and showing restores it only if one was
     * stored earlier.
     */
    override fun showBackArrow(isVisible: Boolean) {
        if (isVisible) {
            hiddenNavigationIcon?.let { binding.toolbar.navigationIcon = it }
            binding.toolbar.setNavigationOnClickListener(::onBackClicked)
        } else {
            binding.toolbar.navigationIcon?.let { hiddenNavigationIcon = it }
            binding.toolbar.navigationIcon = null
        }
    }

    /**
     * With zero fines, unauthorized users see contentPager and authorized users see emptyView;
     * with any fines both are gone. The tab strip appears only above one fine. Every call restarts
     * the bounce on the count container.
     */
    override fun invalidateViews(finesCount: Int, isAuthorizedUserV2: Boolean) {
        binding.run {
            tabLayout.visibility = if (finesCount > 1) View.VISIBLE else View.GONE

            contentPager.visibility = if (finesCount == 0 && !isAuthorizedUserV2) {
                View.VISIBLE
            } else {
                View.GONE
            }
            emptyView.visibility = if (finesCount == 0 && isAuthorizedUserV2) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The last expression of the run block is this container, which the following let
            // hands to startBounceAnimation.
            emptyViewDocuments.countFinesContainer
        }
            .let { startBounceAnimation(it) }
    }

    private fun onTooltipCloseClicked(view: View) {
        hideTooltip()
    }

    private fun onTransportFabClicked(view: View) {
        presenter.onFabClick(R.id.fab_transport)
    }

    private fun onDlFabClicked(view: View) {
        presenter.onFabClick(R.id.fab_dl)
    }

    private fun onInnFabClicked(view: View) {
        presenter.onFabClick(R.id.fab_inn)
    }

    private fun onOrganizationFabClicked(view: View) {
        presenter.onFabClick(R.id.fab_organization)
    }

    /**
     * The empty-state button goes through the same presenter route as the transport FAB.
     */
    private fun onEmptyDocumentsAddClicked(view: View) {
        presenter.onFabClick(R.id.fab_transport)
    }

    /**
     * Moves the view down 24 px and back over 1500 ms, repeating without end. Any previous
     * animator is cancelled first so only one writes translationY.
     */
    private fun startBounceAnimation(view: View) {
        tooltipAnimator?.cancel()
        val animator = ValueAnimator.ofFloat(0F, 24F, 0F).apply {
            interpolator = AccelerateDecelerateInterpolator()
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            duration = 1500L
            addUpdateListener { this@FinesPagerFragment.updateBounce(view, it) }
            start()
        }
        tooltipAnimator = animator
    }

    private fun updateBounce(view: View, animation: ValueAnimator) {
        view.translationY = animation.animatedValue as Float
    }

    /**
     * Shown through parentFragmentManager, the same manager subscribeToAddingResult listens on, so
     * its result reaches this fragment.
     */
    private fun showAddMenu() {
        ProfileBottomAddingDialog
            .newInstance(R.string.event_fines_menu_add_click)
            .show(parentFragmentManager, null)
    }

    /**
     * Bound to this fragment's lifecycle, so results are delivered only while it is at least
     * started; only results set under this key arrive here.
     */
    private fun subscribeToAddingResult() {
        parentFragmentManager.setFragmentResultListener(
            "request_key_bottom_adding",
            this
        ) { _, bundle ->
            onAddingResult(bundle)
        }
    }

    /**
     * A bundle without the parcelable is silently ignored.
     */
    private fun onAddingResult(result: Bundle) {
        val argResult = result.getParcelable<ProfilePresenter.AddingResult>("arg_bottom_adding_result")
        if (argResult != null) {
            presenter.onAddingResult(argResult)
        }
    }

    private fun onBackClicked(view: View) {
        activity?.onBackPressed()
    }

    /**
     * Callback completion is turned into the presenter's no-fines state.
     */
    override fun onComplete() {
        presenter.showNoFines()
    }

    /**
     * Only DL forwards requestCode as "from"; the other types ignore it. Types without a case
     * throw IllegalArgumentException, and without a context nothing starts.
     */
    override fun openAdding(type: DocumentType2, requestCode: Int) {
        val intent = context?.let {
            when (type) {
                DocumentType2.TRANSPORT -> {
                    AddingActivity.newIntent(it, DocumentType2.TRANSPORT)
                }
                DocumentType2.DL -> {
                    AddingActivity.newIntent(it, DocumentType2.DL, from = requestCode)
                }
                DocumentType2.INN -> {
                    AddTaxDocsActivity.createIntent(it, type = TaxDocType.INN)
                }
                DocumentType2.PASSPORT -> {
                    AddTaxDocsActivity.createIntent(it, type = TaxDocType.PASSPORT)
                }
                DocumentType2.SNILS -> {
                    AddTaxDocsActivity.createIntent(it, type = TaxDocType.SNILS)
                }
                DocumentType2.ORGANIZATION -> {
                    AddingActivity.newIntent(it, DocumentType2.ORGANIZATION)
                }
                else -> throw IllegalArgumentException("Unsupported DocumentType")
            }
        }
        intent?.let(::startActivity)
    }

    /**
     * Uses the host activity as context; a detached fragment starts nothing.
     */
    override fun openAddingCar(isFromRegistration: Boolean) {
        val intent = activity?.let {
            AddingActivity.newIntent(it, DocumentType2.TRANSPORT, isRegistration = isFromRegistration)
        }
        intent?.let(::startActivity)
    }

    override fun openAddingOrganization() {
        val intent = activity?.let {
            AddingActivity.newIntent(it, DocumentType2.ORGANIZATION)
        }
        intent?.let(::startActivity)
    }

    override fun openAddingDl(requestCode: Int) {
        val intent = activity?.let {
            AddingActivity.newIntent(it, DocumentType2.DL, from = requestCode)
        }
        intent?.let(::startActivity)
    }

    override fun openAddingInn() {
        val intent = activity?.let {
            AddTaxDocsActivity.createIntent(it)
        }
        intent?.let(::startActivity)
    }

    override fun openNotificationSettings() {
        NotificationSettingsDialog().show(childFragmentManager, null)
    }

    override fun openReviewDialog(reviewInfo: ReviewInfo) {
        ReviewBottomDialog.newInstance(reviewInfo)
            .show(childFragmentManager, null)
    }

    override fun openQrScanActivity() {
        val intent = context?.let {
            RenbeLixActivity.createIntent(it)
        }
        intent?.let(::startActivity)
    }

    override fun collapseMenu() {
        binding.fabDocuments.menu.collapse()
    }

    /**
     * Asks the visible page's cached fragment to scroll to the top; when no fragment is cached for
     * that position nothing happens.
     */
    override fun scrollInnerFragment() {
        val fragment = tabAdapter.getCachedFragment(binding.vpContent.currentItem)
        fragment?.presenter?.scrollListToTop()
    }

    /**
     * Turns the error payload into a message and shows it as a toast, only while attached.
     */
    override fun showError(payload: Bundle) {
        context?.let {
            val errorMessage = payload.getErrorMessage(it)
            it.showToastMessage(errorMessage)
        }
    }

    override fun showCustomPopup(data: CustomBottomDialogFragment.Data) {
        CustomBottomDialogFragment.newInstance(data)
            .show(childFragmentManager, "")
    }

    /**
     * Tapping the QR tooltip does the same as the toolbar QR button and then hides the bubble.
     */
    private fun onQrTooltipClicked(type: TooltipType, layout: BubbleLayout, view: View) {
        if (type == TooltipType.QR_SCAN) {
            presenter.onQrButtonClick()
        }
        hideTooltip()
    }

    // Positions the tooltip arrow under the anchor once the anchor has been laid out
    private class TooltipPositionListener(private val layout: BubbleLayout, private val gravity: Int) :
        View.OnLayoutChangeListener {
        /**
         * Removes itself first so it fires only once. scrHalfWidth holds the full screen width in
         * pixels. Right gravity uses the same offset as showTooltip; any other gravity offsets by
         * the left margin only.
         */
        override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            view.removeOnLayoutChangeListener(this)

            val viewPoint = view.getLocationPointOnScreen()
            val scrHalfWidth = layout.resources.displayMetrics.widthPixels
            val layoutMargins = (layout.layoutParams as? MarginLayoutParams)
            val offset = when (gravity) {
                Gravity.RIGHT -> {
                    scrHalfWidth - layout.measuredWidth - (layoutMargins?.rightMargin ?: 0)
                }
                else -> {
                    layoutMargins?.leftMargin ?: 0
                }
            }
            layout.setArrowPosition(viewPoint.x + view.width / 2F - offset - layout.arrowWidth / 2F)
        }
    }

    companion object {

        /**
         * The extra bundle is merged last, so its keys override the two set here. A null
         * finesTabId is stored as null, which getLong in the presenter setup reads as the ALL
         * default.
         */
        fun newInstance(finesTabId: Long?, openNotification: Boolean, bundle: Bundle): FinesPagerFragment {
            return FinesPagerFragment().apply {
                arguments = bundleOf(
                    "target_item_id" to finesTabId,
                    "is_open_notification_settings" to openNotification
                ).apply {
                    putAll(bundle)
                }
            }
        }
    }
}
