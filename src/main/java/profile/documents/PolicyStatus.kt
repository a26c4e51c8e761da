package profile.documents

import ru.syredex.android.policy.status.entity.PolicyStatusItem

/**
 * The OSAGO policy status shown under a transport in the profile list: the server's status item
 * whose carPlate matched the transport's plate.
 */
data class PolicyStatus(val item: PolicyStatusItem)

/** The name the status matching and the transport row use for PolicyStatus. */
typealias AppContextHolder = PolicyStatus
