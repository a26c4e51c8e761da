package order

import api.FinesApi
import app.action.SingleArgAction
import app.inject.applyIoMainSingle
import io.reactivex.Single
import ru.syredex.android.carbox.meldetro.entity.MeldetroOrderRequest
import ru.syredex.android.carbox.meldetro.entity.MeldetroOrderResponse

/**
 * Places a fuel order (POST gas/order), with the device coordinates when known. The response holds
 * the order page URL.
 */
class BenzuberOrderUseCase(
    private val apiService: FinesApi
) : SingleArgAction<BenzuberOrderUseCase.Params, MeldetroOrderResponse>() {

    data class Params(val lat: String?, val lon: String?)

    override fun build(arg: Params): Single<MeldetroOrderResponse> =
        apiService.createMeldetroOrder(MeldetroOrderRequest(arg.lat, arg.lon))
            .applyIoMainSingle()
}
