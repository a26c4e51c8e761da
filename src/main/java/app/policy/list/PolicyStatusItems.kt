package app.policy.list

import ru.syredex.android.policy.status.entity.PolicyStatusItem

/**
 * Rows of the transport policy list built from a policy status; each wraps the status it shows.
 */
data class BuyPolicyItem(val statusItem: PolicyStatusItem)

data class CalculationOffersItem(val statusItem: PolicyStatusItem)

data class OfferPaidItem(val statusItem: PolicyStatusItem)

data class OfferUnpaidItem(val statusItem: PolicyStatusItem)

data class PolicyReceivedItem(val statusItem: PolicyStatusItem)

data class ProlongationItem(val statusItem: PolicyStatusItem)

/**
 * Last row of the list: the "add policy" button.
 */
object FooterItem
