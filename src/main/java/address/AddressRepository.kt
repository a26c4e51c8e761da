/*
 * Looks up address options for a search string through the fines API, and exposes that lookup as a
 * single-argument action whose run only delegates to fetchAddress.
 */
package address

import api.FinesApi
import app.action.SingleArgAction
import io.reactivex.Single

class AddressRepository(
    private val api: FinesApi
) : SingleArgAction<String, List<String>>() {

    override fun run(argument: String): Single<List<String>> {
        return fetchAddress(argument)
    }

    fun fetchAddress(params: String): Single<List<String>> {
        // The request runs on the IO scheduler and the options list arrives on the Android main
        // thread, so subscribers may update views directly.
        return api.searchAddress(params)
            .map { it.options }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }
}
