/*
 * Builds an id-to-organization map; later entities with a repeated id overwrite earlier ones.
 */
package app.fines

import data.organization.OrganizationEntity

internal object ByIdKeyed : (List<OrganizationEntity>) -> Map<Long, OrganizationEntity> {
    override fun invoke(entities: List<OrganizationEntity>) =
        entities.associateBy { it.id }
}
