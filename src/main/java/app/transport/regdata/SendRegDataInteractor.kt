/*
 * Sends a title and data pair to the server as a request record, on the io scheduler with
 * completion delivered on the main thread.
 */
package app.transport.regdata

import api.FinesApi
import app.action.CompletableArgAction
import io.reactivex.Completable

class SendRegDataInteractor(private val api: FinesApi) : CompletableArgAction<Any>() {
    data class Params(val title: String, val data: String)

    override fun run(param: Any?): Completable {
        /**
         * param must be a Params instance; anything else, or null, throws a cast exception.
         */
        return sendAfterRegData(param as Params)
    }

    fun sendAfterRegData(param: Params): Completable {
        return api.saveGalmelorRequestInfo(param.title, param.data)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }
}
