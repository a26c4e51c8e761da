package app.feed2

import app.action.MaybeAction
import app.review.FeatureStore
import ru.syredex.android.common.database.Database
import java.util.concurrent.TimeUnit

class FineOrderCountSource(
    private val database: Database,
    private val featureManager: FeatureStore
) : MaybeAction<Int>() {

    private val finesCount: db.h_2<Int>
        get() = when {
            // When feature 298 is on, only unshown fines are counted. Otherwise all fines are
            // counted.
            isFeatureEnabled() -> database.fineDao().unshownCountFlowable()
            else -> database.fineDao().countFlowable()
        }.q()

    private val ordersCount: db.h_2<Int>
        get() = when {
            isFeatureEnabled() -> database.orderDao().unshownCountFlowable()
            else -> database.orderDao().countFlowable()
        }.q()

    private fun isFeatureEnabled(): Boolean {
        // Each getter checks this again, so the flag is read each time run builds the chain.
        return featureManager.hasFeature(298)
    }

    override fun run(): db.h_2<Int> {
        // The result is unshown or total fines plus orders, for example 4 + 2 = 6.
        return db.h_2.d(
            finesCount,
            ordersCount,
        ) { fineCount, orderCount -> fineCount + orderCount }
            .m(500L, TimeUnit.MILLISECONDS)
            .d0(bc.a_2.c())
            .J(fb.a_2.a())
    }
}
