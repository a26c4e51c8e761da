/*
 * Builds an organization together with its transports from the local database. It reads the
 * organization first, then, only when isLoadTransport is set, reads every transport in its stored
 * order and keeps those whose sts carries that organization's id. Otherwise the result has an
 * empty list. Work runs on the io scheduler and results are delivered on the main thread.
 */
package app.transport.organization

import app.action.SingleArgAction
import io.reactivex.Single
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Organization
import ru.syredex.android.profile.entities.Transport

class OrganizationTransportsInteractor(
        private val database: Database
) : SingleArgAction<Any, OrganizationTransportsInteractor.Result>() {

    /**
     * organizationId selects both the organization and the transports to keep, and isLoadTransport
     * decides whether transports are read at all.
     */
    data class Params(val organizationId: Long, val isLoadTransport: Boolean)

    data class Result(val organization: Organization, val listTransport: List<Transport>)

    override fun run(param: Any?): Single<Result> {
        return build((param as Params))
    }

    fun build(param: Params): Single<Result> =
            loadOrganization(param).flatMap { organization ->
                loadOrganization(param, organization)
            }
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

    private fun loadOrganization(param: Params) =
            database.organizationDao().getById(param.organizationId)
                    .map { Organization(it) }

    private fun loadOrganization(param: Params, organization: Organization) =
            if (param.isLoadTransport)
                /**
                 * Transports with a null sts are dropped; for example, with organizationId 7,
                 * transports with sts organizationIds 7, 3 and null yield only the first, in the
                 * DAO's order.
                 */
                database.transportDao().getAllOrdered()
                        .map { it.map { fullTransport -> fullTransport.toTransport() }.filter { transport -> transport.sts?.organizationId == param.organizationId } }
                        .map { list -> Result(organization, list) }
            else
                Single.just(Result(organization, listOf()))

}
