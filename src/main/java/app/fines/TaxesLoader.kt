/*
 * Runs the tax refresh pipeline and publishes its progress to observers. A refresh syncs the
 * profile and payment types, then preloads and reconciles remote taxes into the local tables, then
 * refreshes offers, widgets and popups. Every SyncResult is pushed into one BehaviorSubject, which
 * getState exposes. refreshIfNeeded admits a run only when none is active and either it is forced
 * or an hour has passed since the stored update time. LoadingTimer records stage timings and sends
 * them as a single analytics event when the run ends.
 */
package app.fines

import android.content.Context
import api.FinesApi
import app.analytics.AnalyticsTracker
import app.di.presenters.ProfileSync
import app.feed2.ScreenPopupsUseCase
import app.inject.ElapsedRealtimeClock
import app.inject.ignore
import app.payment.request.WidgetsByScreenUseCase
import app.review.AppPreferences
import app.review.ContextOffersManager
import app.review.CrashReporter
import app.review.FeatureStore
import app.review.WidgetRepository
import app.tax.isFeatureEnabled
import app.tax.toTaxes
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.common.network.response.PreloadResponse
import ru.syredex.android.common.network.response.TaxesUnitedResponse
import ru.syredex.android.common.notification.NotificationHelper
import ru.syredex.android.common.utils.Screen
import ru.syredex.android.payment.PaymentTypesModel
import ru.rostaxes.android.R
import taxes.TaxRepository
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class TaxesLoader(
    private val context: Context,
    private val preloadModel: PreloadService,
    private val paymentTypesModel: PaymentTypesModel,
    private val database: Database,
    private val apiService: FinesApi,
    private val preferencesManager: AppPreferences,
    private val offersManager: ContextOffersManager,
    private val widgetsByScreenManager: WidgetRepository,
    private val systemClockProvider: ElapsedRealtimeClock,
    private val syncProfileDocsUseCase: ProfileSync,
    private val getPopupsUseCase: ScreenPopupsUseCase,
    private val crashlyticsManager: CrashReporter,
    private val featureManager: FeatureStore,
    taxesListModel: TaxRepository,
    analyticsManager: AnalyticsTracker
) {

    /**
     * Seeded with CompleteTaxes, so a subscriber that arrives before any load has run sees a
     * finished state rather than nothing.
     */
    private val taxesStateSubject = BehaviorSubject.createDefault<SyncResult>(SyncResult.CompleteTaxes)
    /**
     * Holds the current loadTaxList chain; it is disposed before a new chain starts, so at most
     * one chain keeps publishing.
     */
    private var disposable: Disposable? = null
    /**
     * A document count of zero makes the update methods clear the local tables instead of
     * fetching.
     */
    private val taxesListSource: () -> Single<Int> = taxesListModel::countAllDocuments
    private val loadingTimer = LoadingTimer(context, analyticsManager, systemClockProvider)

    /**
     * It is set on the caller's thread and cleared in subscribe callbacks on an io thread, so it
     * is volatile to keep writes visible across threads.
     */
    @Volatile
    private var isLoading = false

    /**
     * Passes the remote list through unchanged; fromAction defers the timing mark until the list
     * actually arrives.
     */
    private fun getRemoteTaxes(): Single<List<Tax>> = apiService.getTaxesList("all").map { response -> response.taxes }.flatMap {
        Completable.fromAction { loadingTimer.markTaxListDone(it.isEmpty()) }
            .andThen(Single.just(it))
    }

    /**
     * When the feature is off, it returns an empty response, so updateUnitedTaxes inserts nothing
     * but still completes.
     */
    private fun getUnitedTaxesSource(): Single<TaxesUnitedResponse> {
        val isEnabled = featureManager.isFeatureEnabled()
        return when {
            isEnabled -> apiService.getUnitedTaxes()
            else -> Single.just(TaxesUnitedResponse(emptyList()))
        }
    }

    // Automatic refresh is due once an hour has passed since the last one
    private fun isAutoUpdateDue() = 3_600_000L < abs(
        systemClockProvider.elapsedMillis() - preferencesManager.getLong(
            LAST_TAX_AUTO_UPDATE_KEY,
            0L
        )
    )

    private fun loadTaxList() {
        // Set before any asynchronous work so that refreshIfNeeded rejects re-entry until one of
        // the subscribe callbacks clears it.
        isLoading = true
        loadingTimer.start()

        dismissNotification()
        // Cancels any earlier chain so its callbacks cannot overwrite the state of this run.
        disposable?.dispose()

        // Runs on the io thread when subscribed. It publishes Outdated and zeroes the stored time,
        // so if the run fails, the next non-forced check finds an update due.
        disposable = Single.fromCallable {
            taxesStateSubject.onNext(SyncResult.Outdated)
            clearAutoUpdateTime()
        }
            .flatMap {
                // The profile-sync Completable is only built here; Loading is published before
                // that sync actually executes.
                val syncCompletable = syncProfileDocs()
                taxesStateSubject.onNext(SyncResult.Loading)
                syncCompletable.andThen(Single.just(it))
            }
            .flatMap { paymentTypesModel.refreshPaymentTypes().andThen(Single.just(it)) }
            .flatMap { updateAllTaxes({ loadingTimer.markPreloadDone(it.emptyData) }, false) }
            .flatMap { response ->
                Completable.fromAction { offersManager.refreshTaxOffers() }
                    .andThen(Single.just(response))
            }
            .flatMap {
                // onErrorComplete keeps a widget or popup failure from failing the sync. TAX_LIST
                // widgets load first, then TAX_DETAILS, then popups.
                widgetsByScreenManager.loadWidgets(
                    WidgetsByScreenUseCase.WidgetsParams(WidgetsByScreenUseCase.ScreenType.TAX_LIST)
                ).onErrorComplete().andThen(Single.just(it))
            }
            .flatMap {
                widgetsByScreenManager.loadWidgets(
                    WidgetsByScreenUseCase.WidgetsParams(WidgetsByScreenUseCase.ScreenType.TAX_DETAILS)
                ).onErrorComplete().andThen(Single.just(it))
            }
            .flatMap { getPopupsUseCase.buildWithoutSchedule(Screen.TAX_LIST).onErrorComplete().andThen(Single.just(it)) }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                {
                    isLoading = false
                    loadingTimer.logLoadingEnd(false)
                    // The time is stored only for non-empty data; after an empty preload it stays
                    // 0, so the next non-forced refresh runs.
                    if (!it.emptyData) preferencesManager.putLong(
                        LAST_TAX_AUTO_UPDATE_KEY,
                        systemClockProvider.elapsedMillis()
                    )
                    taxesStateSubject.onNext(SyncResult.CompleteTaxes)
                },
                {
                    // Failure leaves the stored time at 0, as set at the start of the chain, so a
                    // retry is not held back by the hourly limit.
                    isLoading = false
                    loadingTimer.logLoadingEnd(true)
                    crashlyticsManager.logException(it)
                    it.ignore()
                    taxesStateSubject.onNext(SyncResult.Error(it))
                }
            )
    }

    /**
     * Reconciles the local tax table with the remote list. A null documentCount means the count is
     * queried.
     */
    private fun updateTaxes(
        documentCount: Int?,
    ): Completable {
        val totalSingle = documentCount?.let { Single.just(it) } ?: taxesListSource()

        return totalSingle.flatMapCompletable { amount ->
            when {
                // With no documents there is nothing to fetch, and the local taxes are cleared.
                amount == 0 -> database.taxDao().clear()
                else -> {
                    val freshTaxes = getRemoteTaxes()
                    val localTaxes = database.taxDao().getAll().map { it.toTaxes() }

                    Singles.zip(
                        freshTaxes,
                        localTaxes
                    ) { t1, t2 -> t1 to t2 }.flatMapCompletable {
                        // Remote entries with amount of zero or below are dropped, so they count
                        // as absent and their local copies get purged.
                        val freshTaxList = it.first.filter { it.amount > 0 }
                        val localTaxList = it.second

                        // When a tax of some document changed or vanished, every local tax of that
                        // document is removed. Example: local A1, A2 of document A and fresh list
                        // [A1] give document A, so A1 and A2 are deleted and A1 is upserted back.
                        val purgeTaxes = localTaxList
                            .filter { !freshTaxList.contains(it) }
                            .map { it.document }
                            .let { documents -> localTaxList.filter { documents.contains(it.document) }.map { it.id } }
                        val purgeCompletable = database.taxDao().deleteByIds(purgeTaxes)

                        val saveSource = database.taxDao().upsert(freshTaxList.map { it.toDomain() })

                        // Deletion is chained before the upsert, so re-inserted rows are not
                        // removed afterwards.
                        val updateCompletable = purgeCompletable.andThen(saveSource)
                        updateCompletable
                    }
                }
            }
        }
    }

    /**
     * Refreshes the united-tax table. It uses the same count rule as updateTaxes, and a null count
     * is queried.
     */
    fun updateUnitedTaxes(
        documentCount: Int? = null,
    ): Completable {
        val totalSingle = documentCount?.let { Single.just(it) } ?: taxesListSource()

        // For a non-zero count, the insert runs inside map, and ignoreElement discards its result.
        return totalSingle.flatMapCompletable { amount ->
            when {
                // fromAction defers the delete until subscription instead of running it while the
                // chain is built.
                amount == 0 -> Completable.fromAction { database.taxUnitedDao().deleteAll() }
                else ->
                    getUnitedTaxesSource().map { response ->
                        database.taxUnitedDao().insertAll(response.taxes.map { taxUnited -> taxUnited.toEntity() })
                    }.ignoreElement()
            }
        }
    }

    /**
     * Preloads, or reuses a supplied response, then reconciles both tax tables when the response
     * asks for it. It is used by loadTaxList and by other callers.
     */
    fun updateAllTaxes(
        onPreloaded: ((PreloadResponse) -> Unit)? = null,
        isUserAction: Boolean,
        preloadResponse: PreloadResponse? = null
    ): Single<PreloadResponse> {
        return taxesListSource()
            .flatMap { totalCount ->
                when {
                    totalCount > 0 ->
                        when {
                            // A supplied response skips the network preload, and onPreloaded is
                            // not invoked.
                            preloadResponse != null -> Single.just(preloadResponse to totalCount)
                            else ->
                                preloadModel.preload("tax").doOnSuccess { onPreloaded?.invoke(it) }
                                    .map { it to totalCount }
                        }
                    else -> {
                        // With no documents, both tax tables are wiped and an empty
                        // PreloadResponse is passed on with the zero count.
                        database.taxDao().clear()
                            .andThen(Completable.fromAction { database.taxUnitedDao().deleteAll() })
                            .andThen(Single.just(PreloadResponse() to totalCount))
                    }
                }
            }
            .flatMap { (response, amount) ->
                when {
                    // The taxeslist flag gates the reconciliation; plain taxes are updated before
                    // united taxes.
                    response.taxeslist ->
                        updateTaxes(amount)
                            .andThen(updateUnitedTaxes(amount))
                            .toSingle { response }
                    else -> Single.just(response)
                }
            }
            .doOnSuccess {
                // Only user-triggered updates store the time here; a background run stores it in
                // loadTaxList's success callback.
                if (!it.emptyData && isUserAction)
                    preferencesManager.putLong(
                        LAST_TAX_AUTO_UPDATE_KEY,
                        systemClockProvider.elapsedMillis()
                    )
            }
    }

    private fun syncProfileDocs() = syncProfileDocsUseCase.loadProfile()

    /**
     * With 0 stored, isAutoUpdateDue compares the current elapsed time against zero.
     */
    fun clearAutoUpdateTime() {
        preferencesManager.putLong(LAST_TAX_AUTO_UPDATE_KEY, 0)
    }

    fun refreshIfNeeded(isForce: Boolean = true) {
        // A running load wins even over a forced request; callers still receive that load's states
        // through getState.
        if (isLoading) return

        if (isForce || isAutoUpdateDue()) {
            loadTaxList()
        }
    }

    /**
     * Lets outside code mark the state finished without running a load.
     */
    fun markTaxesComplete() {
        taxesStateSubject.onNext(SyncResult.CompleteTaxes)
    }

    /**
     * A run publishes Outdated, then Loading, then CompleteTaxes or Error.
     */
    sealed class SyncResult {
        data class Error(val throwable: Throwable) : SyncResult()
        object Loading : SyncResult()
        object CompleteTaxes : SyncResult()
        object Outdated : SyncResult()
    }

    /**
     * NO_REFRESH returns the state stream without starting a load.
     */
    enum class RefreshMode {
        NO_REFRESH, OUTDATED, FORCED
    }

    /**
     * Starts any requested refresh first, then returns the stream. LATEST gives a slow consumer
     * only the newest state.
     */
    fun getState(refreshMode: RefreshMode): Flowable<SyncResult> {
        when (refreshMode) {
            RefreshMode.OUTDATED -> refreshIfNeeded(false)
            RefreshMode.FORCED -> refreshIfNeeded(true)
            else -> {}
        }
        return taxesStateSubject.toFlowable(BackpressureStrategy.LATEST)
    }

    /**
     * Reports the current notification-enabled state to the API as fire-and-forget work, with
     * errors swallowed; it is not tied to the disposable, so it is never cancelled.
     */
    private fun dismissNotification() {
        apiService.setPushNotificationState(NotificationHelper.areNotificationsEnabled(context)).onErrorComplete()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * Stage end times are relative to start, and each stays null until its stage is marked.
     */
    private class LoadingTimer(
        private val context: Context,
        private val analyticsManager: AnalyticsTracker,
        private val systemClockProvider: ElapsedRealtimeClock
    ) {
        private var start = 0L
        private var preloadEnd: Long? = null
        private var taxListEnd: Long? = null
        private var fullEnd: Long? = null

        private var preloadEmpty: Boolean? = null
        private var taxListEmpty: Boolean? = null

        /**
         * start is left alone because start() assigns it just before calling this.
         */
        private fun reset() {
            this.preloadEnd = null
            this.taxListEnd = null
            this.fullEnd = null

            this.preloadEmpty = null
            this.taxListEmpty = null
        }

        /**
         * Truncates to whole seconds; an end 2500 ms after start gives 2.
         */
        private fun Long?.toSeconds() = this?.let {
            TimeUnit.MILLISECONDS.toSeconds(it - start)
        }

        /**
         * loadTaxList passes the preload's emptyData flag here.
         */
        fun markPreloadDone(isPreflightFailed: Boolean) {
            preloadEnd = systemClockProvider.elapsedMillis()
            preloadEmpty = isPreflightFailed
        }

        fun markTaxListDone(isTaxListEmpty: Boolean) {
            taxListEnd = systemClockProvider.elapsedMillis()
            taxListEmpty = isTaxListEmpty
        }

        /**
         * Keys are added only for stages that were marked; a run that fails before the preload
         * sends only the full time and the error flag.
         */
        fun logLoadingEnd(isFailure: Boolean) {
            fullEnd = systemClockProvider.elapsedMillis()

            val params = mutableMapOf<String, Any>()
            preloadEnd.toSeconds()?.let {
                params[context.getString(R.string.event_taxes_loading_end_time_preload)] = it
            }
            taxListEnd.toSeconds()?.let {
                params[context.getString(R.string.event_taxes_loading_end_time_taxlist)] = it
            }

            fullEnd.toSeconds()?.let {
                params[context.getString(R.string.event_taxes_loading_end_time_full)] = it
            }

            preloadEmpty?.let {
                params[context.getString(R.string.event_taxes_loading_end_is_preload_empty)] = it
            }
            taxListEmpty?.let {
                params[context.getString(R.string.event_taxes_loading_end_is_taxlist_empty)] = it
            }

            params[context.getString(R.string.event_taxes_loading_end_is_error)] = isFailure

            analyticsManager.sendEvent(R.string.event_taxes_loading_end, params)
        }

        /**
         * The start time is taken before reset, and the marks of a previous run are cleared before
         * this run can set its own.
         */
        fun start() {
            start = systemClockProvider.elapsedMillis()
            reset()
            analyticsManager.sendEvent(R.string.event_taxes_loading_start)
        }
    }

    companion object {
        /**
         * Shared by the success callback, updateAllTaxes, clearAutoUpdateTime and isAutoUpdateDue.
         */
        private const val LAST_TAX_AUTO_UPDATE_KEY = "last_tax_auto_update"
    }

}
