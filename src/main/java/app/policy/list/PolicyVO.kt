/*
 * Pairs a policy with its active flag and an optional photo file path.
 */
package app.policy.list

import policy.model.OsagoPolicy2

data class PolicyVO(
    val policy: OsagoPolicy2,
    val isActive: Boolean,
    val photoFilePath: String?
)
