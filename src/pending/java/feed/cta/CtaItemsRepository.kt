package feed.cta

import api.FinesApi
import app.action.SingleAction
import app.inject.applyIoMainSingle
import io.reactivex.Single

class CtaItemsRepository(
    private val api: FinesApi,
) : SingleAction<List<CtaItem>>() {

    /**
     * Emits only the items list from the getCTAItems response.
     */
    override fun run(): Single<List<CtaItem>> = api.getCTAItems().map { it.items }.applyIoMainSingle()
}
