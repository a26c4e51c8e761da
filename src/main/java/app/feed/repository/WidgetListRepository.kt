/*
 * Keeps the widget list screen's data in step with the server and publishes load progress through
 * one state subject. A non-forced refresh checks the cache and goes to the network when nothing is
 * stored or the list is over an hour old; a forced one goes straight to the network. A network
 * load validates the list, replaces the cached JSON, sends analytics for banner event ids and
 * loads the screen's popups. The current state decides whether a new refresh starts, waits or is
 * dropped.
 */
package app.feed.repository

import android.content.res.Resources
import android.os.SystemClock
import androidx.room.EmptyResultSetException
import api.FinesApi
import app.analytics.AnalyticsTracker
import app.cache.entity.WidgetEntity as CachedResponse
import app.feed2.ScreenPopupsUseCase
import app.review.CrashReporter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.utils.Screen
import ru.syredex.android.feed.widget.banner.BannerBlockWidget
import ru.syredex.android.feed.widget.banner.BannerItemWidget
import ru.syredex.android.feed.widget.banner.BannerGalmelorItemWidget
import ru.syredex.android.feed.widget.banner.image.BannerImageItemWidget
import ru.syredex.android.feed.widget.banner.slim.BannerSlimItemWidget
import ru.rostaxes.android.R
import app.contract.BaseWidget
import widget.Checkable
import widget.banner.BannerBlockVO
import widget.banner.BannerImageItemVO
import widget.banner.BannerItemVO
import widget.banner.BannerGalmelorItemVO
import widget.banner.BannerSlimItemVO

