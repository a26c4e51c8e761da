/*
 * Loads call-to-action items from the API, unwraps them to a plain list, and applies the app's
 * IO-to-main scheduling as a single-shot `Single`.
 */
package feed.cta

import api.FinesApi
import app.action.SingleAction
import app.inject.applyIoMainSingle
import io.reactivex.Single
import ru.syredex.android.common.network.response.CallToAction

class CtaItemsRepository(
    private val api: FinesApi,
) : SingleAction<List<CallToAction>>() {

    override fun run(): Single<List<CallToAction>> = api.getCallToAction().map { it.items }.applyIoMainSingle()
}
