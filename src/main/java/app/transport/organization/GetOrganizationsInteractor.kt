/*
 * Reads all stored organizations, wraps each database entity in an Organization, and applies the
 * shared schedulers; an empty table yields an empty list.
 */
package app.transport.organization

import app.action.SingleAction
import app.inject.applySchedulers
import io.reactivex.Single
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Organization

class GetOrganizationsInteractor(private val database: Database) : SingleAction<List<Organization>>() {
    override fun run(): Single<List<Organization>> = database.organizationDao()
            .getAll()
            .map { entities -> entities.map { Organization(it) } }
            .applySchedulers()
}
