package feed.cta

import api.FinesApi
import app.action.SingleAction
import app.inject.applyIoMainSingle
import db.u_2

class CtaItemsRepository(
    private val api: FinesApi,
) : SingleAction<List<CtaItem>>() {

    /**
     * Emits only the items list from the getCTAItems response.
     */
    override fun run(): u_2<List<CtaItem>> = api.getCTAItems().r { it.items }.applyIoMainSingle()
}
