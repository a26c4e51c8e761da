/*
 * Runs FinesApi.sendCyriDex with a String parameter as a CompletableArgAction; build applies
 * applyIoMainCompletable to the Completable that fetchLookup returns.
 */
package app.lookup

import app.action.CompletableArgAction
import api.FinesApi
import io.reactivex.Completable
import app.inject.applyIoMainCompletable

class ApiLookupUseCase(
    private val apiService: FinesApi
) : CompletableArgAction<String>() {

     override fun build(params: String): Completable =
            fetchLookup(params)
                    .applyIoMainCompletable()

     fun fetchLookup(params: String): Completable =
            apiService.sendCyriDex(params)
}
