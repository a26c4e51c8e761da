/*
 * Drives the main feed screen by merging the cached widget list with promo banners into one flat
 * list of items. It fills each placeholder loader by fetching that widget by URL and sends every
 * change to the view through a debounced subject. Widget lists reach widgetsRelay from the cache
 * whenever the sync repository reports Loading or Loaded, and banners reach promoBannersSubject;
 * combineLatest merges both into `items`. The replace and remove helpers then edit `items` in
 * place and republish a copy. Plate selection state for the policy widget is shared between the
 * action handler and the dialogs it opens.
 */
package ru.syredex.android.feed

import app.analytics.AnalyticsTracker
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import widget.banner.BannerBlockVO
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.feed.items.DiffCallback
import app.cache.entity.WidgetEntity
import app.main2.BatchRequestUseCase
import app.main2.MainView
import app.main2.NetworkStateHolder
import app.fines.list.FineOrderLists
import app.fines2.FineTabRepository
import app.fines.FineSyncManager
import info.model.InfoBlockVO
import info.model.InfoItemLoaderVO
import app.zenbelix.ZenbeLixItemLoaderVO
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.BiFunction
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subscribers.DisposableSubscriber
import java.util.concurrent.TimeUnit
import app.review.AppPreferences
import app.review.FeatureStore
import app.review.ReviewManager
import app.popup.entity.ScreenPopupEntity
import app.feed2.UnshownPopupsSource
import app.feed2.MarkScreenPopupShown
import ru.syredex.android.common.app.App
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.utils.Screen
import app.media.Attachment as ErrorVO
import app.media.ItemsHolder
import app.media.MediaLoader as LoaderVO
import feature.galmelor.GalmelorPolicyItemVO
import ru.syredex.android.feed.widget.EmptyWidget
import ru.syredex.android.feed.widget.galmelor.GalmelorPolicyItemWidget
import ru.syredex.android.profile.top.ProfilePresenter
import ru.rostaxes.android.R
import ui.grid.GridBlockVO
import app.ui.items.SpaceVO
import app.di.presenters.TransportInfoRepository
import deeplink.DeeplinkTarget as TooltipType
import profile.transport.data.TransportListUseCase
import app.payment.request.CachedPopupsUseCase
import app.payment.request.FetchByListUseCase
import app.payment.request.InvalidatePolicyUseCase
import app.payment.request.UserNotificationsUseCase
import app.payment.request.WidgetByUrlUseCase
import app.inject.AppRateManager
import app.inject.ErrorHandler
import app.inject.FlavorProvider
import app.inject.applySchedulers
import app.inject.getQuantityStringArgs
import app.inject.hasNotificationId as isFromNotification
import app.inject.isActionUri
import app.inject.isWebUrl
import app.inject.logError
import app.inject.logMessage
import app.contract.BaseWidget
import app.contract.Provider
import app.feed.repository.WidgetListRepository

/**
 * Keeps all feed state on the presenter and reaches the screen only through viewState. Most async
 * work starts through interact, subscribeSingle or subscribeFlowable, each given handlers for
 * start, success, completion or error.
 */
