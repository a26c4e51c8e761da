/*
 * Loads the SBP bank list from the fines API. run adds the applyIoMainSingle step to getSbpBanks.
 */
package recurring

import api.FinesApi
import app.action.SingleAction
import app.inject.applyIoMainSingle
import ru.syredex.android.common.network.response.Bank

class GetSbpBanksUseCase(
    private val api: FinesApi
) : SingleAction<List<Bank>>() {

    override fun run() = getSbpBanks()
        .applyIoMainSingle()

    /**
     * Keeps only banks whose packageName is neither null nor empty.
     */
    fun getSbpBanks() = api.getSbpBanks()
        .map { response -> response.banks.filter { bank -> !bank.packageName.isNullOrEmpty() } }
}
