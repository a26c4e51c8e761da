package driverlicense

import api.FinesApi
import app.action.CompletableArgAction
import app.feed.repository.WidgetListRepository
import db.b_2
import db.u_2
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Dl

class DlWidgetSyncUseCase(
    private val api: FinesApi,
    private val database: Database,
    private val widgetSyncModel: WidgetListRepository
) : CompletableArgAction() {
    /**
     * The licence is loaded first. Its id drives the remote delete and the removal of its local
     * record, fines and cached fines.
     */
    fun build(id: Long): b_2 {
        return loadDl(id)
            .l { dl -> deleteDlRemote(dl.id).d(u_2.q<Dl>(dl)) }
            .m { dl ->
                deleteDlLocal(id)
                    .b(deleteFinesRemote(dl.id)).b(deleteFinesLocal(dl.id))
            }
            .b(b_2.p {
                widgetSyncModel.refreshIfNotLoading2()
            })
            .A(bc.a_2.c())
            .t(fb.a_2.a())
    }

    private fun deleteDlLocal(id: Long): b_2 = database.dlDao().deleteById(id)

    private fun deleteFinesLocal(id: Long): b_2 = database.fineDao().deleteByDlId(id)

    private fun deleteDlRemote(id: Long): b_2 = api.deleteDriverLicense(id)

    /**
     * Clears cached fines locally, and no request is sent.
     */
    private fun deleteFinesRemote(id: Long): b_2 = database.fineCacheDao().deleteByDlId(id)

    private fun loadDl(id: Long): u_2<Dl> = database.dlDao().getById(id)
        .r { entity -> Dl(entity) }

    /**
     * Any Number is accepted; other types throw ClassCastException.
     */
    override fun run(param: Any): b_2 = build((param as Number).toLong())
}