class FeedPresenter(
    internal val context: Context,
    internal val widgetSyncModel: WidgetListRepository,
    private val fineSyncModel: FineSyncManager,
    private val finesModel: FineTabRepository,
    private val database: Database,
    internal val moshi: Moshi,
    private val getWidgetByUrlUseCase: WidgetByUrlUseCase,
    private val getTransportsUseCase: TransportListUseCase,
    private val disableCarNotificationsUseCase: FetchByListUseCase,
    private val getUnshownPopupsUseCase: UnshownPopupsSource,
    private val markScreenPopupAsShownUseCase: MarkScreenPopupShown,
    val analyticsManager: AnalyticsTracker,
    internal val preferencesManager: AppPreferences,
    private val updateGalmelorWidgetSubject: NetworkStateHolder,
    internal val featureManager: FeatureStore,
    private val checkWidgetsTimestampAndGetPopupsUseCase: CachedPopupsUseCase,
    private val reviewManager: ReviewManager,
    private val flavorProvider: FlavorProvider,
    private val invalidatePolicyUseCase: InvalidatePolicyUseCase,
    private val subscribeToTransportAndDlTables: TransportInfoRepository,
    private val getUserNotificationsUseCase: UserNotificationsUseCase,
    private val getFeedPromoBannersUseCase: FeedPromoBuilder,
    private val saveShowPromoBannersUseCase: BatchRequestUseCase
) : BasePresenter<MainView>() {

    /**
     * The current flat feed as last built by the merge. A top-level entry may be an ItemsHolder,
     * whose children the helpers search one level deep. It is edited in place and then published
     * as a copy.
     */
    private val items: MutableList<Any> = ArrayList()
    /**
     * Starts disposed so the first calculateDiff can dispose it without a check. Each new diff
     * cancels the one still pending.
     */
    private var diffDisposable: Disposable = Disposables.disposed()
    /**
     * Positions already reported as shown; a false result from Set.add is what suppresses
     * duplicate events. It is never cleared here, so each index is logged at most once even if a
     * different item later sits there.
     */
    private var shownPositions: MutableSet<Int> = LinkedHashSet()

    /**
     * Receives a snapshot of `items` after every edit; subscribeToWidgetUpdates debounces it
     * before the view sees it.
     */
    private val widgetsSubject: BehaviorSubject<List<Any>> = BehaviorSubject.create()
    private var fineSyncDisposable: Disposable = Disposables.disposed()
    /**
     * An ordered tooltip sequence: the list order decides which tooltip follows a click, and
     * positionInView is the adapter index to scroll to.
     */
    private val tooltips: MutableList<TooltipSequenceItem> = ArrayList()

    /**
     * An index into the policy widget's plate list, set by plate_click actions. It is not
     * range-checked; getOrNull turns an out-of-range value into an empty title.
     */
    private var selectedPlatePosition: Int = 0
    private var selectedPlateTitle: String = ""
    private var selectedPolicyNumber: String = ""
    /**
     * Filled by collectPlates with number+region strings and passed as-is to the close dialog or
     * to disableCarNotifications, so collectPlates must run just before those uses.
     */
    private val plateTitles: MutableList<String> = ArrayList()
    /**
     * Holds the last fetched count, set to zero when the user views notifications;
     * notificationsUrl is the screen opened by onUserNotificationsClick.
     */
    internal var notificationsCounter: Int = 0
    internal var notificationsUrl: String = ""
    /**
     * These three flags are set by handleArguments and read by tryToShowReview to skip the review
     * prompt after splash, registration or a notification.
     */
    private var isFromSplash: Boolean = false
    private var isFromNotification: Boolean = false
    private var isFromRegistration: Boolean = false

    /**
     * Starts as an empty list so combineLatest can emit at once; an empty widget list makes the
     * merged feed empty whatever banners exist.
     */
    private val widgetsRelay: BehaviorSubject<List<BaseWidget>> = BehaviorSubject.createDefault(emptyList())
    /**
     * Starts empty so the feed is built without waiting for banners; a later push from
     * loadPromoBanners re-runs the merge.
     */
    internal val promoBannersSubject: BehaviorSubject<List<FeedPromoBuilder.PromoBanner>> =
        BehaviorSubject.createDefault(emptyList())

    /**
     * subscribeToFeedItems and subscribeToWidgetUpdates build the item pipeline; the remaining
     * calls start loads whose results flow through it. Passing true to loadUserNotifications makes
     * the first result show the badge.
     */
    override fun onFirstViewAttach() {
        initMenu()
        subscribeToFeedItems()
        subscribeToWidgetSync()
        subscribeToWidgetUpdates()
        subscribeToGalmelorWidgetUpdates()
        checkWidgetsTimestamp()
        subscribeToTransportChanges()
        loadUserNotifications(true)
        loadPromoBanners()
    }

    /**
     * Handles one widget interaction described by the Bundle. The analytics event, the action URL
     * and the retry URL are processed independently, so one bundle can trigger all three; missing
     * keys default to empty strings and are skipped.
     */
    fun onWidgetAction(item: Any, args: Bundle) {
        val widgetAction = args.getString("widget_action", "")
        val widgetEvent = args.getString("widget_event", "")

        // lastIndexOf compares with equals, so among equal items the last one wins. It gives -1
        // for an item nested inside an ItemsHolder, and getOrNull later turns that into no
        // analytics event.
        val actionedItemIndex = items.lastIndexOf(item)

        if (!widgetEvent.isBlank()) {
            logGalmelorEvent(widgetEvent, actionedItemIndex)
        }

        if (!widgetAction.isBlank()) {
            // Web URLs open in the web view, action URIs are handled inside the presenter, and
            // anything else goes to the view as a deeplink.
            if (widgetAction.isWebUrl()) {
                logGalmelorWebViewOpened(actionedItemIndex)
                viewState.openWebView(widgetAction)
            } else if (Uri.parse(widgetAction).isActionUri()) {
                // A plate click carries the plate's index among the widget's plates.
                handleInternalAction(widgetAction, args.getInt("plate_position", actionedItemIndex))
            } else {
                viewState.openDeeplink(widgetAction)
            }
        }

        val errorUrl = args.getString("widget_error_retry_url", "")
        if (!errorUrl.isBlank()) {
            // finesInfoItem is the pseudo-URL of the fines loader, so its retry restarts the fine
            // sync instead of a widget fetch.
            if (errorUrl == "finesInfoItem") {
                fineSyncModel.syncFines(false)
            } else {
                loadWidgetByUrl(errorUrl)
            }
        }
    }

    /**
     * Example: visible positions [3,4] and then [4,5] log 3, 4 and then only 5. NO_POSITION (-1)
     * is already skipped by getOrNull before the explicit check.
     */
    fun onVisibleItemsChanged(visiblePositions: List<Int>) {
        for (position in visiblePositions) {
            val shownItem = items.getOrNull(position) ?: continue
            if (position != RecyclerView.NO_POSITION && shownPositions.add(position)) {
                widgetSyncModel.logWidgetEvent(shownItem, R.string.event_feed_widget_shown)
            }
        }
    }

    /**
     * Dispatches on the last path segment of the action URI; unknown segments do nothing.
     */
    private fun handleInternalAction(url: String, position: Int) {
        when (Uri.parse(url).lastPathSegment) {
            "show_policy_number_info" -> {
                // collectPlates also refreshes selectedPlateTitle and plateTitles, which the view
                // call below reads.
                val plates = collectPlates()
                plates?.let {
                    val activeSeries = plates.getOrNull(selectedPlatePosition)?.content?.policyNumber
                        ?.text
                    // When the widget has no plates, this block is skipped and the previous policy
                    // number is shown again.
                    selectedPolicyNumber = activeSeries ?: ""
                }
                viewState.showPolicyNumberInfo(selectedPlateTitle, selectedPolicyNumber)
            }
            "add_car_or_policy" -> {
                val listOfPolis = getPlateTitles()
                viewState.showAddCarOrPolicy(listOfPolis)
            }
            "close_galmelor_widget" -> {
                val plates = collectPlates()
                if (plates != null) {
                    // With several plates the user chooses which to close. With one plate, or with
                    // an empty list, notifications are disabled at once for every collected title.
                    if (plates.size > 1) {
                        viewState.showCloseGalmelorWidgetDialog(selectedPlateTitle, plateTitles)
                    } else {
                        disableCarNotifications(plateTitles)
                    }
                }
            }
            "plate_click" -> {
                if (selectedPlatePosition != position) {
                    selectedPlatePosition = position
                }
            }
            "add_email" -> {
                viewState.showAddEmail()
            }
            "open_galmelor_settings" -> {
                // Only plates whose policy number passes isPolicyNumberValid are offered to
                // settings.
                val listOfPolis = getPlatesWithPolicyNumber()
                viewState.openGalmelorSettings(listOfPolis)
            }
            else -> Unit
        }
    }

    /**
     * The profile-menu sequence. Positions are 0 because showNextTooltip never scrolls for these
     * three types; it re-shows the menu tooltips instead.
     */
    private fun fillDefaultTooltips() {
        tooltips.clear()
        tooltips.add(TooltipSequenceItem(TooltipType.NEW_PROFILE, 0))
        tooltips.add(TooltipSequenceItem(TooltipType.INSURANCE, 0))
        tooltips.add(TooltipSequenceItem(TooltipType.FINANCE, 0))
    }

    /**
     * Builds the feed tooltip sequence from the first index of each block type; a missing block
     * drops its tooltips. Example: items [Space, InfoBlock, BannerBlock, Grid] with payments give
     * FINES@1, ADD_INN@1, ADD_DL@2, REGISTRATION_GALMELOR@2, SERVICES@3.
     */
    internal fun fillTooltips(hasPaymentsSection: Boolean) {
        val index = items.indexOfFirst { it is InfoBlockVO }
        val dlAndGalmelorIndex = items.indexOfFirst { it is BannerBlockVO }
        val servicesIndex = items.indexOfFirst { it is GridBlockVO }

        tooltips.clear()
        if (index != -1) {
            if (hasPaymentsSection) tooltips.add(TooltipSequenceItem(TooltipType.FINES, index))
            tooltips.add(TooltipSequenceItem(TooltipType.ADD_INN, index))
        }
        if (dlAndGalmelorIndex != -1) {
            tooltips.add(TooltipSequenceItem(TooltipType.ADD_DL, dlAndGalmelorIndex))
            tooltips.add(TooltipSequenceItem(TooltipType.REGISTRATION_GALMELOR, dlAndGalmelorIndex))
        }
        if (servicesIndex != -1) tooltips.add(TooltipSequenceItem(TooltipType.SERVICES, servicesIndex))
    }

    fun onReloadClick() = loadWidgets(true)

    fun onUpdateWidgets(force: Boolean) = loadWidgets(force)

    private fun loadWidgets(force: Boolean) {
        widgetSyncModel.refreshIfNotLoading(force)
    }

    /**
     * Reads the cached widget JSON under the widgetList key and parses it as List<BaseWidget>. A
     * null parse result becomes an empty list, which empties the feed; a read failure shows the
     * generic error.
     */
    private fun loadCachedWidgets() {
        subscribeSingle(database.cacheDao().get("widgetList"), object : DisposableSingleObserver<WidgetEntity>() {
            override fun onError(e: Throwable) {
                showUnknownError()
                e.logError()
            }

            override fun onSuccess(widgetEntity: WidgetEntity) {
                // The parameterized type keeps the element type, so each entry is parsed with the
                // BaseWidget adapter.
                val type = Types.newParameterizedType(List::class.java, BaseWidget::class.java)
                val widgets = moshi.adapter<List<BaseWidget>>(type).fromJson(widgetEntity.response)
                widgetsRelay.onNext(widgets ?: emptyList())
            }
        })
    }

    /**
     * Completion forces a widget reload. Errors are only logged, so the feed keeps whatever it
     * already shows.
     */
    private fun checkWidgetsTimestamp() {
        interact(checkWidgetsTimestampAndGetPopupsUseCase) {
            onFinish(false)
            onComplete(false) { loadWidgets(true) }
            onError(false) { it.logError() }
        }
    }

    internal fun markPopupAsShown(popup: ScreenPopupEntity) {
        interact(markScreenPopupAsShownUseCase, popup) {
            onFinish(false)
            onError(false) { it.logError() }
        }
    }

    /**
     * Flattens each Provider widget into its view object and places banner view objects at anchors
     * chosen by featureId. Both ends are then padded with SpaceVO. Widgets that are not Providers,
     * such as EmptyWidget, are dropped here. Example: widgets [Info, Banner, Grid] with banners
     * 10100 (A) and 10102 (B) give [A, Info, Banner, B, Grid], then the spacers.
     */
    private fun mergeWidgetsWithBanners(
        widgets: List<BaseWidget>,
        banners: List<FeedPromoBuilder.PromoBanner>
    ): List<Any> {
        // No widgets means no feed: banners alone are never shown.
        if (widgets.isEmpty()) return emptyList()

        val result = mutableListOf<Any>()
        result.addAll(widgets.filterIsInstance<Provider<*>>().map { it.get() })

        // Banners are placed in list order, and each insertion shifts later indices, so each
        // anchor is looked up after the earlier banners are in.
        banners.forEach { banner ->
            val position = when (banner.featureId) {
                10100 -> 0
                10101 -> {
                    // Goes right after the first InfoBlockVO, counting matches nested in an
                    // ItemsHolder as that holder's index. Without an InfoBlockVO this banner is
                    // skipped.
                    val index = indexOfItem(result) { it is InfoBlockVO } ?: return@forEach
                    index + 1
                }
                10102 -> {
                    val index = indexOfItem(result) { it is BannerBlockVO }
                    if (index != null) {
                        index + 1
                    } else {
                        // without an anchor banner the promo goes before the services block or at the end
                        indexOfItem(result) { it is GridBlockVO } ?: run {
                            result.addAll(banner.viewObjects)
                            return@forEach
                        }
                    }
                }
                else -> return@forEach
            }
            // addAll at an index pushes the anchor block and everything after it down by the
            // banner's size.
            result.addAll(position, banner.viewObjects)
        }

        // Spacers are added after placement, so a banner placed at 0 ends up at index 1.
        result.add(0, SpaceVO(R.dimen.size_xxs))
        result.add(SpaceVO(R.dimen.size_xxs))
        return result
    }

    /**
     * Swaps the error for url back to its loader, either at top level or inside an ItemsHolder,
     * and republishes. It does nothing when no such error exists. A holder is rebuilt through
     * withItems from a copied child list.
     */
    internal fun replaceErrorWithLoader(url: String) {
        // indexOfItem returns the top-level index whether the match is the item itself or one of
        // its children, so the branches below re-check which case applies.
        val index = indexOfItem(items) { it is ErrorVO && it.url == url } ?: return
        val item = items[index]
        if (item is ErrorVO && item.url == url) {
            items[index] = item.loader
        } else if (item is ItemsHolder) {
            val nestedIndex = item.items.indexOfFirst { it is ErrorVO && it.url == url }
                .takeIf { it != -1 } ?: return
            val error = item.items[nestedIndex] as ErrorVO
            val nestedItems = item.items.toMutableList()
            nestedItems[nestedIndex] = error.loader
            items[index] = item.withItems(nestedItems)
        } else {
            return
        }
        publishItems(items)
    }

    /**
     * Uses the same top-level or nested lookup as replaceErrorWithLoader, but puts the widget's
     * view object where the loader was.
     */
    private fun replaceLoaderWithWidget(widget: Provider<*>, url: String) {
        val index = indexOfItem(items) { it is LoaderVO && it.url == url } ?: return
        val item = items[index]
        if (item is LoaderVO && item.url == url) {
            items[index] = widget.get()
        } else if (item is ItemsHolder) {
            val nestedIndex = item.items.indexOfFirst { it is LoaderVO && it.url == url }
                .takeIf { it != -1 } ?: return
            val nestedItems = item.items.toMutableList()
            nestedItems[nestedIndex] = widget.get()
            items[index] = item.withItems(nestedItems)
        } else {
            return
        }
        publishItems(items)
    }

    /**
     * Turns the loader for url into its attachment, which replaceErrorWithLoader can later find by
     * the same url and turn back.
     */
    internal fun replaceLoaderWithError(url: String) {
        val index = indexOfItem(items) { it is LoaderVO && it.url == url } ?: return
        val item = items[index]
        if (item is LoaderVO && item.url == url) {
            items[index] = item.attachment
        } else if (item is ItemsHolder) {
            val nestedIndex = item.items.indexOfFirst { it is LoaderVO && it.url == url }
                .takeIf { it != -1 } ?: return
            val loader = item.items[nestedIndex] as LoaderVO
            val nestedItems = item.items.toMutableList()
            nestedItems[nestedIndex] = loader.attachment
            items[index] = item.withItems(nestedItems)
        } else {
            return
        }
        publishItems(items)
    }

    /**
     * A general form of the loader replacement that lets updateFinesInfo put any built item in the
     * loader's place.
     */
    private fun replaceLoader(newItem: Any, url: String) {
        val index = indexOfItem(items) { it is LoaderVO && it.url == url } ?: return
        val item = items[index]
        if (item is LoaderVO && item.url == url) {
            items[index] = newItem
        } else if (item is ItemsHolder) {
            val nestedIndex = item.items.indexOfFirst { it is LoaderVO && it.url == url }
                .takeIf { it != -1 } ?: return
            val nestedItems = item.items.toMutableList()
            nestedItems[nestedIndex] = newItem
            items[index] = item.withItems(nestedItems)
        } else {
            return
        }
        publishItems(items)
    }

    /**
     * Removes the loader outright when its widget came back empty. Removing a top-level item
     * shifts every later position, so indices kept elsewhere, such as shownPositions, then point
     * at different items.
     */
    private fun removeLoader(url: String) {
        indexOfItem(items) { it is LoaderVO && it.url == url }?.let {
            val item = items[it]
            if (item is LoaderVO && item.url == url) {
                items.removeAt(it)
            } else if (item is ItemsHolder) {
                val itemsIndex = item.items.indexOfFirst { itemHolder ->
                    itemHolder is LoaderVO && itemHolder.url == url
                }.takeIf { itemIndex -> itemIndex != -1 }

                if (itemsIndex != null) {
                    val itemsList = item.items.toMutableList()
                    itemsList.removeAt(itemsIndex)
                    items[it] = item.withItems(itemsList)
                } else {
                    return
                }
            } else {
                return
            }
            publishItems(items)
        }
    }

    /**
     * Starts a fetch for every loader that is not already loading, at top level and one level
     * inside holders. It runs after every rebuilt list and every loaded widget; the loader's own
     * isLoading flag stops repeat requests across those calls.
     */
    private fun loadPendingWidgets(list: List<Any>) {
        list.forEach {
            if (it is ItemsHolder) {
                it.items.filterIsInstance<LoaderVO>().forEach { loader -> startLoading(loader) }
            } else if (it is LoaderVO) {
                startLoading(it)
            }
        }
    }

    /**
     * The flag is set before the request and never cleared here, so one loader object starts at
     * most one fetch through this path.
     */
    private fun startLoading(loader: LoaderVO) {
        if (!loader.isLoading) {
            loader.isLoading = true
            loadWidgetByUrl(loader.url)
        }
    }

    /**
     * Records the fetched banners as shown by name; unnamed banners are skipped, and nothing is
     * sent when none remain.
     */
    internal fun saveShownPromoBanners(list: List<FeedPromoBuilder.PromoBanner>) {
        val ids = list.mapNotNull { it.name }
        if (ids.isNotEmpty()) {
            interact(saveShowPromoBannersUseCase, ids) {
                onFinish(false)
                onError(false) { it.logError() }
            }
        }
    }

    /**
     * Sends the label as resolved text rather than as a resource id.
     */
    private fun logAddClick(labelRes: Int) {
        analyticsManager.sendEvent(R.string.event_feed_menu_add_click, mapOf("label" to context.getString(labelRes)))
    }

    /**
     * Sends only when the item at position is the policy widget; -1 or any other item sends
     * nothing.
     */
    private fun logGalmelorEvent(action: String, position: Int) {
        val widget = items.getOrNull(position)
        if (widget is GalmelorPolicyItemVO) {
            analyticsManager.sendNamedEvent(action)
        }
    }

    private fun logGalmelorWebViewOpened(position: Int) {
        val action = context.getString(R.string.event_galmelor_open_webview_clicked)
        logGalmelorEvent(action, position)
    }

    /**
     * The feature flag both hides the button and gates the request. Only the first request shows
     * the counter; later ones store the count and URL without touching the badge.
     */
    private fun loadUserNotifications(isFirstRequest: Boolean) {
        val isNotificationsEnabled = featureManager.isEnabled(457)
        viewState.setNotificationsButtonHidden(!isNotificationsEnabled)

        if (isNotificationsEnabled) {
            interact(getUserNotificationsUseCase, UserNotificationsUseCase.NotificationType.NOTIFICATIONS) {
                onFinish(false)
                onSuccess(false) { notifications ->
                    notificationsCounter = notifications.count
                    notificationsUrl = notifications.url
                    if (isFirstRequest) showNotificationsCounter(notificationsCounter)
                }
                onError(false) { it.logError() }
            }
        }
    }

    private fun resetNotificationsCounter() {
        notificationsCounter = 0
        viewState.updateNotificationsBadge(notificationsCounter)
    }

    private fun showUnknownError() {
        val error = context.getString(R.string.error_list_unknown)
        viewState.showError(R.drawable.ic_app_server_error, error, items.isEmpty())
    }

    private fun showNotificationsCounter(count: Int) = viewState.setNotificationsCounter(count)

    private fun initMenu() = viewState.setMenuVisible(featureManager.isEnabled(342))

    /**
     * Success forces a widget reload; failure shows the mapped error through handleSyncError.
     */
    private fun disableCarNotifications(plates: List<String>) {
        interact(disableCarNotificationsUseCase, plates) {
            onFinish(false)
            onComplete(false) { loadWidgets(true) }
            onError(false) { handleSyncError(it) }
        }
    }

    /**
     * Feed tooltips take priority over profile-menu hints, and each set is shown once, tracked by
     * its own preference. Feed tooltips also need App.openCount in APP_IDS and the flag off; menu
     * hints need a non-first launch. If transports fail to load, feed tooltips still show without
     * FINES, and the shown flag is not saved.
     */
    private fun tryToShowTooltips() {
        val feedTooltipsShown = preferencesManager.getBoolean("pref_feed_tooltips_shown", false)
        val canShowFeedTooltips = !featureManager.isEnabled(427) && APP_IDS.contains(App.openCount) && !feedTooltipsShown
        val profileMenuHintShown = preferencesManager.getBoolean("pref_profile_menu_tooltip_shown", false)
        val canShowProfileMenuHints = !isFirstLaunch() && !featureManager.isEnabled(427) && !profileMenuHintShown

        when {
            canShowFeedTooltips -> {
                interact(getTransportsUseCase) {
                    onStart(false) { }
                    onSuccess(false) { transports ->
                        fillTooltips(transports.isNotEmpty())
                        viewState.showTooltips(getTooltips())
                        preferencesManager.putBoolean("pref_feed_tooltips_shown", true)
                    }
                    onError(false) {
                        fillTooltips(false)
                        viewState.showTooltips(getTooltips())
                    }
                }
            }
            canShowProfileMenuHints -> {
                fillDefaultTooltips()
                viewState.showTooltips(getTooltips())

                preferencesManager.putBoolean("pref_profile_menu_tooltip_shown", true)
            }
        }
    }

    /**
     * Turns a fines error back into a loader and finds that loader, at top level or nested,
     * returning early when the feed has none. It disposes any earlier fine subscription so only
     * one observer updates the item, and subscribes before it triggers the sync.
     */
    private fun syncFinesInfo() {
        replaceErrorWithLoader("finesInfoItem")
        val fines = findItem(items) { it is LoaderVO && it.url == "finesInfoItem" } as LoaderVO? ?: return

        fineSyncDisposable.dispose()
        fineSyncDisposable = subscribeFlowable(
            fineSyncModel.observeFineSync(),
            object : DisposableSubscriber<FineSyncManager.SyncResult>() {
                override fun onNext(response: FineSyncManager.SyncResult) {
                    when (response) {
                        is FineSyncManager.SyncResult.Idle -> {
                            // Idle keeps or restores the loader so the fines row reads as loading.
                            replaceErrorWithLoader(fines.url)
                        }
                        is FineSyncManager.SyncResult.Complete -> {
                            // Complete loads popups and the fines totals; loadFinesInfo replaces
                            // the loader with the totals.
                            loadPopups()
                            loadFinesInfo(fines)
                        }
                        is FineSyncManager.SyncResult.Error -> {
                            replaceLoaderWithError(fines.url)
                            response.error.logError()
                        }
                        else -> Unit
                    }
                }

                override fun onError(e: Throwable) {
                    replaceLoaderWithError(fines.url)
                    e.logError()
                }

                override fun onComplete() = Unit
            }
        )
        fineSyncModel.syncFines(false)
    }

    /**
     * Searches the top level first. Only if nothing matches there does it return the first
     * matching child of an ItemsHolder, giving back the child itself and not its holder.
     */
    private fun findItem(
        source: List<Any>,
        filter: (Any) -> Boolean
    ): Any? {
        var result = source.firstOrNull { filter(it) }
        if (result == null) {
            for (item in source) {
                if (item is ItemsHolder) {
                    result = item.items.firstOrNull { filter(it) }
                    if (result != null) {
                        break
                    }
                }
            }
        }
        return result
    }

    /**
     * Every onNext forces a widget reload.
     */
    private fun subscribeToTransportChanges() {
        interact(subscribeToTransportAndDlTables) {
            onStart(false)
            onFinish(false)
            onNext { loadWidgets(true) }
            onError(false) { it.logError() }
        }
    }

    /**
     * Keeps the sequence order, drops repeated types and leaves out positions.
     */
    internal fun getTooltips(): Set<TooltipType> {
        return tooltips.mapTo(LinkedHashSet<TooltipType>()) { it.tooltip }
    }

    /**
     * Each emitted Boolean becomes the force flag of a widget reload.
     */
    private fun subscribeToGalmelorWidgetUpdates() {
        subscribeFlowable(updateGalmelorWidgetSubject.observeState(), object : DisposableSubscriber<Boolean>() {
            override fun onNext(response: Boolean) {
                loadWidgets(response)
            }

            override fun onError(e: Throwable) {}

            override fun onComplete() {}
        })
    }

    /**
     * Запоминает заголовки плашек виджета ОСАГО и возвращает список плашек
     */
    private fun collectPlates(): List<GalmelorPolicyItemWidget.Plate>? {
        // Cleared first so titles from an earlier call do not pile up; it stays empty when the
        // widget has no plates. A title joins the texts with string templates: number "X1" and
        // region "2" give "X12", and a null number gives "null2".
        plateTitles.clear()
        val widget = items.find { it is GalmelorPolicyItemVO } as GalmelorPolicyItemVO
        val plates = widget.plates
        plates?.let { list ->
            selectedPlateTitle = list.getOrNull(selectedPlatePosition)?.let {
                "${it.number?.text}${it.region?.text}"
            } ?: ""
            list.forEach { curr ->
                plateTitles.add("${curr.number?.text}${curr.region?.text}")
            }
        }
        return plates
    }

    /**
     * Loading and Loaded both re-read the cache, so cached content shows during a refresh; Loaded
     * also ends the refresh indicator. Error shows a mapped error and keeps the current items.
     */
    private fun subscribeToWidgetSync() {
        subscribeFlowable(
            widgetSyncModel.refresh(),
            object : DisposableSubscriber<WidgetListRepository.LoadState>() {
                override fun onNext(response: WidgetListRepository.LoadState) {
                    when (response) {
                        is WidgetListRepository.LoadState.LoadingNetwork,
                        is WidgetListRepository.LoadState.Init -> Unit
                        is WidgetListRepository.LoadState.Loaded -> {
                            // The network result was written to the cache: the feed shows it.
                            loadCachedWidgets()
                            viewState.showContent(items.isEmpty())
                            viewState.stopRefreshing()
                        }
                        is WidgetListRepository.LoadState.Loading -> {
                            loadCachedWidgets()
                        }
                        is WidgetListRepository.LoadState.Error -> {
                            handleSyncError(response.throwable)
                        }
                        else -> Unit
                    }
                }

                override fun onError(e: Throwable) {
                    showUnknownError()
                    e.logError()
                }

                override fun onComplete() = Unit
            }
        )
    }

    /**
     * Matches the title with the same number+region format as plateTitles. It returns null when
     * the widget has no plates or no plate matches.
     */
    private fun findPolicyNumber(hiddenPolicySeries: String): String? {
        val widget = items.find { it is GalmelorPolicyItemVO } as GalmelorPolicyItemVO
        widget.plates?.let { list ->
            val plate = list.find {
                "${it.number?.text}${it.region?.text}" == hiddenPolicySeries
            }
            return plate?.content?.policyNumber?.text
        }
        return null
    }

    /**
     * Any emission from either source rebuilds the whole feed and replaces items, so edits made to
     * the previous list are not carried over. loadPendingWidgets then starts fetches for the new
     * list's loaders.
     */
    private fun subscribeToFeedItems() {
        val widgetsFlowable = widgetsRelay.toFlowable(BackpressureStrategy.LATEST)
        val bannersFlowable = promoBannersSubject.toFlowable(BackpressureStrategy.LATEST)
        val flowable = Flowable.combineLatest(
            widgetsFlowable,
            bannersFlowable,
            BiFunction<List<BaseWidget>, List<FeedPromoBuilder.PromoBanner>, List<Any>> { widgets, banners ->
                mergeWidgetsWithBanners(widgets, banners)
            }
        )
        subscribeFlowable(flowable, object : DisposableSubscriber<List<Any>>() {
            override fun onNext(response: List<Any>) {
                items.clear()
                items.addAll(response)
                publishItems(items)
                loadPendingWidgets(items)
            }

            override fun onError(e: Throwable) {
                e.logError()
            }

            override fun onComplete() = Unit
        })
    }

    /**
     * Requests only the banner types whose flag is on, using the ids that mergeWidgetsWithBanners
     * places. With none enabled nothing is requested and the empty default stays.
     */
    private fun loadPromoBanners() {
        val promoTypes = mutableListOf<Int>()

        if (featureManager.isEnabled(10100)) promoTypes.add(10100)
        if (featureManager.isEnabled(10101)) promoTypes.add(10101)
        if (featureManager.isEnabled(10102)) promoTypes.add(10102)

        if (promoTypes.isNotEmpty()) {
            interact(getFeedPromoBannersUseCase, promoTypes) {
                onFinish(false)
                onSuccess(false) { banners ->
                    promoBannersSubject.onNext(banners)
                    saveShownPromoBanners(banners)
                }
                onError(false) { it.logError() }
            }
        }
    }

    /**
     * Fetches popups not yet shown for the widget list screen and hands them to PopupLoadHandler
     * bound to this presenter.
     */
    private fun loadPopups() {
        interact(getUnshownPopupsUseCase, UnshownPopupsSource.Params(Screen.WIDGET_LIST)) {
            onFinish(false)
            onSuccess(false, PopupLoadHandler(this@FeedPresenter))
            onError(false) { it.logError() }
        }
    }

    /**
     * The 300 ms debounce means edits made within that window, such as several loaders resolving
     * together, reach the view as one update carrying the last snapshot.
     */
    private fun subscribeToWidgetUpdates() {
        val updateWidgetsFlowable = widgetsSubject.toFlowable(BackpressureStrategy.LATEST)
            .debounce(300L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(Schedulers.computation())
        subscribeFlowable(updateWidgetsFlowable, object : DisposableSubscriber<List<Any>>() {
            override fun onNext(response: List<Any>) {
                viewState.updateWidgets(response)
            }

            override fun onError(e: Throwable) {
                e.logError()
            }

            override fun onComplete() = Unit
        })
    }

    /**
     * Unlike collectPlates this uses as? and writes no shared state; it is empty when the policy
     * widget is absent or has no plates.
     */
    private fun getPlateTitles(): List<String> {
        val widget = items.find { it is GalmelorPolicyItemVO } as? GalmelorPolicyItemVO
        return widget?.plates?.map {
            "${it.number?.text}${it.region?.text}"
        } ?: emptyList()
    }

    /**
     * When another tooltip follows, menu tooltips re-show the menu and feed tooltips scroll to the
     * next one's position; after the last, all are hidden. A type missing from the list gives
     * index -1, so the next step is index 0. Example: with FINES@1, ADD_INN@1, SERVICES@3,
     * clicking ADD_INN scrolls to 3.
     */
    private fun showNextTooltip(clickedItem: TooltipType) {
        val isProfileItem = isProfileTooltip(clickedItem)
        val currentItem = tooltips.indexOfFirst { it.tooltip == clickedItem }
        val nextVisibleItem = currentItem + 1

        if (nextVisibleItem < tooltips.size) {
            if (isProfileItem) {
                viewState.showMenuTooltips(getTooltips())
            } else {
                val scrollPosition = tooltips[nextVisibleItem].positionInView
                viewState.scrollToTooltip(scrollPosition, getTooltips())
            }
        } else {
            viewState.hideTooltips()
        }
    }

    /**
     * Keeps only plates whose policy number passes isPolicyNumberValid and formats them as
     * number+region titles.
     */
    private fun getPlatesWithPolicyNumber(): List<String> {
        val widget = items.find { it is GalmelorPolicyItemVO } as? GalmelorPolicyItemVO
        return widget?.plates?.filter { isPolicyNumberValid(it.content?.policyNumber?.text) }?.map {
            "${it.number?.text}${it.region?.text}"
        } ?: emptyList()
    }

    /**
     * A Provider replaces its loader, an EmptyWidget removes it, and anything else is logged while
     * the loader stays. The final rescan starts any loaders that the inserted view object brings
     * with it.
     */
    internal fun handleWidgetLoaded(source: BaseWidget, url: String) {
        when (source) {
            is Provider<*> -> replaceLoaderWithWidget(source, url)
            is EmptyWidget -> removeLoader(url)
            else -> logMessage(5, "Unknown widget detected!")
        }
        loadPendingWidgets(items)
    }

    /**
     * ErrorHandler maps the throwable to an icon and message; the view also learns whether the
     * feed is empty.
     */
    private fun handleSyncError(e: Throwable) {
        val (iconRes, message) = ErrorHandler.errorFromContext(context, e)
        viewState.showError(iconRes, message, items.isEmpty())
        e.logError()
    }

    /**
     * Returns the top-level index of the first item that matches, or of the first ItemsHolder with
     * a matching child. It returns null in place of -1 so callers can use ?:.
     */
    private fun indexOfItem(list: List<Any>, filter: (Any) -> Boolean): Int? {
        return list.indexOfFirst {
            filter(it) || (it is ItemsHolder && it.items.any { item -> filter(item) })
        }.takeIf { it != -1 }
    }

    /**
     * Success forces a widget reload; failure shows the mapped error.
     */
    private fun invalidatePolicy(policyNumber: String) {
        interact(invalidatePolicyUseCase, policyNumber) {
            onFinish(false)
            onComplete(false) { loadWidgets(true) }
            onError(false) { handleSyncError(it) }
        }
    }

    private fun publishItems(items: List<Any>) {
        // Sends a copy so later in-place edits of items cannot change a snapshot already waiting
        // in the debounce.
        widgetsSubject.onNext(items.toList())
    }

    /**
     * A missing stored previous version counts as a first launch.
     */
    private fun isFirstLaunch() = preferencesManager.getString("pref_app_previous_version").isEmpty()

    /**
     * Example: "AB123" passes, "123" fails because it starts with a digit, and null or blank input
     * fails.
     */
    private fun isPolicyNumberValid(policyNumber: String?): Boolean =
        policyNumber != null && !policyNumber.isBlank() && Character.isLetter(policyNumber.first())

    /**
     * Exactly the three types that fillDefaultTooltips adds for the profile menu.
     */
    private fun isProfileTooltip(clickedItem: TooltipType) = when (clickedItem) {
        TooltipType.NEW_PROFILE,
        TooltipType.INSURANCE,
        TooltipType.FINANCE -> true
        else -> false
    }

    /**
     * Totals fines and orders, adding the additional lists only when the feature flag is on; a
     * zero amount becomes null. Example: fines of 500 and 300 plus one order of 200 give count 3
     * and amount 1000. Empty lists give count 0 and null. A failure turns the loader into its
     * error.
     */
    private fun loadFinesInfo(currFine: LoaderVO) {
        subscribeSingle(finesModel.getAllFinesTabs(), object : DisposableSingleObserver<FineOrderLists>() {
            override fun onError(e: Throwable) {
                replaceLoaderWithError(currFine.url)
                e.logError()
            }

            override fun onSuccess(lists: FineOrderLists) {
                val showAdditional = featureManager.isEnabled(298)
                val fines = lists.fines + (if (showAdditional) lists.additionalFines else emptyList())
                val orders = lists.orders + (if (showAdditional) lists.additionalOrders else emptyList())

                val totalCount = fines.size + orders.size
                val finesSum = fines.sumOf { it.fineAmount }
                val ordersSum = orders.sumOf { it.amount }
                val totalAmount = (finesSum + ordersSum).takeIf { total -> total != 0L }

                updateFinesInfo(currFine, totalCount, totalAmount)
            }
        })
    }

    private fun updateFinesInfo(
        item: LoaderVO,
        totalCount: Int,
        totalAmount: Long?
    ) {
        // Zero uses its own string; otherwise the plural resource is picked by the count, which is
        // also its format argument.
        val infoFinesSubtitle = if (totalCount == 0) {
            context.getString(R.string.feed_info_subtitle_fines_empty)
        } else {
            context.getQuantityStringArgs(R.plurals.feed_info_subtitle_fines, totalCount, totalCount)
        }

        // Only the two fines loader types can be converted; any other loader type stays in place
        // unchanged.
        val finesItem = when (item) {
            is InfoItemLoaderVO -> item.toItem(infoFinesSubtitle, totalAmount)
            is ZenbeLixItemLoaderVO -> item.toVo(infoFinesSubtitle, totalAmount)
            else -> null
        } ?: return

        replaceLoader(finesItem, item.url)
    }

    /**
     * The finesInfoItem url goes through the fine sync. Any other url is fetched directly: the
     * start turns an error back into a loader and a failure turns the loader into its error.
     */
    private fun loadWidgetByUrl(url: String) {
        if (url == "finesInfoItem") {
            syncFinesInfo()
        } else {
            interact(getWidgetByUrlUseCase, WidgetByUrlUseCase.WidgetByUrlParams(url)) {
                onStart(false) { replaceErrorWithLoader(url) }
                onSuccess(false) { widget -> handleWidgetLoaded(widget, url) }
                onError(false) { replaceLoaderWithError(url) }
            }
        }
    }

    fun onTooltipNextClick(clickedItem: TooltipType) {
        showNextTooltip(clickedItem)
    }

    /**
     * Shows the added document type and logs the add-menu click with the result's label.
     */
    fun onDocumentAdded(result: ProfilePresenter.AddingResult) {
        viewState.showDocumentAdded(result.toDocumentType())
        logAddClick(result.labelRes)
    }

    fun onAddClick() {
        viewState.showAddMenu()
    }

    fun onUserNotificationsClick() {
        val notificationsSettingsScreen = notificationsUrl
        viewState.openUserNotifications(notificationsSettingsScreen)
        analyticsManager.sendEvent(R.string.event_feed_menu_user_notifications_item_click)
    }

    fun onRefresh() {
        widgetSyncModel.refresh(WidgetListRepository.RefreshMode.FORCED)
    }

    /**
     * Clears the badge right away, then fetches the count and URL again without showing the badge.
     */
    fun onUserNotificationsViewed() {
        resetNotificationsCounter()
        loadUserNotifications(false)
    }

    fun onFragmentResult(bundle: Bundle) {
        // The result is a plate title (number+region). It is mapped to that plate's policy number
        // and invalidated; nothing happens when no plate matches.
        if (bundle.containsKey("choose_vehicle_plate_incorrect_policy_info_result")) {
            val result = bundle.getString("choose_vehicle_plate_incorrect_policy_info_result")
            result?.let {
                val policyNumber = findPolicyNumber(it)
                policyNumber?.let { number -> invalidatePolicy(number) }
            }
        }
    }

    /**
     * Computes a DiffUtil result with move detection on, scheduled through applySchedulers, then
     * gives the view both the list and the diff. Disposing the earlier diff first means a slower
     * old result cannot overwrite a newer one.
     */
    fun calculateDiff(oldItems: List<Any>, newItems: List<Any>) {
        diffDisposable.dispose()
        diffDisposable = Single.fromCallable { DiffUtil.calculateDiff(DiffCallback(oldItems, newItems), true) }
            .applySchedulers()
            .subscribe({ diffResult ->
                viewState.showItems(newItems, diffResult)
                viewState.hideLoading()
                viewState.setRefreshing(false)
            }, { it.logError() })
            .addTo(disposables)
    }

    /**
     * isFromNotification here is the imported Bundle extension, which the property of the same
     * name stores.
     */
    fun handleArguments(bundle: Bundle) {
        isFromSplash = bundle.getBoolean("extra_from_splash")
        isFromRegistration = bundle.getBoolean("is_from_registration")
        isFromNotification = bundle.isFromNotification()
    }

    fun onTooltipTargetClick(clickedItem: TooltipType) {
        showNextTooltip(clickedItem)
    }

    fun onTooltipOutsideClick() {
        viewState.hideTooltips()
    }

    fun onTooltipsRequested() {
        tryToShowTooltips()
    }

    /**
     * Requests a review only when the flavor allows it, the app is not rated, and the screen was
     * not opened from splash, registration or a notification. Otherwise the splash and
     * notification flags are reset so a later call can prompt; isFromRegistration is not reset
     * here.
     */
    fun tryToShowReview() {
        if (flavorProvider.isReviewEnabled() && !AppRateManager.isRated() &&
            !isFromSplash && !isFromRegistration && !isFromNotification
        ) {
            val disposable = reviewManager.getReviewObject(ReviewManager.ScreenType.WIDGETS)
                .subscribe({ result ->
                    when (result) {
                        is ReviewManager.Result.Success -> viewState.showReview(result.reviewInfo)
                        is ReviewManager.Result.Error -> Unit
                    }
                }, { it.logError() })
            disposables.add(disposable)
        } else {
            isFromSplash = false
            isFromNotification = false
        }
    }

    companion object {
        /**
         * The values of App.openCount on which feed tooltips may appear.
         */
        private val APP_IDS: Set<Long> = setOf(1L, 2L)
    }

    /**
     * Pairs a tooltip type with the adapter position to scroll to; equality and hashing cover both
     * fields, as a data class would.
     */
    class TooltipSequenceItem(
        val tooltip: TooltipType,
        val positionInView: Int
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TooltipSequenceItem) return false

            if (tooltip != other.tooltip) return false
            if (positionInView != other.positionInView) return false

            return true
        }

        override fun hashCode(): Int {
            var result = tooltip.hashCode()
            result = 31 * result + positionInView
            return result
        }

        override fun toString(): String {
            return "TooltipSequenceItem(tooltip=$tooltip, positionInView=$positionInView)"
        }
    }
}
