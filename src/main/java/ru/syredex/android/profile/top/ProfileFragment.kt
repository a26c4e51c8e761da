/*
 * Shows the profile's documents screen: a two-column grid of document, organization, transport and
 * add-document cells, a support banner and two tooltips, all driven by a Moxy presenter that
 * answers through the view interface this class implements. Clicks on cells, the toolbar, the add
 * button and the tooltips go to the presenter, which calls back with setItems, setGridPositions,
 * openAddDocument, showTooltipShowcase and similar. Screen results return three ways:
 * addDocsLauncher passes a boolean to showTransportTooltip, urlOpener triggers onSyncRequested,
 * and a fragment result listener passes the bottom dialog's choice to onAddingResultSelected. The
 * INN tooltip waits for a list layout pass, is placed beside one cell, then follows that cell
 * while the list scrolls.
 */
package ru.syredex.android.profile.top

import grid.ClickListenerAdapter
import grid.GridSpacingDecoration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import app.base.fragment.BaseBindingFragment
import com.daasuu.bl.ArrowDirection
import com.daasuu.bl.BubbleLayout
import app.ui.binding.FragmentProfileBinding
import app.organization.select.ProfileBottomAddingDialog
import profile.documents.AppHeaderHolder
import profile.documents.AppHeaderItem
import profile.documents.AddDocumentHolder
import profile.documents.AddDocumentVO
import profile.documents.DividerHolder
import profile.documents.DocumentsOrder
import profile.documents.OrganizationHolder
import profile.documents.OrganizationItem
import profile.documents.ProfileDocumentHolder
import profile.documents.ProfileDocumentItem
import profile.documents.MarginAddDocumentHolder
import profile.documents.AddMoreItem
import profile.documents.TransportPolicyHolder
import profile.documents.TransportVO
import moxy.ktx.moxyPresenter
import policy.status.PayPolicyDialog
import app.model.ProfileView as AllRightBinding
import app.model.DocumentType2
import ru.syredex.android.common.app.App
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.feed.notifications.user.UserNotificationsActivity
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse
import ru.syredex.android.profile.top.adding.AddingActivity
import ru.syredex.android.profile.top.adding.AddingContract
import ru.syredex.android.profile.top.common.ProfileCommonDocumentActivity
import ru.syredex.android.taxes.add.TaxDocType
import ru.syredex.android.taxes.add.combo.AddTaxDocsActivity
import ru.rostaxes.android.R
import com.takusemba.spotlight.shape.RoundedRectangle as RoundedRectShape
import deeplink.Spotlight as SpotlightOverlay
import deeplink.SpotlightTarget
import app.inject.BrowserLauncher
import app.inject.VerticalAnchor
import app.inject.getErrorMessage
import app.inject.positionHorizontally
import app.inject.positionVertically
import app.inject.setImageTintRes
import app.inject.showToastMessage

/**
 * Implements the presenter's view interface, so every override below is called by ProfilePresenter
 * rather than by the fragment itself.
 */
