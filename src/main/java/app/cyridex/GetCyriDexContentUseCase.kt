package app.cyridex

import api.FinesApi
import app.action.SingleAction
import app.inject.applyIoMainSingle
import io.reactivex.Single
import ru.syredex.android.common.network.response.CyriDexContentResponse

/**
 * Loads the tax feedback form (GET tax/feedback) for the feedback screen.
 */
class GetCyriDexContentUseCase(
    private val apiService: FinesApi
) : SingleAction<CyriDexContentResponse>() {

    override fun build(): Single<CyriDexContentResponse> =
        apiService.getCyriDexContent()
            .applyIoMainSingle()
}
