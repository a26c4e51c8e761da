/*
 * Sends a communal visit request through the fines API as a completable action. Errors from the
 * request are passed to ignore and then turned into completion, so they do not reach subscribers.
 */
package app.communal

import api.FinesApi
import app.action.CompletableAction
import app.inject.applyIoMainCompletable
import app.inject.ignore
import io.reactivex.Completable

class CommunalSender(
    private val apiService: FinesApi
) : CompletableAction() {

    override fun run(): Completable =
        apiService.sendCommunalVisit()
            .doOnError { it.ignore() }
            .onErrorComplete()
            .applyIoMainCompletable
}
