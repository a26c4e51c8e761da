/*
 * Indexes INN entities by id, keeping the last entity when ids repeat.
 */
package app.fines

import app.contacts.dao.InnEntity

internal object ById : (List<InnEntity>) -> Map<Long, InnEntity> {
    override fun invoke(entities: List<InnEntity>) =
        entities.associateBy { it.id }
}
