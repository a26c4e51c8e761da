package app.payment.request

import api.FinesApi
import app.action.CompletableArgAction
import app.inject.applyIoMainCompletable
import db.b_2
import ru.syredex.android.galmelor.settings.entity.InvalidatePolicyRequest

/**
 * params is the one string wrapped in InvalidatePolicyRequest and sent to invalidateGalmelorPolicy,
 * scheduled through applyIoMainCompletable.
 */
class InvalidatePolicyUseCase(private val apiService: FinesApi) : CompletableArgAction<String>() {

    override fun run(params: String): b_2 {
        return invalidatePolicy(params)
    }

    fun invalidatePolicy(params: String): b_2 {
        return apiService.invalidateGalmelorPolicy(InvalidatePolicyRequest(params))
                .applyIoMainCompletable()
    }
}
