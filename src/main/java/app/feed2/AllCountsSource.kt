package app.feed2

import app.action.MaybeAction
import app.inject.AndroidVersion
import ru.syredex.android.common.database.Database
import java.util.concurrent.TimeUnit

class AllCountsSource(
    private val database: Database,
    private val androidVersionProvider: AndroidVersion
) : MaybeAction<AllCountsSource.Result>() {

    data class Result(
        val taxesCount: Int,
        val finesCount: Int,
        val ordersCount: Int,
        val dlCount: Int,
        val innCount: Int,
        val stsCount: Int
    )

    /**
     * The version check happens when run is called, not when the chain is subscribed later.
     */
    private fun enabledSingle(): db.u_2<Boolean> {
        return db.u_2.q(androidVersionProvider.atLeastN())
    }

    override fun run(): db.h_2<Result> {
        // The database is read only when atLeastN is true. Otherwise h_2.s() is returned instead.
        return enabledSingle().n { enabled ->
            if (enabled) {
                // The lambda's arguments follow the order of these six sources. Reordering the
                // sources would put counts into the wrong Result fields.
                db.h_2.g(
                    database.taxDao().countFlowable().q(),
                    database.fineDao().countFlowable().q(),
                    database.orderDao().countFlowable().q(),
                    database.dlDao().listFlowable().q(),
                    database.innDao().listFlowable().q(),
                    database.stsDao().listFlowable().q(),
                ) { taxCount, fineCount, orderCount, dlCount, innCount, stsCount ->
                    Result(
                        taxesCount = taxCount,
                        finesCount = fineCount,
                        ordersCount = orderCount,
                        dlCount = dlCount,
                        innCount = innCount,
                        stsCount = stsCount
                    )
                }
            } else {
                db.h_2.s()
            }
        }.m(500L, TimeUnit.MILLISECONDS)
            .d0(bc.a_2.c())
            .J(fb.a_2.a())
    }
}
