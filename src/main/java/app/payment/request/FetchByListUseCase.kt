package app.payment.request

import api.FinesApi
import app.action.CompletableArgAction
import app.inject.applyIoMainCompletable
import db.b_2

/**
 * Sends all ids to disableGalmelorNotifications in one call.
 */
class FetchByListUseCase(private val apiService: FinesApi): CompletableArgAction<List<String>>() {

    override fun run(params: List<String>): b_2 {
        return executeList(params)
    }

    /**
     * Public so callers can use the scheduled call outside run.
     */
    fun executeList(params: List<String>): b_2 {
        return fetchItems(params).applyIoMainCompletable()
    }

    private fun fetchItems(ids: List<String>): b_2 {
        return apiService.disableGalmelorNotifications(ids)
    }
}
