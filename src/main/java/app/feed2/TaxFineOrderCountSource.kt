package app.feed2

import app.action.MaybeAction
import ru.syredex.android.common.database.Database
import java.util.concurrent.TimeUnit

class TaxFineOrderCountSource(
    private val database: Database
) : MaybeAction<Int>() {

    override fun run(): db.h_2<Int> {
        // The total is the sum of the three latest counts, for example 2 taxes + 3 fines + 1 order
        // = 6.
        return db.h_2.e(
            database.taxDao().countFlowable().q(),
            database.fineDao().countFlowable().q(),
            database.orderDao().countFlowable().q()
        ) { t1, t2, t3 ->
            t1 + t2 + t3
        }.m(500L, TimeUnit.MILLISECONDS)
            .d0(bc.a_2.c())
            .J(fb.a_2.a())
    }
}
