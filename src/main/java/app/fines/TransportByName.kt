/*
 * Converts full transports to transports and indexes them by id, the last duplicate winning.
 */
package app.fines

import ru.syredex.android.profile.entities.Transport
import app.transport.FullTransport

internal object TransportByName: (List<FullTransport>) -> Map<Long, Transport> {
    override fun invoke(entities: List<FullTransport>) =
        entities.map { it.toTransport() }.associateBy { it.id }
}
