/*
 * Sends the given text to the API as feedback and completes when the call completes.
 */
package app.feed2

import api.FinesApi
import app.action.CompletableArgAction
import app.inject.applyIoMainCompletable

class SendFeedback(private val api: FinesApi) : CompletableArgAction<String>() {

    override fun run(params: String): io.reactivex.Completable {
        return api.sendFeedback(params).applyIoMainCompletable()
    }

}
