package driverlicense

import api.FinesApi
import app.action.CompletableArgAction
import app.feed.repository.WidgetListRepository
import app.fines.FineSyncManager
import db.b_2
import db.u_2
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Dl
import ru.syredex.android.profile.dl.ProfileDlPresenter

class DlEditUseCase(
    private val api: FinesApi,
    private val database: Database,
    private val widgetSyncModel: WidgetListRepository,
    private val fineSyncModel: FineSyncManager,
) : CompletableArgAction() {
    fun build(params: Params): b_2 {
        return editDlRemote(params.id, params.dlData)
            .r { dl ->
                if (dl.number == params.oldNumber) dl.setFinesLoaded(params.isFineLoaded)
                dl
            }
            .m { dl -> saveDl(dl) }
            .b(
                deleteFinesIfNumberChanged(
                    params.id,
                    params.oldNumber,
                    params.dlData.number
                )
            )
            .b(b_2.p { widgetSyncModel.refreshIfNotLoading2() })
            .b(b_2.p { fineSyncModel.runSyncIfNeeded(true) })
            .A(bc.a_2.c())
            .t(fb.a_2.a())
    }

    private fun deleteFinesIfNumberChanged(
        id: Long,
        oldNumber: String,
        newNumber: String,
    ): b_2 {
        // The number is the same, so the stored fines still belong to this licence and nothing is
        // deleted.
        if (oldNumber == newNumber) {
            return b_2.f()
        }

        return database.fineDao().deleteByDlId(id)
            .b(database.fineCacheDao().deleteByDlId(id))
    }

    private fun editDlRemote(id: Long, dlData: ProfileDlPresenter.DlData): u_2<Dl> =
        api.editDl(id, toRequestMap(dlData)).r { it.dl }

    /**
     * Keys are the request field names. Null fields stay in the map rather than being dropped.
     */
    private fun toRequestMap(dlData: ProfileDlPresenter.DlData): Map<String, Any?> {
        val map = LinkedHashMap<String, Any?>()
        map["driverLicense"] = dlData.number
        map["issueDate"] = dlData.issueDate
        map["experienceStartDate"] = dlData.experienceStartDate
        map["name"] = dlData.name
        map["surname"] = dlData.surname
        map["patronymic"] = dlData.patronymic

        return map
    }

    private fun saveDl(dl: Dl): b_2 = database.dlDao().insert(dl.toEntity())

    /**
     * param must be a Params; anything else throws ClassCastException.
     */
    override fun run(param: Any): b_2 = build(param as Params)

    data class Params(
        val dlData: ProfileDlPresenter.DlData,
        val id: Long, val oldNumber: String,
        val isFineLoaded: Boolean
    )

    companion object
}
