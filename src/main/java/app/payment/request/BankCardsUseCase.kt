/*
 * Completable action that passes a string to FinesApi.deleteGalmelorVehicle and chains
 * applyIoMainCompletable; run is the generic entry point and forwards its argument to loadCards.
 */
package app.payment.request

import api.FinesApi
import app.action.CompletableArgAction
import app.inject.applyIoMainCompletable
import io.reactivex.Completable

class BankCardsUseCase(private val apiService: FinesApi) : CompletableArgAction<Any>() {

    fun loadCards(params: String): Completable {
        return apiService.deleteGalmelorVehicle(params)
            .applyIoMainCompletable()
    }

    override fun run(param: Any): Completable {
        // Any argument that is not a String makes this cast throw ClassCastException.
        return loadCards(param as String)
    }
}
