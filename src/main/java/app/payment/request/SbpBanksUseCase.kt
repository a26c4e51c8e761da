/*
 * Completable action that passes a string to FinesApi.restoreGalmelorVehicle and chains
 * applyIoMainCompletable; run is the generic entry point and forwards its argument to
 * loadSbpBanks.
 */
package app.payment.request

import api.FinesApi
import app.action.CompletableArgAction
import app.inject.applyIoMainCompletable
import io.reactivex.Completable

class SbpBanksUseCase(private val apiService: FinesApi) : CompletableArgAction<Any>() {

    fun loadSbpBanks(params: String): Completable {
        return apiService.restoreGalmelorVehicle(params)
            .applyIoMainCompletable()
    }

    override fun run(param: Any): Completable {
        // Any argument that is not a String makes this cast throw ClassCastException.
        return loadSbpBanks(param as String)
    }
}
