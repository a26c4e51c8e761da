/*
 * Emits, once, the count returned by innDao().count(), with applyIoMainSingle applied.
 */
package app.feed2

import app.action.SingleAction
import app.inject.applyIoMainSingle
import ru.syredex.android.common.database.Database

class PopupCountSource(private val database: Database) : SingleAction<Int>() {

    override fun run(): io.reactivex.Single<Int> {
        return database.innDao().count()
            .applyIoMainSingle()
    }
}