class ProfileFragment :
    BaseBindingFragment<FragmentProfileBinding>(),
    AllRightBinding {

    companion object {

    }

    /**
     * Obtained from App.appComponent through the moxyPresenter delegate.
     */
    private val presenter: ProfilePresenter by moxyPresenter {
        App.appComponent.profilePresenter()
    }
    /**
     * Kept so hideTooltipShowcase can dismiss it; it stays null until showTooltipShowcase runs, so
     * an earlier hide does nothing.
     */
    private var tooltipShowcase: SpotlightOverlay? = null
    /**
     * Registered as a property initializer, because the Activity Result API requires registration
     * before the fragment is created.
     */
    private val addDocsLauncher =
        registerForActivityResult(AddingContract(), ::onBooleanResult)
    /**
     * Assigned in onCreate, so openUrl called before that does nothing.
     */
    private var urlOpener: BrowserLauncher? = null
    /**
     * Built on first access, which is in onViewReady; a click on any cell sends its item to
     * presenter.onDocumentItemClick and ignores the Bundle.
     */
    private val adapter by lazy {
        ClickListenerAdapter { item: Any, _: Bundle ->
            presenter.onDocumentItemClick(item)
        }.apply {
            typeStore.add(AddDocumentVO::class to { parent: ViewGroup -> AddDocumentHolder(parent) })
            typeStore.add(DocumentsOrder::class to { parent: ViewGroup -> DividerHolder(parent) })
            typeStore.add(AppHeaderItem::class to { parent: ViewGroup -> AppHeaderHolder(parent) })
            typeStore.add(ProfileDocumentItem::class to { parent: ViewGroup -> ProfileDocumentHolder(parent) })
            // The transport cell gets three callbacks; a null action or event string is turned
            // into an empty string before it reaches the presenter.
            typeStore.add(TransportVO::class to { parent: ViewGroup ->
                TransportPolicyHolder(
                    parent,
                    { action: String?, eventClick: String? -> presenter.onActionClick(action.orEmpty(), eventClick.orEmpty()) },
                    { action: String?, eventClick: String? -> presenter.onDeepLinkOpen(action.orEmpty(), eventClick.orEmpty()) },
                    { action: String?, eventClick: String? -> presenter.onPolicyLinkClick(action.orEmpty(), eventClick.orEmpty()) }
                )
            })
            typeStore.add(OrganizationItem::class to { parent: ViewGroup -> OrganizationHolder(parent) })
            typeStore.add(AddMoreItem::class to { parent: ViewGroup -> MarginAddDocumentHolder(parent) })
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentProfileBinding {
        // attachToParent is false because the fragment framework adds the returned root view
        // itself.
        return FragmentProfileBinding.inflate(inflater, container, false)
    }

    /**
     * Only wires views and listeners; the list content and the span of each cell arrive later from
     * setItems and setGridPositions.
     */
    override fun onViewReady() = with(binding) {
        toolbarDocuments.setTitle(R.string.documents_title)
        toolbarDocuments.setNavigationOnClickListener(::onNavigationClick)
        with(rvItems) {
            adapter = this@ProfileFragment.adapter
            // Two spans per row; setGridPositions decides whether a cell takes one span or both.
            layoutManager = GridLayoutManager(context, 2)
        }
        fabAddDocs.setOnClickListener(::onAddDocumentsClick)
        with(blAddInnTooltip) {
            titleText.setText(R.string.tooltip_profile_add_inn_title)
            messageText.setText(R.string.tooltip_profile_add_inn_text)
            blContainer.setOnClickListener(::onInnTooltipClick)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered against the activity's result registry with this fragment as lifecycle owner,
        // keyed by the class name; whatever result comes back, onDocsAddedResult asks the
        // presenter to sync.
        urlOpener = BrowserLauncher(
            key = ProfileFragment::class.java.simpleName,
            activityResultRegistry = requireActivity().activityResultRegistry,
            lifecycleOwner = this,
            callback = ::onDocsAddedResult
        )
    }

    private fun onNavigationClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // Hands the toolbar's back arrow to the activity's back handling; when detached, activity
        // is null and nothing happens.
        activity?.onBackPressed()
    }

    private fun onAddingResult(
        @Suppress("UNUSED_PARAMETER") requestKey: String,
        args: Bundle
    ) {
        // The dialog's choice arrives under this key; when it is missing, the result is dropped
        // and the presenter is not called.
        args.getParcelable<ProfilePresenter.AddingResult>("arg_bottom_adding_result")?.let {
            presenter.onAddingResultSelected(it)
        }
    }

    /**
     * Reads the button's measured size, so it only gives a useful cutout after layout. If the
     * button measures 56 by 56 px and size_s is 8 px, the cutout is 64 by 64 px with size_xxxxl
     * corners.
     */
    private fun buildTooltipShowcase(): SpotlightTarget = with(binding) {
        val showcaseOffset = resources.getDimensionPixelSize(R.dimen.size_s)
        val corner = resources.getDimensionPixelSize(R.dimen.size_xxxxl)
        SpotlightTarget.Builder()
            .anchorToView(fabAddDocs)
            .setShape(
                RoundedRectShape(
                    fabAddDocs.height + showcaseOffset.toFloat(),
                    fabAddDocs.width + showcaseOffset.toFloat(),
                    corner.toFloat(),
                    0L
                )
            )
            .setTargetId(1)
            .setOverlay(layoutInflater.inflate(R.layout.tooltip_profile_add_transport, FrameLayout(requireContext())).apply {
                // inflate with a non-null root attaches the layout to that new FrameLayout and
                // returns it, so this outside-click listener sits on the frame that wraps the
                // whole overlay.
                setOnClickListener(::onTooltipOutsideClick)
                findViewById<BubbleLayout>(R.id.bbTip).apply {
                    findViewById<ImageView>(R.id.ivClose).setOnClickListener(::onTooltipCloseClick)
                    findViewById<View>(R.id.btnOk).setOnClickListener(::onTooltipOkClick)
                    // The bubble can only be placed above the button once it has been measured
                    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

                        // Places the bubble above the add button with a size_s gap, points its
                        // arrow down at the button, and sets it visible only after that placement.
                        override fun onGlobalLayout() {
                            this@apply.positionVertically(
                                fabAddDocs,
                                bottomMargin = this@ProfileFragment.resources.getDimensionPixelSize(R.dimen.size_s),
                                gravityPriority = VerticalAnchor.TOP
                            )
                            setArrowDirection(ArrowDirection.BOTTOM_CENTER)
                            visibility = View.VISIBLE
                            // Removing the listener makes the placement run once, so later layout
                            // passes do not move the bubble again.
                            viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                    })
                }
            })
            .build()
    }

    /**
     * Each of the three tooltip handlers only reports its own event string resource to
     * onSupportWidgetShown; none dismisses the showcase here, since hideTooltipShowcase is the
     * only code in this class that does.
     */
    private fun onTooltipOutsideClick(@Suppress("UNUSED_PARAMETER") view: View) {
        presenter.onSupportWidgetShown(
            eventRes = R.string.event_tooltip_profile_add_organization_car_outside_click
        )
    }

    private fun onTooltipCloseClick(@Suppress("UNUSED_PARAMETER") view: View) {
        presenter.onSupportWidgetShown(
            eventRes = R.string.event_tooltip_profile_add_organization_car_close_click
        )
    }

    private fun onTooltipOkClick(@Suppress("UNUSED_PARAMETER") view: View) {
        presenter.onSupportWidgetShown(
            eventRes = R.string.event_tooltip_profile_add_organization_car_ok_click
        )
    }

    /**
     * Clicking the INN tooltip asks the presenter to refresh the documents; the tooltip itself is
     * not hidden here.
     */
    private fun onInnTooltipClick(@Suppress("UNUSED_PARAMETER") view: View) = presenter.refreshDocumentsAfterAdd()

    /**
     * Each call builds a new showcase with one target and replaces the stored reference; zero
     * duration means no fade.
     */
    override fun showTooltipShowcase() {
        tooltipShowcase = SpotlightOverlay.Builder(requireActivity())
            .setTargetList(arrayListOf(buildTooltipShowcase()))
            .setBackgroundColor(R.color.base_black_transparent)
            .setDuration(0)
            .setInterpolator(DecelerateInterpolator(2f))
            .build()
            .apply { start() }
    }

    override fun hideTooltipShowcase() {
        // Safe call, so a call before any showcase exists does nothing.
        tooltipShowcase?.dismiss()
    }

    /**
     * The result listener uses this fragment as lifecycle owner, and registering again under the
     * same key replaces the previous listener, so repeated clicks leave one listener delivering to
     * onAddingResult.
     */
    private fun onAddDocumentsClick(@Suppress("UNUSED_PARAMETER") view: View) {
        presenter.onRefresh()
        ProfileBottomAddingDialog
            .newInstance(R.string.event_profile_add_documents_click)
            .show(parentFragmentManager, null)
        parentFragmentManager.setFragmentResultListener("request_key_bottom_adding", this, ::onAddingResult)
    }

    override fun setItems(items: List<Any>) {
        // The whole list is rebound on every update, with no diffing of old and new items.
        adapter.setItems(items)
        adapter.notifyDataSetChanged()
    }

    /**
     * Loading state: only the loading view is shown inside the banner, and the banner itself is
     * made visible.
     */
    override fun showSupportBannerLoading() {
        with(binding.viewSupportBanner) {
            viewLoading.root.isVisible = true
            viewItem.root.isVisible = false
            root.isVisible = true
        }
    }

    /**
     * Fills and shows the widget row while hiding the loading view; the click listener captures
     * url, so each call replaces the link the row opens.
     */
    override fun showSupportWidget(url: String) {
        with(binding.viewSupportBanner) {
            viewLoading.root.isVisible = false
            with(viewItem) {
                tvTitle.setText(R.string.support_widget_title)
                tvSubtitle.setText(R.string.support_widget_subtitle)
                ivImageLeft.setImageResource(R.drawable.img_support_widget)
                ivIconRight.setImageResource(R.drawable.ic_app_arrow_right)
                ivIconRight.setImageTintRes(R.color.base_black)
                tvTitle.isVisible = true
                tvSubtitle.isVisible = true
                ivImageLeft.isVisible = true
                ivIconRight.isVisible = true
                container.setBackgroundResource(R.drawable.bg_support_widget)
            }
            viewItem.root.setOnClickListener { onSupportClick(url, it) }
            viewItem.root.isVisible = true
            root.isVisible = true
        }
    }

    override fun hideSupportBanner() {
        // Only the outer banner is hidden; both show methods set the inner views again, so no
        // inner state needs resetting.
        binding.viewSupportBanner.root.isVisible = false
    }

    private fun onSupportClick(deepLink: String, @Suppress("UNUSED_PARAMETER") view: View) {
        presenter.onSupportWidgetClick(deepLink)
    }

    override fun showErrorMessage(payload: Bundle) {
        // Skipped when the fragment is not attached and there is no context to build the message
        // or toast.
        context?.let { it.showToastMessage(payload.getErrorMessage(it)) }
    }

    override fun showEmpty() {

    }

    override fun hideProgress() {

    }

    override fun openUrl(url: String) {
        // requireContext throws if the fragment is detached.
        urlOpener?.openUrl(requireContext(), url)
    }

    override fun openDeepLink(deeplink: String) {
        // Uses requireContext and throws when detached, while openAction below skips silently in
        // that case; both go through DeepLinkActivity.
        startActivity(DeepLinkActivity.createDeeplinkIntent(requireContext(), deeplink))
    }

    override fun openAction(action: String) {
        activity?.let {
            startActivity(DeepLinkActivity.createDeeplinkIntent(it, action))
        }
    }

    override fun openUserNotifications(url: String) {
        startActivity(UserNotificationsActivity.createIntent(requireContext(), url))
    }

    /**
     * Listed positions take one of two spans (half width) and every other position takes the full
     * row. With gridPositions [1, 2], cells 1 and 2 share a row while cells 0 and 3 each fill one.
     */
    override fun setGridPositions(gridPositions: List<Int>) = with(binding) {
        val margin = resources.getDimensionPixelSize(R.dimen.size_m)
        // Old decorations are removed first so repeated calls do not stack spacing on top of each
        // other.
        for (i in 0 until rvItems.itemDecorationCount) {
            rvItems.removeItemDecorationAt(i)
        }
        rvItems.addItemDecoration(GridSpacingDecoration(gridPositions, margin))
        (rvItems.layoutManager as GridLayoutManager).spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (gridPositions.contains(position)) 1 else 2
            }
        }
    }

    /**
     * Opens the common document screen for the given type and id.
     */
    override fun openDocumentScreen(type: DocumentType2, id: Long) {
        startActivity(
            ProfileCommonDocumentActivity.newIntent(
                requireContext(),
                type,
                id
            )
        )
    }

    /**
     * Same screen as openDocumentScreen, but it receives the bank card object instead of an id.
     */
    override fun openBankCard(type: DocumentType2, bankCard: PaymentRecurringInfoResponse.BankCard) {
        startActivity(
            ProfileCommonDocumentActivity.newBankCardIntent(
                requireContext(),
                type,
                bankCard
            )
        )
    }

    override fun showPayPolicy(action: String, eventClick: String) {
        // Shown from childFragmentManager, so the dialog belongs to this fragment.
        PayPolicyDialog.newInstance(action, eventClick)
            .show(childFragmentManager, null)
    }

    /**
     * AddingContract turns the organization screen's result into a boolean, and the presenter
     * decides from it whether to show the transport tooltip.
     */
    private fun onBooleanResult(isAdded: Boolean) = presenter.showTransportTooltip(isAdded)

    /**
     * Only ORGANIZATION goes through addDocsLauncher and returns a result; the other types start
     * screens without one. count is used only for DL, so openAddDocument(DL, 3) opens
     * AddingActivity with from = 3. Nothing happens when there is no context.
     */
    override fun openAddDocument(type: DocumentType2, count: Int) {
        context?.let {
            if (type == DocumentType2.ORGANIZATION) {
                addDocsLauncher.launch(
                    AddingContract.Params(DocumentType2.ORGANIZATION)
                )
            } else {
                startActivity(
                    when (type) {
                        DocumentType2.TRANSPORT -> {
                            AddingActivity.newIntent(
                                it,
                                DocumentType2.TRANSPORT
                            )
                        }

                        DocumentType2.DL -> {
                            AddingActivity.newIntent(
                                it,
                                DocumentType2.DL,
                                from = count
                            )
                        }

                        DocumentType2.INN -> {
                            AddTaxDocsActivity.createIntent(
                                context = it,
                                type = TaxDocType.INN,
                            )
                        }

                        DocumentType2.PASSPORT -> {
                            AddTaxDocsActivity.createIntent(
                                context = it,
                                type = TaxDocType.PASSPORT,
                            )
                        }

                        DocumentType2.SNILS -> {
                            AddTaxDocsActivity.createIntent(
                                context = it,
                                type = TaxDocType.SNILS,
                            )
                        }

                        else -> {
                            // Any other type, such as one the presenter should not send here,
                            // throws instead of opening a screen.
                            throw IllegalArgumentException("Unsupported DocumentType")
                        }
                    }
                )
            }
        }
    }

    /**
     * The result content is ignored; any return from the browser starts a sync.
     */
    private fun onDocsAddedResult(@Suppress("UNUSED_PARAMETER") result: ActivityResult) {
        presenter.onSyncRequested()
    }

    /**
     * Waits for the list's next layout pass so the view holder at position exists, then runs once
     * and removes itself. If no holder exists even then, showInnTooltipFor shows nothing.
     */
    override fun showInnTooltipWhenReady(position: Int) {
        binding.rvItems.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                showInnTooltipFor(position)
                binding.rvItems.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    override fun dismissInnTooltip(animate: Boolean) {
        // Does nothing when the tooltip is already hidden. With animate it fades to zero alpha
        // over 300 ms and then hides, otherwise it hides at once.
        if (binding.blAddInnTooltip.blContainer.isVisible) {
            if (animate) {
                binding.blAddInnTooltip.blContainer.animate()
                    .alpha(0f)
                    .setDuration(300)
                    .withEndAction {
                        hideInnTooltip()
                    }
            } else {
                hideInnTooltip()
            }
        }
    }

    private fun showInnTooltipFor(position: Int) {
        val holder = binding.rvItems.findViewHolderForAdapterPosition(position)
        val anchorView = holder?.itemView ?: return
        // Horizontal placement is done once here, while the vertical position is set by the scroll
        // listener each time the list scrolls.
        val horizontalMargin = resources.getDimensionPixelSize(R.dimen.size_l)
        binding.blAddInnTooltip.blContainer.positionHorizontally(anchorView, horizontalMargin)
        // Vertical offset is twice profile_bottom_padding; with 16 px padding the tooltip sits 32
        // px from its anchor.
        val extraOffset = resources.getDimensionPixelSize(R.dimen.profile_bottom_padding) * 2
        // Keeps the tooltip next to its anchor while the list scrolls
        val scrollListener = ViewTreeObserver.OnScrollChangedListener {
            updateTooltipPosition(anchorView, extraOffset)
        }
        anchorView.viewTreeObserver.addOnScrollChangedListener(scrollListener)

        // Alpha is reset because a previous animated dismiss left it at zero.
        binding.blAddInnTooltip.blContainer.alpha = 1f
        binding.blAddInnTooltip.blContainer.isVisible = true

        // While the anchor is attached, the scroll listener stays until the anchor detaches; an
        // anchor that is already detached has the listener removed at once, so the tooltip does
        // not follow it.
        if (anchorView.isAttachedToWindow) {
            anchorView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) = Unit
                override fun onViewDetachedFromWindow(v: View) {
                    anchorView.removeOnAttachStateChangeListener(this)
                    v.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
                }
            })
        } else {
            anchorView.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
        }
    }

    private fun hideInnTooltip() {
        // Only visibility changes; the tooltip keeps its last position and alpha until the next
        // show.
        binding.blAddInnTooltip.blContainer.isVisible = false
    }

    private fun updateTooltipPosition(anchorView: View, extraOffset: Int) {
        // Repositions the tooltip against the anchor's current place using the precomputed offset.
        binding.blAddInnTooltip.blContainer.positionVertically(
            anchorView,
            extraOffset
        )
    }
}
