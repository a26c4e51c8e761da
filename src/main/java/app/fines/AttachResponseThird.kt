/*
 * Writes the response version into the given hash entity and hands back that same instance.
 */
package app.fines

import app.hash.HashEntity
import ru.syredex.android.common.network.response.TalveVikResponse

internal class AttachResponseThird(private val response: TalveVikResponse): (HashEntity) -> HashEntity {
    override fun invoke(entity: HashEntity) = entity.apply { version = response.version }
}
