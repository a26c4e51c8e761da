package fines.sync

import app.action.MaybeAction
import app.inject.applyIoMainFlowable
import db.h_2
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Sts

class StsListUseCase(
    private val database: Database
) : MaybeAction<List<Sts>>() {

    override fun run(): h_2<List<Sts>> {
        // Each stored row is wrapped in an Sts before being emitted.
        return database.stsDao().observeAll().G { it.map { Sts(it) } }.applyIoMainFlowable()
    }
}
