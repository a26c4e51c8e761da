package app.transport.organization

import app.action.SingleArgAction
import db.u_2
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Organization
import ru.syredex.android.profile.entities.Transport

class OrganizationTransportsInteractor(
        private val database: Database
) : SingleArgAction() {

    data class Params(val organizationId: Long, val isLoadTransport: Boolean)

    data class Result(val organization: Organization, val listTransport: List<Transport>)

    override fun run(param: Any?): u_2<*> {
        return build((param as Params))
    }

    fun build(param: Params): u_2<*> =
            loadOrganization(param).l { organization ->
                loadOrganization(param, organization)
            }
                    .A(bc.a_2.c())
                    .s(fb.a_2.a())

    private fun loadOrganization(param: Params) =
            database.organizationDao().getById(param.organizationId)
                    .r { Organization(it) }

    /**
     * When isLoadTransport is false, the result carries an empty list and the transport table is
     * not read.
     */
    private fun loadOrganization(param: Params, organization: Organization) =
            if (param.isLoadTransport)
                /**
                 * All transports are read and filtered in memory; a transport without sts is
                 * dropped, since its null organizationId never equals the requested id.
                 */
                database.transportDao().getAll()
                        .r { it.map { fullTransport -> fullTransport.toTransport() }.filter { transport -> transport.sts?.organizationId == param.organizationId } }
                        .r { list -> Result(organization, list) }
            else
                u_2.q(Result(organization, listOf()))

}
