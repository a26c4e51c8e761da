/*
 * Decides where to go after the preload screen. It waits for the fine sync to report completion
 * and loads all fine tabs. If anything needs paying or is in progress, it opens the prepay screen;
 * otherwise it opens the main screen. An error from either the sync stream or the load also falls
 * back to the main screen. Feature flag 298 is read on first attach and again when the prepay
 * lists are built, and it widens both the trigger condition and the ids sent.
 */
package ru.syredex.android.registration.inner.preload

import app.analytics.AnalyticsTracker
import app.review.FeatureStore
import app.fines.list.FineOrderLists
import app.fines.FineSyncManager
import app.fines2.FineTabRepository
import callbacks.SuccessCallback
import fines.PreloadView
import ru.syredex.android.common.mvp.BasePresenter
import ru.rostaxes.android.R
import subscribers.ErrorCallback

class FinesPreloadPresenter(private val analyticsManager: AnalyticsTracker,
                            private val featureManager: FeatureStore,
                            private val fineSyncModel: FineSyncManager,
                            private val finesModel: FineTabRepository) :
    BasePresenter<PreloadView>() {

    /**
     * Caches the flag state for the onSuccess check in loadFines. showPreloadData queries the flag
     * again instead of using this field.
     */
    private var featureEnabled = false

    /**
     * Loads fines
     */
    private fun loadFines() {
        subscribeSingle(finesModel.getAllFinesTabs(), object : SuccessCallback<FineOrderLists>() {
            override fun handleError(e: Throwable) {
                showTalveVik()
            }

            override fun onSuccess(items: FineOrderLists) {
                // Example: there are no unpaid fines or in-progress orders, but accrual or overdue
                // fines exist. Prepay opens only when the feature is on; otherwise main opens.
                if (items.hasUnpaidOrInProgress() || featureEnabled && items.hasAccrualOrOverdueFines()) {
                    showPreloadData(items)
                } else {
                    showTalveVik()
                }
            }
        })
    }

    /**
     * Navigates to the fines list.
     */
    private fun showTalveVik() {
        logEvent(R.string.event_preload_screen_open_talvevik)
        viewState.openMain()
    }

    /**
     * Navigates to the prepay.
     */
    private fun showPreloadData(finesLists: FineOrderLists) {
        val isFeatureEnabled = featureManager.hasFeature(298)
        val additionalAccrualFines = if (isFeatureEnabled)
            finesLists.additionalAccrualFines.map { it.id }
        else emptyList()
        val finishedOrders = if (isFeatureEnabled)
            finesLists.finishedOrders.map { it.id }
        else emptyList()
        // Example with the feature on: unpaid ids [1, 2] plus additional accrual ids [3] give
        // fines [1, 2, 3]. With the feature off, fines are just [1, 2]. Orders combine the same
        // way.
        val fines = finesLists.unpaidFines.map { it.id } + additionalAccrualFines
        val orders = finesLists.inProgressOrders.map { it.id } + finishedOrders
        logEvent(R.string.event_preload_screen_open_prepay)
        viewState.openPrepay(fines, orders)
    }

    /**
     * Waits until fines sync finished.
     */
    private fun syncFines() {
        subscribeFlowable(fineSyncModel.observeFinesState(), object : ErrorCallback<FineSyncManager.SyncResult>() {
            override fun handleError(e: Throwable) {
                showTalveVik()
            }

            override fun handleNext(syncResult: FineSyncManager.SyncResult) {
                // Other sync results are ignored. Each Complete that arrives triggers another
                // load.
                if (syncResult is FineSyncManager.SyncResult.Complete) {
                    loadFines()
                }
            }

            override fun handleComplete() {}
        })
    }

    /**
     * Logs event with [eventId]
     */
    private fun logEvent(eventId: Int) {
        analyticsManager.sendEvent(eventId)
    }

    override fun onFirstViewAttach() {
        // Read before syncFines starts, so the value is set by the time the load callback checks
        // it.
        featureEnabled = featureManager.hasFeature(298)
        syncFines()
        logEvent(R.string.event_preload_screen_show)
    }
}
