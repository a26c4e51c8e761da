/*
 * Unwraps the TransportOwner carried by the server response, used by addTransport's map step.
 */
package sts.sync

import ru.syredex.android.common.network.response.TransportOwnerResponse
import ru.syredex.android.profile.entities.TransportOwner

internal object OwnerResponseMapper {

    fun toTransportOwner(transportOwnerResponse: TransportOwnerResponse): TransportOwner =
        transportOwnerResponse.transportOwner
}
