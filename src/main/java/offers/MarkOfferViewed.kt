/*
 * Marks an offer as viewed through FinesApi, running the request on the IO scheduler and
 * delivering completion on the Android main thread.
 */
package offers

import api.FinesApi
import app.action.CompletableArgAction
import io.reactivex.Completable

class MarkOfferViewed(private val api: FinesApi) : CompletableArgAction<Any>() {

    override fun run(arg: Any): Completable {
        // arg must be a Number or the cast throws; 42L becomes 42 and 3.9 becomes 3.
        val offerId = (arg as Number).toInt()
        return sendOfferViewed(offerId)
    }

    fun sendOfferViewed(offerId: Int): Completable =
        api.markOfferViewed(offerId)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
}