class WidgetListRepository(
    private val api: FinesApi,
    private val moshi: Moshi,
    private val analyticsManager: AnalyticsTracker,
    private val getPopupsUseCase: ScreenPopupsUseCase,
    private val resources: Resources,
    database: Database,
    private val crashlyticsManager: CrashReporter
) {

    private val widgetDao = database.cacheDao()

    /**
     * A BehaviorSubject replays the current state, so a screen that subscribes mid-load sees it at
     * once.
     */
    private val stateSubject = BehaviorSubject.createDefault<LoadState>(LoadState.Init)

    private var refreshDisposable: Disposable = Disposables.disposed()

    /**
     * Starting a load is a side effect of this call; LATEST keeps only the newest state for a slow
     * subscriber.
     */
    fun refresh(refreshMode: RefreshMode = RefreshMode.NO_REFRESH): Flowable<LoadState> {
        when (refreshMode) {
            RefreshMode.OUTDATED -> refreshIfNotLoading(false)
            RefreshMode.FORCED -> refreshIfNotLoading(true)
            RefreshMode.NO_REFRESH -> Unit
        }
        return stateSubject.toFlowable(BackpressureStrategy.LATEST)
    }

    /**
     * The subscription is not kept, so no caller can wait for or cancel the delete.
     */
    fun clearCache() {
        widgetDao.deleteAll()
            .toCompletable()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe()
    }

    /** A forced refresh asked for during a network load, run when that load ends. */
    @Volatile
    private var refreshAfterLoad = false

    @Synchronized
    fun refreshIfNotLoading(forced: Boolean = true) {
        // A network load is never restarted: a forced refresh asked for meanwhile runs after it,
        // since the load may have left before what changed. A forced refresh replaces a load that
        // is still in the cache phase, while a non-forced one leaves it running.
        if (stateSubject.value == LoadState.LoadingNetwork) {
            if (forced) refreshAfterLoad = true
            return
        }
        if (!forced && stateSubject.value == LoadState.Loading) return

        // Replaces a load still in the cache phase; the disposed load emits neither Loaded nor
        // Error, so the state stays Loading until the new load sets its own.
        refreshDisposable.dispose()
        refreshDisposable = loadWidgets(forced)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doFinally {
                // Locks the repository, the same monitor as @Synchronized. doFinally runs after
                // the subscribe callbacks, so the state is already Loaded or Error here and the
                // forced re-run is not turned away.
                synchronized(this) {
                    if (refreshAfterLoad) {
                        refreshAfterLoad = false
                        refreshIfNotLoading()
                    }
                }
            }
            .subscribe({
                stateSubject.onNext(LoadState.Loaded)
            }, {
                stateSubject.onNext(LoadState.Error(it))
            })
    }

    private fun loadWidgets(forced: Boolean): Completable {
        return if (forced) {
            loadFromNetwork()
        } else {
            loadFromCache()
        }
    }

    private fun loadPopups(): Completable {
        return getPopupsUseCase.buildWithoutSchedule(Screen.WIDGET_LIST)
    }

    /**
     * Any failure ends as LoadState.Error. The list is validated before the cache is touched, so a
     * rejected list leaves the old cache in place, and old widgets are deleted before the new JSON
     * is written.
     */
    private fun loadFromNetwork(): Completable {
        return api.getWidgetList()
            .onErrorResumeNext {
                crashlyticsManager.logException(it)
                Single.error(it)
            }
            .ensureWidgetsSynced()
            .flatMap { widgets -> widgetDao.deleteWidgets().andThen(Single.just(widgets)) }
            .flatMap { widgets -> writeToCache(widgets).andThen(Single.just(widgets)) }
            .flatMap { widgets -> saveWidgetsCompletable(widgets).andThen(Single.just(widgets)) }
            .flatMap { widgets -> loadPopups().andThen(Single.just(widgets)) }
            .ignoreElement()
            .doOnSubscribe { stateSubject.onNext(LoadState.LoadingNetwork) }
    }

    private fun loadFromCache(): Completable {
        return widgetDao.get("widgetList").flatMapCompletable {
            // A cached list older than one hour is reloaded from the network
            if (Math.abs(SystemClock.elapsedRealtime() - it.timestamp) > 1000 * 60 * 60) {
                loadFromNetwork()
            } else {
                Completable.complete()
            }
        }.onErrorResumeNext { e ->
            // Nothing cached yet
            if (e is EmptyResultSetException) {
                loadFromNetwork()
            } else {
                Completable.error(e)
            }
        }.doOnSubscribe {
            stateSubject.onNext(LoadState.Loading)
        }
    }

    /**
     * Stores the list as one JSON row under "widgetList", the key loadFromCache reads, stamped
     * with boot-relative time for its age check.
     */
    private fun writeToCache(widgets: List<BaseWidget>): Completable {
        val type = Types.newParameterizedType(List::class.java, BaseWidget::class.java)
        val widgetsJson = moshi.adapter<List<BaseWidget>>(type).toJson(widgets)
        val timestamp = SystemClock.elapsedRealtime()
        val response = CachedResponse("widgetList", widgetsJson, timestamp)

        return widgetDao.insert(response)
    }

    /**
     * fromCallable defers the analytics calls to subscription, so they run on io inside the
     * network chain, and a throw there fails the load.
     */
    private fun saveWidgetsCompletable(widgets: List<BaseWidget>): Completable {
        return Single
            .fromCallable { logWidgetsLoaded(widgets, R.string.event_feed_widget_loaded) }
            .ignoreElement()
    }

    fun logWidgetEvent(widget: Any, stringRes: Int) {
        val ids = mutableListOf<String>().apply {
            collectWidgetIds(widget, this)
        }
        logEvents(ids, stringRes)
    }

    private fun logWidgetsLoaded(list: List<BaseWidget>, stringRes: Int) {
        val ids = list.flatMap { widget ->
            mutableListOf<String>().apply {
                collectWidgetIds(widget, this)
            }
        }
        logEvents(ids, stringRes)
    }

    /**
     * A block contributes the events of its direct items, an item its own non-null event, and any
     * other type nothing.
     */
    private fun collectWidgetIds(widget: Any?, out: MutableList<String>) {
        when (widget) {
            is BannerBlockWidget -> out.addAll(extractWidgetIds(widget.items))
            is BannerItemWidget -> widget.event?.let { out.add(it) }
            is BannerImageItemWidget -> widget.event?.let { out.add(it) }
            is BannerGalmelorItemWidget -> widget.event?.let { out.add(it) }
            is BannerSlimItemWidget -> widget.event?.let { out.add(it) }

            is BannerBlockVO -> out.addAll(extractWidgetIds(widget.items))
            is BannerItemVO -> widget.event?.let { out.add(it) }
            is BannerImageItemVO -> widget.event?.let { out.add(it) }
            is BannerGalmelorItemVO -> widget.event?.let { out.add(it) }
            is BannerSlimItemVO -> widget.event?.let { out.add(it) }
        }
    }

    /**
     * Unlisted types, nested blocks included, and null events are dropped: [item "a", item with
     * null event, block] gives ["a"].
     */
    private fun extractWidgetIds(items: List<Any?>): List<String> {
        return items.mapNotNull { item ->
            when (item) {
                is BannerItemWidget -> item.event
                is BannerImageItemWidget -> item.event
                is BannerGalmelorItemWidget -> item.event
                is BannerSlimItemWidget -> item.event
                is BannerItemVO -> item.event
                is BannerImageItemVO -> item.event
                is BannerGalmelorItemVO -> item.event
                is BannerSlimItemVO -> item.event
                else -> null
            }
        }
    }

    /**
     * Each id is sent as the event name with the resolved string as the "event" parameter; an
     * empty list sends nothing.
     */
    private fun logEvents(ids: List<String>, stringRes: Int) {
        val event = resources.getString(stringRes)
        ids.forEach { id ->
            analyticsManager.sendNamedEvent(
                event = id,
                params = mapOf("event" to event)
            )
        }
    }

    /**
     * Only Checkable widgets are tested, so an empty list, or one with no Checkable widgets,
     * passes. The exception is raised after onErrorResumeNext, so it is logged here only once.
     */
    private fun Single<List<BaseWidget>>.ensureWidgetsSynced(): Single<List<BaseWidget>> {
        return flatMap { widgets ->
            if (widgets.allItemsChecked) {
                Single.just(widgets)
            } else {
                NoWidgetsException()
                    .also { crashlyticsManager.logException(it) }
                    .let { Single.error(it) }
            }
        }
    }

    private val List<BaseWidget>.allItemsChecked: Boolean
        get() = filterIsInstance<Checkable>().all { it.isChecked }


    enum class RefreshMode {
        NO_REFRESH, OUTDATED, FORCED
    }

    /**
     * refreshIfNotLoading lets a forced refresh replace Loading (the cache phase) but makes it
     * wait on LoadingNetwork; Init is only the starting value.
     */
    sealed class LoadState {
        object Init : LoadState()
        object LoadingNetwork : LoadState()
        object Loading : LoadState()
        data class Error(val throwable: Throwable) : LoadState()
        object Loaded : LoadState()
    }

    private class NoWidgetsException: Exception()
}
