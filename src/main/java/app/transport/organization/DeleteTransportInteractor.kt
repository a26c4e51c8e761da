package app.transport.organization

import api.FinesApi
import app.action.CompletableArgAction
import db.b_2
import ru.syredex.android.common.database.Database

class DeleteTransportInteractor(
    private val api: FinesApi,
    private val database: Database
) : CompletableArgAction() {

    /**
     * Any Number is accepted and converted to Long, so an Int id works too; null or a non-numeric
     * argument fails the cast.
     */
    override fun run(param: Any?): b_2 =
            delete((param as Number).toLong())

    fun delete(param: Long): b_2 {
        // The local copy is removed only after the server call has completed
        val deleteFromDatabase = b_2.h { deleteFromDatabase(param) }

        val completable = deleteFromServer(param).b(deleteFromDatabase)

        return completable
                .A(bc.a_2.c())
                .t(fb.a_2.a())
    }

    private fun deleteFromServer(param: Long): b_2 =
        api.deleteOrganization(param)

    private fun deleteFromDatabase(param: Long): b_2 =
            database.organizationDao().delete(param)
}
