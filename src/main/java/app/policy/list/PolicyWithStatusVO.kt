/*
 * Holds one list row's data: a policy, its status entry, its active flag and an optional photo
 * path.
 */
package app.policy.list

import policy.model.OsagoPolicy2
import ru.syredex.android.policy.status.entity.PolicyStatusItem

data class PolicyWithStatusVO(
    val statusItem: PolicyStatusItem,
    val policyItem: OsagoPolicy2,
    val isActive: Boolean,
    val photoFilePath: String?
)
