/*
 * Presenter for the main screen's bottom tabs. It builds the ordered tab list, handles the launch
 * arguments on first attach (notification open, share link, initial tab), then subscribes to
 * several count sources. Those sources drive tab badges, the launcher icon badge and the dynamic
 * app shortcuts, and the presenter also shows one-off offers, the contact form and fullscreen
 * stories. setArguments must be called before the first view attach, because several start-up
 * steps read the lateinit arguments. Badge text follows one convention throughout: digits show a
 * count, an empty string clears the marker and a single space shows a marker without a number.
 */
package ru.syredex.android.main

import android.content.Context
import android.content.pm.ShortcutManager
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.analytics.AnalyticsTracker
import app.feed.repository.WidgetListRepository
import app.feed2.ContactFormUseCase
import app.feed2.PopupCountSource
import app.feed2.TaxFineOrderCountSource
import app.feed2.FineOrderCountSource
import app.feed2.AllCountsSource
import app.feed2.TaxSubscriptionSource
import app.inject.FlavorProvider
import app.inject.PlayServicesChecker
import app.inject.handleNotificationOpen
import app.inject.ignore
import app.inject.isHttpLink
import app.inject.trackNotificationSource
import app.main.BadgeStateStore
import app.main.MainView
import app.review.ContextOffersManager
import app.review.FeatureStore
import stories.GetFullscreenStoriesUseCase
import java.util.Collections
import moxy.InjectViewState
import policy.status.PolicyStatusUseCase
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.notification.NotificationHelper
import ru.syredex.android.common.notification.NotificationModel
import ru.rostaxes.android.R
import taxes.HasUnpaidTaxesInHiddenInnsUseCase

/**
 * Implements MainMenuView, so the view forwards tab taps to clickMenu; every other entry point is
 * either onFirstViewAttach or one of the public callbacks below.
 */
