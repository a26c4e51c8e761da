/*
 * Indexes fines by id; when ids repeat, the last fine is kept.
 */
package app.fines

import ru.syredex.android.common.entities.Fine

internal object FineById : (List<Fine>) -> Map<Long, Fine> {
    override fun invoke(entities: List<Fine>) =
        entities.associateBy { it.id }
}
