/*
 * Indexes passports by id; when ids repeat, the last passport in the list wins.
 */
package app.fines

import ru.syredex.android.profile.entities.Passport as Passport2

internal object ByCodeKeyed : (List<Passport2>) -> Map<Long, Passport2> {
    override fun invoke(entities: List<Passport2>) =
        entities.associateBy { it.id }
}
