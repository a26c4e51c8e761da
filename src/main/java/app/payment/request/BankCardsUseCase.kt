package app.payment.request

import api.FinesApi
import app.action.CompletableArgAction
import app.inject.applyIoMainCompletable
import db.b_2

class BankCardsUseCase(private val apiService: FinesApi) : CompletableArgAction() {

    fun loadCards(params: String): b_2 {
        // The argument must be a String; any other type throws ClassCastException here.
        return apiService.deleteGalmelorVehicle(params)
            .applyIoMainCompletable()
    }

    override fun run(param: Any): b_2 {
        return loadCards(param as String)
    }
}
