package taxes

import api.FinesApi
import app.action.SingleAction
import app.inject.applyIoMainSingle
import io.reactivex.Single

/**
 * Asks the server whether INNs the user has not added carry unpaid taxes
 * (GET hasHiddenInnsWithUnpaidTaxes).
 */
class HasUnpaidTaxesInHiddenInnsUseCase(
    private val apiService: FinesApi
) : SingleAction<Boolean>() {

    override fun build(): Single<Boolean> =
        apiService.hasUnpaidTaxesInHiddenInns()
            .map { it.result }
            .applyIoMainSingle()
}
