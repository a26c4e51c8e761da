package app.payment.request

import api.FinesApi
import app.action.CompletableArgAction
import app.inject.applyIoMainCompletable
import io.reactivex.Completable
import ru.syredex.android.galmelor.settings.entity.InvalidatePolicyRequest

/**
 * params is the one string wrapped in InvalidatePolicyRequest and sent to invalidateGalmelorPolicy,
 * scheduled through applyIoMainCompletable.
 */
class InvalidatePolicyUseCase(private val apiService: FinesApi) : CompletableArgAction<String>() {

    override fun run(params: String): Completable {
        return invalidatePolicy(params)
    }

    fun invalidatePolicy(params: String): Completable {
        return apiService.invalidateGalmelorPolicy(InvalidatePolicyRequest(params))
                .applyIoMainCompletable()
    }
}
