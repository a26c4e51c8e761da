/*
 * Sends a new policy to the fines API as a Completable that the presenter launches. build turns
 * Params into an AddGalmelorPolicyRequest and passes the API call through applyIoMainCompletable.
 */
package ru.syredex.android.galmelor.policy.add

import api.FinesApi
import app.action.CompletableArgAction
import app.inject.DateUtils
import app.inject.applyIoMainCompletable
import io.reactivex.Completable

class AddGalmelorPolicyUseCase(private val api: FinesApi) : CompletableArgAction<AddGalmelorPolicyUseCase.Params>() {

    data class Params(val vehiclePlate: String, val series: String, val number: String, val expirationDate: Long)

    private fun createRequest(params: Params) = AddGalmelorPolicyRequest(
        vehiclePlate = params.vehiclePlate,
        series = params.series,
        number = params.number,
        expirationDate = DateUtils.formatMillis(params.expirationDate, "yyyy-MM-dd")
    )

    override fun build(params: Params): Completable {
        return api.addGalmelorPolicy(createRequest(params)).applyIoMainCompletable()
    }
}
