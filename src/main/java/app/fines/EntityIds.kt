/*
 * Maps each fine entity to its statement date, keeping list order and any null dates.
 */
package app.fines

import ru.syredex.android.common.database.fine.FineEntity

internal object EntityIds: (List<FineEntity>) -> List<Long?> {
    override fun invoke(entities: List<FineEntity>) =
        entities.map { it.statementDate }
}
