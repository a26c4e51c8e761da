/*
 * Pairs each transport with the first policy status whose carPlate equals the transport's plate
 * number joined with its region.
 */
package policy.status

import profile.documents.AppContextHolder
import ru.syredex.android.policy.status.entity.PolicyStatusItem
import ru.syredex.android.profile.entities.Transport

// Plate number followed by region, or null when either part is blank
fun Transport.buildTransportKey(): String? = plateNumber
    .takeIf { !it.isNullOrBlank() }
    ?.let { plateRegion.takeIf { region -> !region.isNullOrBlank() } }
    ?.let { plateNumber + plateRegion }

fun Transport.matchPolicyStatus(statuses: List<PolicyStatusItem>): TransportWithPolicyStatus {
    // If there is no key, no lookup runs, so a transport with a blank plate or region always gets
    // a null status; for example, plate A123BC with region 77 is matched against carPlate
    // A123BC77.
    val matchedStatus = buildTransportKey()
        ?.let { key -> statuses.firstOrNull { status -> status.carPlate == key } }
        ?.let(::AppContextHolder)

    return TransportWithPolicyStatus(
        transport = this,
        policyStatus = matchedStatus
    )
}

fun List<Transport>.mapToTransportWithStatus(
    policyStatuses: List<PolicyStatusItem>
): List<TransportWithPolicyStatus> = map { transport ->
    transport.matchPolicyStatus(policyStatuses)
}
