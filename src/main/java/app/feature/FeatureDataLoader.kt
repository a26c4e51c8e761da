/*
 * Fetches feature data for an id from the API, and a request error never reaches subscribers. Both
 * public entry points share fetchFeatureData and differ only in whether applyIoMainSingle is
 * applied.
 */
package app.feature

import api.FinesApi
import app.action.SingleArgAction
import app.inject.applyIoMainSingle
import io.reactivex.Single
import ru.syredex.android.common.network.response.FeatureDataResponse

class FeatureDataLoader(private val api: FinesApi) : SingleArgAction<Any, FeatureDataResponse>() {

    fun loadFeatureData(commonId: Int): Single<FeatureDataResponse> {
        return fetchFeatureData(commonId)
            .applyIoMainSingle()
    }

    /**
     * This is the same stream as loadFeatureData but without applyIoMainSingle, so threading is
     * left to the caller.
     */
    fun getFeatureData(commonId: Int): Single<FeatureDataResponse> {
        return fetchFeatureData(commonId)
    }

    private fun fetchFeatureData(commonId: Int): Single<FeatureDataResponse> {
        return api.getFeatureData(commonId)
            .onErrorReturnItem(FeatureDataResponse(null))
    }

    override fun run(arg: Any): Single<FeatureDataResponse> {
        // The argument must be an Int, or ClassCastException is thrown.
        return loadFeatureData(arg as Int)
    }
}
