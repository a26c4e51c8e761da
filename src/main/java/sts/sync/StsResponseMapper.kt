/*
 * Unwraps the Sts from the server response for syncTransport's map step.
 */
package sts.sync

import ru.syredex.android.common.entities.Sts
import ru.syredex.android.common.network.response.StsResponse

internal object StsResponseMapper {

    fun toSts(stsResponse: StsResponse): Sts = stsResponse.sts
}
