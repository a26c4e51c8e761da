/*
 * Holds one transport together with its matched policy status, which is null when nothing matched.
 */
package policy.status

import profile.documents.AppContextHolder
import ru.syredex.android.profile.entities.Transport

data class TransportWithPolicyStatus(
    val transport: Transport,
    val policyStatus: AppContextHolder?
)