@InjectViewState
class MainFragmentPresenter(
    private val context: Context,
    private val mainModel: BadgeStateStore,
    private val notificationModel: NotificationModel,
    private val notificationHelper: NotificationHelper,
    private val analyticsManager: AnalyticsTracker,
    private val offersManager: ContextOffersManager,
    private val featureManager: FeatureStore,
    private val flavorProvider: FlavorProvider,
    private val badgerProvider: PlayServicesChecker,
    private val subscribeFinesUseCase: FineOrderCountSource,
    private val subscribeTaxesUseCase: TaxSubscriptionSource,
    private val subscribeBadgeCountUseCase: TaxFineOrderCountSource,
    private val subscribeShortcutsInfoUseCase: AllCountsSource,
    private val getTaxDocCountUseCase: PopupCountSource,
    private val hasUnpaidTaxesInHiddenInnsUseCase: HasUnpaidTaxesInHiddenInnsUseCase,
    private val widgetSyncModel: WidgetListRepository,
    private val getAndSavePolicyStatusesUseCase: PolicyStatusUseCase,
    private val getIsShowContactFormUseCase: ContactFormUseCase,
    private val getFullscreenStoriesUseCase: GetFullscreenStoriesUseCase
) : BasePresenter<MainView>(), MainMenuView {

    /**
     * Read by processNotificationArguments, showShareLink, openInitialTab and openWebUrl; reading
     * it before setArguments throws UninitializedPropertyAccessException.
     */
    private lateinit var arguments: Bundle
    /**
     * Set once by loadFeatureFlag; when false, subscribeUnpaidTaxes skips the hidden-INN query and
     * just clears the taxes marker.
     */
    private var isFeatureEnabled = false

    class TabItem(
        val tag: String,
        @StringRes val titleRes: Int,
        @DrawableRes val iconRes: Int
    )

    /**
     * The base order is fines, taxes, insurance, finance; the taxes-first flavor swaps position 0
     * with the taxes position (1), giving taxes, fines, insurance, finance; feed is then inserted
     * at 0, so feed is always the first tab, e.g. feed, taxes, fines, insurance, finance.
     */
    private val tabs: List<TabItem> = run {
        val base = mutableListOf(
            TabItem(TAG_FINES, R.string.main_menu_fines, R.drawable.ic_app_car),
            TabItem(TAG_TAXES, R.string.main_menu_taxes, R.drawable.ic_app_coins),
            TabItem(TAG_INSURANCE, R.string.main_menu_insurance, R.drawable.ic_app_insurance),
            TabItem(TAG_FINANCE, R.string.main_menu_finances, R.drawable.ic_app_finances)
        )
        if (flavorProvider.isTaxesFirst()) {
            Collections.swap(base, 0, indexOfTag(base, TAG_TAXES))
        }
        base.add(0, TabItem(TAG_FEED, R.string.main_menu_feed, R.drawable.ic_feed_icon))
        base
    }

    /**
     * Returns -1 when the tag is not one of the tabs, for example the profile or help tags.
     */
    fun indexOfTagPublic(tag: String): Int = indexOfTag(tabs, tag)
    fun getTabs(): List<TabItem> = tabs

    /**
     * Order matters: arguments are processed first, and loadFeatureFlag runs before
     * subscribeTaxDocCount so isFeatureEnabled is set by the time subscribeUnpaidTaxes reads it.
     */
    override fun onFirstViewAttach() {
        processNotificationArguments()
        loadFeatureFlag()
        showShareLink()
        openInitialTab()
        subscribeFines()
        subscribeTaxDocCount()
        subscribeShortcuts()
        subscribeBadgeCount()
        showGalmelorOffer()
        subscribeContactForm()
        subscribeFullscreenStories()
    }

    fun setArguments(arguments: Bundle) {
        this.arguments = arguments
    }

    private fun loadFeatureFlag() {
        isFeatureEnabled = featureManager.hasFeature(245)
    }

    /**
     * With refresh true only the given tab scrolls to the top; otherwise the tab's fragment is
     * shown, the bar is moved to it and, if requested, the click is logged. position, when given,
     * must be a valid index into tabs.
     */
    override fun clickMenu(
        refresh: Boolean,
        tag: String,
        toScreenArguments: Bundle,
        position: Int?,
        analytics: Boolean
    ) {
        if (refresh) {
            viewState.scrollToTop(tag)
        } else {
            selectedTag = tag
            viewState.showFragment(tag, toScreenArguments)
            viewState.setCurrentItem(indexOfTag(tabs, tag))
            if (analytics) logTabClick(tag)
        }

        // The tab at position is checked on its own, apart from tag, and its taxes search or feed
        // tooltip is cancelled.
        position?.let { if (tabs[it].tag == TAG_TAXES) viewState.cancelTaxesSearch() }
        position?.let { if (tabs[it].tag == TAG_FEED) viewState.cancelFeedTooltip() }

        // Opening insurance or finance marks that tab's "new" badge as shown in the store and
        // clears its bar marker; other tags take no extra step here.
        when (tag) {
            TAG_INSURANCE -> {
                mainModel.markInsuranceBadgeShown()
                clearTabMarker(tag)
            }

            TAG_FINANCE -> {
                mainModel.markFinancesBadgeShown()
                clearTabMarker(tag)
            }
        }
    }

    /**
     * Initialised after tabs because it is declared later, so it starts as the feed tag.
     */
    private var selectedTag: String = tabs[0].tag

    /**
     * Maps a tag to its analytics event resource; unknown tags send nothing.
     */
    private fun logTabClick(tag: String) {
        when (tag) {
            TAG_FEED -> R.string.event_main_tab_feed_click
            TAG_FINES -> R.string.event_main_tab_fines_click
            TAG_TAXES -> R.string.event_main_tab_taxes_click
            TAG_INSURANCE -> R.string.event_main_tab_insurance_click
            TAG_FINANCE -> R.string.event_main_tab_finance_click
            else -> null
        }?.let { analyticsManager.sendEvent(it) }
    }

    /**
     * The callback opens the notification's web URL or deeplink, and the notification source is
     * tracked afterwards in every case.
     */
    private fun processNotificationArguments() {
        handleNotificationOpen(arguments, notificationModel, notificationHelper) {
            openWebUrl()
        }
        trackNotificationSource(arguments, analyticsManager)
    }

    private fun showGalmelorOffer() {
        if (offersManager.isAvailable(ContextOffersManager.OfferType.GALMELOR)) {
            viewState.showGalmelorOffer()
            analyticsManager.sendEvent(R.string.event_offer_galmelor_shown)
        }
    }

    /**
     * Opens app sharing only when the launch arguments carry a share-link extra.
     */
    private fun showShareLink() {
        arguments.getString("EXTRA_NOTIFICATION_SHARE_LINK")?.let {
            viewState.openAppShare(it)
        }
    }

    /**
     * A special tag opens the profile screen and then still falls through to a tab; because it is
     * not a tab tag, the default is used. For example, "tag_help" opens the profile screen with
     * "tag_help" and then selects tag_feed.
     */
    private fun openInitialTab() {
        val defaultTag = tabs[0].tag
        val tag = arguments.getString(EXTRA_TAG, defaultTag)

        if (isSpecialTag(tag)) openProfileScreen(tag)

        // Not a refresh, no position and no analytics; the launch arguments are passed on as the
        // fragment's arguments.
        clickMenu(
            false,
            if (tabs.map { it.tag }.contains(tag)) tag else defaultTag,
            arguments,
            null,
            false
        )
    }

    private fun isSpecialTag(tag: String) = tag == TAG_PROFILE || tag == TAG_HELP

    private fun openProfileScreen(tag: String) {
        viewState.openProfileScreen(tag)
    }

    /**
     * A missing or blank URL does nothing; HTTP links go to the web view and anything else is
     * treated as a deeplink.
     */
    private fun openWebUrl() {
        val link = arguments.getString("EXTRA_NOTIFICATION_WEB_URL", "")
        if (link.isNotBlank()) {
            if (isHttpLink(link)) viewState.openWebUrl(link)
            else viewState.openDeeplink(link)
        }
    }

    /**
     * Each emitted count updates the fines tab badge; errors are ignored, so the badge keeps its
     * last value.
     */
    private fun subscribeFines() {
        launchFlowable(subscribeFinesUseCase) {
            onStart(false)
            onComplete(false)
            onError(false) { ignore(it) }
            onNext { count -> updateTabBadge(count, TAG_FINES) }
        }
    }

    // Without tax documents the taxes tab falls back to the unpaid taxes marker
    private fun subscribeTaxDocCount() {
        // Each tax-list emission starts a new one-shot document count. The badge shows the size of
        // the tax list, not the document count, and when the document count fails the list size is
        // used as well. Example: 3 taxes and 2 documents show "3".
        launchFlowable(subscribeTaxesUseCase) {
            onStart(false)
            onComplete(false)
            onError(false) { ignore(it) }
            onNext { taxesCount ->
                launchSingle(getTaxDocCountUseCase) {
                    onStart(false)
                    onSuccess(false) {
                        if (it == 0) {
                            subscribeUnpaidTaxes()
                        } else {
                            updateTaxesBadge(taxesCount.size)
                        }
                    }
                    onError(false) {
                        ignore(it)
                        updateTaxesBadge(taxesCount.size)
                    }
                }
            }
        }
    }

    /**
     * A true result shows the marker dot on taxes; false, an error or a disabled feature clears
     * it.
     */
    private fun subscribeUnpaidTaxes() {
        if (!isFeatureEnabled) {
            clearTabMarker(TAG_TAXES)
            return
        }

        launchSingle(hasUnpaidTaxesInHiddenInnsUseCase) {
            onStart(false)
            onSuccess(false) {
                if (it) showTabDot(TAG_TAXES) else clearTabMarker(TAG_TAXES)
            }
            onError(false) {
                ignore(it)
                clearTabMarker(TAG_TAXES)
            }
        }
    }

    /**
     * The launcher badge is cleared first and re-applied only for a positive count, so zero or a
     * negative value leaves it cleared.
     */
    private fun subscribeBadgeCount() {
        launchFlowable(subscribeBadgeCountUseCase) {
            onStart(false)
            onComplete(false)
            onError(false) { ignore(it) }
            onNext { count ->
                badgerProvider.clearBadge(context)
                if (count > 0) {
                    badgerProvider.applyBadge(context, count)
                }
            }
        }
    }

    private fun subscribeShortcuts() {
        launchFlowable(subscribeShortcutsInfoUseCase) {
            onStart(false)
            onComplete(false)
            onError(false) { ignore(it) }
            // Fines and orders share one shortcut count, e.g. 2 fines plus 1 order gives 3; the
            // profile shortcut gets only whether any STS, INN or DL records exist.
            onNext { shortcutsInfo ->
                val finesCount = shortcutsInfo.finesCount + shortcutsInfo.ordersCount
                val shortcuts = listOf(
                    AppShortcuts.finesShortcut(context, finesCount),
                    AppShortcuts.taxesShortcut(context, shortcutsInfo.taxesCount),
                    AppShortcuts.profileShortcut(
                        context,
                        shortcutsInfo.stsCount > 0,
                        shortcutsInfo.innCount > 0,
                        shortcutsInfo.dlCount > 0
                    ),
                    AppShortcuts.renbeLixShortcut(context)
                )
                // A null ShortcutManager skips the update; otherwise every emission replaces the
                // whole set of dynamic shortcuts.
                context.getSystemService(ShortcutManager::class.java)?.apply {
                    removeAllDynamicShortcuts()
                    dynamicShortcuts = shortcuts
                }
            }
        }
    }

    /**
     * The form is marked shown right after it is displayed, and only when the use case returns
     * true.
     */
    private fun subscribeContactForm() {
        launchSingle(getIsShowContactFormUseCase) {
            onStart(false)
            onSuccess(false) {
                if (it) {
                    viewState.showContactForm()
                    getIsShowContactFormUseCase.markContactFormShown()
                }
            }
            onError(false) { ignore(it) }
        }
    }

    /**
     * Stories are marked shown only when the result holds at least one fullscreen story, so an
     * empty result does not use up the store's permission to show them.
     */
    private fun subscribeFullscreenStories() {
        if (!mainModel.shouldShowFullscreenStories()) {
            return
        }

        launchSingleWith(getFullscreenStoriesUseCase, "main") {
            onStart(false)
            onSuccess(false) { result ->
                if (result.fullscreenStories.isNotEmpty()) {
                    mainModel.markFullscreenStoriesShown()
                    viewState.showFullscreenStories(result)
                }
            }
            onError(false) { ignore(it) }
        }
    }

    /**
     * Returns -1 when no tab has the tag.
     */
    private fun indexOfTag(list: List<TabItem>, tag: String): Int =
        list.indexOfFirst { it.tag == tag }

    /**
     * count > 0 shows its digits, e.g. 5 becomes "5"; zero or less becomes "" and clears the
     * badge. Unlike the marker helpers, this one does not check for an index of -1.
     */
    private fun updateTabBadge(count: Int, tag: String) {
        viewState.setBadge(indexOfTag(tabs, tag), if (count > 0) count.toString() else "")
    }

    private fun updateTaxesBadge(count: Int) {
        updateTabBadge(count, TAG_TAXES)
    }

    /**
     * Does nothing for tags that are not tabs.
     */
    private fun clearTabMarker(tag: String) {
        val index = indexOfTag(tabs, tag)
        if (index > -1) {
            viewState.setBadge(index, "")
        }
    }

    /**
     * A single space is non-empty badge text, which shows a marker without a count.
     */
    private fun showTabDot(tag: String) {
        val index = indexOfTag(tabs, tag)
        if (index > -1) {
            viewState.setBadge(index, " ")
        }
    }

    /**
     * Public entry point for the view to re-show the "new" indicators.
     */
    fun onIndicatorRefresh() {
        updateTabIndicators()
    }

    /**
     * Each indicator is shown only while the store reports it pending; clickMenu marks them shown
     * when their tab is opened.
     */
    private fun updateTabIndicators() {
        if (mainModel.shouldShowInsuranceBadge()) showTabIndicator(TAG_INSURANCE)
        if (mainModel.shouldShowFinancesBadge()) showTabIndicator(TAG_FINANCE)
    }

    private fun showTabIndicator(tag: String) {
        val index = indexOfTag(tabs, tag)
        if (index > -1) {
            viewState.showNewBarNotificationBadge(index)
        }
    }

    /**
     * The three exit-dialog callbacks below each send a single analytics event.
     */
    fun onExitDialogShown() {
        analyticsManager.sendEvent(R.string.event_feed_exit_dialog_show)
    }

    fun onExitDialogDismiss() {
        analyticsManager.sendEvent(R.string.event_feed_exit_dialog_dismiss)
    }

    fun onExitDialogConfirm() {
        analyticsManager.sendEvent(R.string.event_feed_exit_dialog_confirm)
    }

    /**
     * The profile and help tags are not tabs; openInitialTab accepts them only as launch targets
     * for the profile screen.
     */
    companion object {
        const val EXTRA_TAG = "extra_tag"
        const val TAG_FEED = "tag_feed"
        const val TAG_FINES = "tag_fines"
        const val TAG_TAXES = "tag_taxes"
        const val TAG_INSURANCE = "tag_insurance"
        const val TAG_FINANCE = "tag_finance"
        const val TAG_PROFILE = "tag_profile"
        const val TAG_HELP = "tag_help"
    }
}
