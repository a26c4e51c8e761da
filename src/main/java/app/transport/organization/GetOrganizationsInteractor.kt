package app.transport.organization

import app.action.SingleAction
import app.inject.applySchedulers
import db.u_2
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Organization

class GetOrganizationsInteractor(private val database: Database) : SingleAction() {
    /**
     * Every stored organization entity becomes an Organization; an empty table yields an empty
     * list.
     */
    override fun run(): u_2<List<Organization>> = database.organizationDao()
            .getAll()
            .r { entities -> entities.map { Organization(it) } }
            .applySchedulers()
}
