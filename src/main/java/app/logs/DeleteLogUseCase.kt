package app.logs

import app.action.CompletableArgAction
import db.b_2
import ru.syredex.android.common.database.Database

internal class DeleteLogUseCase(
    private val database: Database
) : CompletableArgAction<Int>() {
    /**
     * arg goes straight to logDao().delete, the same call LogArchiveFactory makes with 1000, 500
     * or 300.
     */
    override fun run(arg: Int): b_2 {
        return database.logDao().delete(arg)
            .A(bc.a_2.c())
            .t(bc.a_2.c())
    }

}
