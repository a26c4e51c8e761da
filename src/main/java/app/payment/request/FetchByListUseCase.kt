/*
 * Disables Galmelor notifications for a list of ids, sent as given with no splitting or duplicate
 * removal. run delegates to executeList, which adds applyIoMainCompletable scheduling to the bare
 * request built by fetchItems.
 */
package app.payment.request

import api.FinesApi
import app.action.CompletableArgAction
import app.inject.applyIoMainCompletable
import io.reactivex.Completable

/**
 * Sends all ids to disableGalmelorNotifications in one call.
 */
class FetchByListUseCase(private val apiService: FinesApi): CompletableArgAction<List<String>>() {

    override fun run(params: List<String>): Completable {
        return executeList(params)
    }

    fun executeList(params: List<String>): Completable {
        return fetchItems(params).applyIoMainCompletable()
    }

    private fun fetchItems(ids: List<String>): Completable {
        return apiService.disableGalmelorNotifications(ids)
    }
}
