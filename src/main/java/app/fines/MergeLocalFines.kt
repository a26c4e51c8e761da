/*
 * Carries local flags and creation dates over to received fines matched by id, and returns the
 * same list, mutated in place.
 */
package app.fines

import ru.syredex.android.common.entities.Fine

internal class MergeLocalFines(private val fines: List<Fine>) : (Map<Long, Fine>) -> List<Fine> {
    override fun invoke(localFinesMap: Map<Long, Fine>): List<Fine> {
        // One timestamp shared by every fine in this call.
        val time = System.currentTimeMillis()
        for (fine in fines) {
            val localFine = localFinesMap[fine.id]
            localFine?.let {
                fine.isNewFine = it.isNewFine
                fine.isOrderFine = it.isOrderFine
                fine.creationDate = it.creationDate ?: time
            } ?: run {
                // Fines missing locally become new and are stamped now; their order flag is left
                // untouched.
                fine.isNewFine = true
                fine.creationDate = time
            }
        }
        return fines
    }
}
