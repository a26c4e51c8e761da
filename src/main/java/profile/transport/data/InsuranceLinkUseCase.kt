/*
 * Fetches a link from the fines API and returns only its url. The request runs on the IO scheduler
 * and the result arrives on the Android main thread.
 */
package profile.transport.data

import api.FinesApi
import app.action.SingleAction
import io.reactivex.Single

class InsuranceLinkUseCase(private val api: FinesApi) : SingleAction<String>() {

    override fun run(): Single<String> {
        return api
            .getGalmelorLink()
            .map { it.url }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }
}
