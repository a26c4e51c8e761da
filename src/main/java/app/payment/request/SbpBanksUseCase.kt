package app.payment.request

import api.FinesApi
import app.action.CompletableArgAction
import app.inject.applyIoMainCompletable
import db.b_2

class SbpBanksUseCase(private val apiService: FinesApi) : CompletableArgAction() {

    fun loadSbpBanks(params: String): b_2 {
        return apiService.restoreGalmelorVehicle(params)
            .applyIoMainCompletable()
    }

    override fun run(param: Any): b_2 {
        // The argument arrives untyped; anything other than a String throws ClassCastException.
        return loadSbpBanks(param as String)
    }
}
