/*
 * Streams the STS table through observeAll and wraps each row in an Sts, so every table emission
 * yields a fresh list.
 */
package fines.sync

import app.action.MaybeAction
import app.inject.applyIoMainFlowable
import io.reactivex.Flowable
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Sts

class StsListUseCase(
    private val database: Database
) : MaybeAction<List<Sts>>() {

    override fun run(): Flowable<List<Sts>> {
        return database.stsDao().observeAll().map { it.map { Sts(it) } }.applyIoMainFlowable()
    }
}
