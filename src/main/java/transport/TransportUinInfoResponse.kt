package transport

import app.transport.TransportEntity

/**
 * The vehicle a found STS number belongs to, wrapped as [data].
 */
data class TransportUinInfoResponse(val data: Data) {

    data class Data(val transport: TransportEntity)
}
