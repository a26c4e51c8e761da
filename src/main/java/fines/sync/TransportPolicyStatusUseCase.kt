/*
 * Turns the stored policies of one transport, plus the remote status for its plate, into an
 * ordered list of display items. observeStatuses joins three streams and rebuilds the list through
 * buildStatuses whenever one of them changes. Policies are split into upcoming, active and expired
 * groups by date. A status matched by plate either adds its own row or replaces the first policy
 * row of a group with a PolicyWithStatusVO. The list reads: spacer, optional status row, active,
 * upcoming, expired, footer.
 */
package fines.sync

import android.content.Context
import app.action.MaybeArgAction
import app.ext.addYears
import app.ext.listPhotos
import app.inject.DateUtils
import app.inject.applyIoMainFlowable
import app.inject.removeWhitespace
import app.policy.list.BuyPolicyItem
import app.policy.list.CalculationOffersItem
import app.policy.list.FooterItem
import app.policy.list.OfferPaidItem
import app.policy.list.OfferUnpaidItem
import app.policy.list.PolicyReceivedItem
import app.policy.list.PolicyVO
import app.policy.list.PolicyWithStatusVO
import app.policy.list.ProlongationItem
import app.ui.items.SpaceVO
import io.reactivex.Flowable
import galmelor.PolicyStatusSource
import policy.model.OsagoPolicy2
import policy.status.GalmelorDocumentType
import ru.syredex.android.common.database.Database
import ru.syredex.android.policy.status.entity.PolicyStatusItem
import ru.syredex.android.profile.entities.Transport
import java.util.Date

class TransportPolicyStatusUseCase (
    private val context: Context,
    private val database: Database,
    private val policyRepository: PolicyStatusSource,
) : MaybeArgAction<Long, TransportPolicyStatusUseCase.PolicyStatusResult>() {

    override fun run(transportId: Long): Flowable<PolicyStatusResult> {
        return observeStatuses(transportId)
    }

    /**
     * combineLatest waits until all three sources have emitted once, then recomputes on every
     * later emission. distinctUntilChanged on each source drops consecutive equal values, so
     * unchanged data does not trigger a rebuild.
     */
    fun observeStatuses(transportId: Long): Flowable<PolicyStatusResult> {
        return Flowable.combineLatest(
            database.transportDao().observeById(transportId).map { it.toTransport() }
                .distinctUntilChanged(),
            database.galmelorPolicyDao().observeFor(transportId).distinctUntilChanged(),
            policyRepository.observeStatus().distinctUntilChanged(),
        ) { transport: Transport, policies: List<OsagoPolicy2>, policyStatuses: List<PolicyStatusItem> ->
            buildStatuses(transport, policies, policyStatuses)
        }.applyIoMainFlowable()
    }

    /**
     * Active means started and ending within the next year: the end must be after now and, shifted
     * back one year, before now. A missing start counts as started and a missing end is never
     * active. A policy that began last month and ends in eight months passes, while one ending in
     * eighteen months fails.
     */
    private fun isActivePolicy(startDate: Date?, endDate: Date?): Boolean {
        val now = Date()
        val isStarted = startDate?.let { DateUtils.startOfDay(it) }?.before(now) ?: true
        val isActual = endDate?.let { DateUtils.endOfDay(it) }?.let { it.after(now) && it.shiftBackYear().before(now) } ?: false
        return isStarted && isActual
    }

    /**
     * Upcoming means not yet started, with a missing start counting as not started, and ending
     * more than a year from now. A policy starting next week and ending in six months fails this
     * test and also fails isActivePolicy, so it goes to the expired group.
     */
    private fun isUpcomingPolicy(startDate: Date?, endDate: Date?): Boolean {
        val now = Date()
        val isUpcoming = startDate?.let { DateUtils.startOfDay(it) }?.after(now) ?: true
        val isExtended = endDate?.let { it.after(now) && DateUtils.endOfDay(it)?.shiftBackYear()?.after(now) == true } ?: false
        return isUpcoming && isExtended
    }

    /**
     * A missing end date is not treated as expired here, but buildStatuses still files such a
     * policy under expired through its else branch.
     */
    private fun isExpired(endDate: Date?): Boolean {
        return endDate?.before(Date()) ?: false
    }

    private fun Date.shiftBackYear(): Date = addYears(-1).time

    /**
     * A local photo is looked up under the plate only when photoUrl is null or blank, and the
     * first file found supplies the path. Otherwise, or with no local files, photoFilePath is
     * null.
     */
    fun OsagoPolicy2.toStatusItem(
        vehiclePlate: String,
        isActual: Boolean,
    ): PolicyVO {
        return PolicyVO(
            policy = this,
            isActive = isActual,
            photoFilePath = if (photoUrl.isNullOrBlank()) {
                this.listPhotos(context, vehiclePlate).firstOrNull()?.absolutePath
            } else {
                null
            }
        )
    }

    private fun buildStatuses(
        transport: Transport,
        policies: List<OsagoPolicy2>,
        policyStatuses: List<PolicyStatusItem>,
    ): PolicyStatusResult {
        // These lists are typed Any so that the add* helpers can swap a PolicyVO for a
        // PolicyWithStatusVO in place.
        val activePolicies = mutableListOf<Any>()
        val upcomingPolicies = mutableListOf<Any>()
        val expiredPolicies = mutableListOf<Any>()
        val plate = transport.fullPlate.removeWhitespace()
        // The stripped plate is the key for matching status items and for the photo lookup. A
        // blank plate returns an empty list with no spacer or footer.
        if (plate.isBlank()) {
            return PolicyStatusResult(transport, emptyList())
        }
        // Millisecond values become Dates widened to the start and end of their day before
        // classification.
        policies.forEach { policy ->
            val start = policy.startDate?.let {
                DateUtils.startOfDay(Date(it))
            }
            val stop = policy.endDate?.let {
                DateUtils.endOfDay(Date(it))
            }
            when {
                // Upcoming is tested before active. Everything else, whether past its end or not,
                // goes to the expired group with isActive false.
                isUpcomingPolicy(start, stop) -> {
                    upcomingPolicies += policy.toStatusItem(plate, true)
                }

                isActivePolicy(start, stop) -> {
                    activePolicies += policy.toStatusItem(plate, true)
                }

                isExpired(stop) -> {
                    expiredPolicies += policy.toStatusItem(plate, false)
                }

                else -> {
                    expiredPolicies += policy.toStatusItem(plate, false)
                }
            }
        }

        val result = ArrayList<Any>()

        // Add space on top of list
        result += SpaceVO()

        // Each group is ordered by end date, latest first, and Kotlin's null ordering puts
        // policies without an end date last. The first element is the one the add* helpers may
        // replace.
        val inactiveActivePolicies = activePolicies.sortedByDescending { (it as PolicyVO).policy.endDate }.toMutableList()
        val inactiveUpcomingPolicies = upcomingPolicies.sortedByDescending { (it as PolicyVO).policy.endDate }.toMutableList()
        val inactiveExpiredPolicies = expiredPolicies.sortedByDescending { (it as PolicyVO).policy.endDate }.toMutableList()

        // Only the first status whose carPlate equals the stripped plate exactly is used. With no
        // match, no status row is added.
        val policyStatusItem = policyStatuses.firstOrNull { it.carPlate == plate }

        policyStatusItem?.let { item ->
            when (GalmelorDocumentType.fromStatus(item.status)) {
                GalmelorDocumentType.BUY_POLICY -> {
                    result += BuyPolicyItem(item)
                }
                GalmelorDocumentType.PROLONGATION -> {
                    addProlongation(
                        activePolicies = inactiveActivePolicies,
                        upcomingPolicies = inactiveUpcomingPolicies,
                        expiredPolicies = inactiveExpiredPolicies,
                        result = result,
                        item = item
                    )
                }
                GalmelorDocumentType.CALCULATION_OFFERS -> {
                    addCalculationOffers(
                        activePolicies = inactiveActivePolicies,
                        upcomingPolicies = inactiveUpcomingPolicies,
                        expiredPolicies = inactiveExpiredPolicies,
                        result = result,
                        item = item
                    )
                }
                GalmelorDocumentType.OFFER_UNPAID -> {
                    addOfferUnpaid(
                        activePolicies = inactiveActivePolicies,
                        upcomingPolicies = inactiveUpcomingPolicies,
                        expiredPolicies = inactiveExpiredPolicies,
                        result = result,
                        item = item
                    )
                }
                GalmelorDocumentType.OFFER_PAID -> {
                    result += OfferPaidItem(item)
                }
                GalmelorDocumentType.POLICY_RECEIVED -> {
                    addPolicyReceived(
                        policies = policies,
                        result = result,
                        item = item
                    )
                }
                else -> {
                    // Ignore
                }
            }
        }

        result.addAll(inactiveActivePolicies)
        result.addAll(inactiveUpcomingPolicies)
        result.addAll(inactiveExpiredPolicies)

        result += FooterItem

        return PolicyStatusResult(
            transport = transport,
            policyStatuses = result,
        )
    }

    /**
     * A PolicyReceivedItem is added only when no stored policy's series and number, joined by one
     * space, equal the subtitle. For example, series AB with number 123 matches exactly the
     * subtitle AB 123.
     */
    private fun addPolicyReceived(
        policies: List<OsagoPolicy2>,
        result: ArrayList<Any>,
        item: PolicyStatusItem,
    ) {
        val matchingPolicy = policies.find { item.subtitle == "${it.series} ${it.number}" }
        if (matchingPolicy == null) {
            result += PolicyReceivedItem(item)
        }
    }

    /**
     * The status is attached to the latest active policy if there is one. Otherwise, when nothing
     * is upcoming and an expired policy exists, it goes to the latest expired one, which is marked
     * active. In every other case, including when upcoming policies exist, a standalone
     * CalculationOffersItem is added.
     */
    private fun addCalculationOffers(
        activePolicies: MutableList<Any>,
        upcomingPolicies: MutableList<Any>,
        expiredPolicies: MutableList<Any>,
        result: ArrayList<Any>,
        item: PolicyStatusItem,
    ) {
        when {
            activePolicies.isNotEmpty() -> {
                (activePolicies.firstOrNull() as? PolicyVO)?.also {
                    // The replacement keeps the policy and its photo path. buildStatuses fills
                    // these lists only with PolicyVO, so the cast succeeds.
                    activePolicies[0] = PolicyWithStatusVO(
                        statusItem = item,
                        policyItem = it.policy,
                        isActive = true,
                        photoFilePath = it.photoFilePath,
                    )
                }
            }

            upcomingPolicies.isEmpty() && expiredPolicies.isNotEmpty() -> {
                (expiredPolicies.firstOrNull() as? PolicyVO)?.also {
                    expiredPolicies[0] = PolicyWithStatusVO(
                        statusItem = item,
                        policyItem = it.policy,
                        isActive = true,
                        photoFilePath = it.photoFilePath,
                    )
                }
            }

            else -> {
                result += CalculationOffersItem(item)
            }
        }
    }

    /**
     * The placement rules are the same as in addCalculationOffers, falling back to an
     * OfferUnpaidItem.
     */
    private fun addOfferUnpaid(
        activePolicies: MutableList<Any>,
        upcomingPolicies: MutableList<Any>,
        expiredPolicies: MutableList<Any>,
        result: ArrayList<Any>,
        item: PolicyStatusItem,
    ) {
        when {
            activePolicies.isNotEmpty() -> {
                (activePolicies.firstOrNull() as? PolicyVO)?.also {
                    activePolicies[0] = PolicyWithStatusVO(
                        statusItem = item,
                        policyItem = it.policy,
                        isActive = true,
                        photoFilePath = it.photoFilePath,
                    )
                }
            }

            upcomingPolicies.isEmpty() && expiredPolicies.isNotEmpty() -> {
                (expiredPolicies.firstOrNull() as? PolicyVO)?.also {
                    expiredPolicies[0] = PolicyWithStatusVO(
                        statusItem = item,
                        policyItem = it.policy,
                        isActive = true,
                        photoFilePath = it.photoFilePath,
                    )
                }
            }

            else -> {
                result += OfferUnpaidItem(item)
            }
        }
    }

    /**
     * The placement rules are the same as in addCalculationOffers, falling back to a
     * ProlongationItem.
     */
    private fun addProlongation(
        activePolicies: MutableList<Any>,
        upcomingPolicies: MutableList<Any>,
        expiredPolicies: MutableList<Any>,
        result: ArrayList<Any>,
        item: PolicyStatusItem,
    ) {
        when {
            activePolicies.isNotEmpty() -> {
                (activePolicies.firstOrNull() as? PolicyVO)?.also {
                    activePolicies[0] = PolicyWithStatusVO(
                        statusItem = item,
                        policyItem = it.policy,
                        isActive = true,
                        photoFilePath = it.photoFilePath,
                    )
                }
            }

            upcomingPolicies.isEmpty() && expiredPolicies.isNotEmpty() -> {
                (expiredPolicies.firstOrNull() as? PolicyVO)?.also {
                    expiredPolicies[0] = PolicyWithStatusVO(
                        statusItem = item,
                        policyItem = it.policy,
                        isActive = true,
                        photoFilePath = it.photoFilePath,
                    )
                }
            }

            else -> {
                result += ProlongationItem(item)
            }
        }
    }

    /**
     * Two results are equal when their transports are equal and their item lists are equal element
     * by element. hashCode combines the same two fields, so it stays consistent with equals.
     */
    class PolicyStatusResult(val transport: Transport, val policyStatuses: List<Any>) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PolicyStatusResult) return false

            if (transport != other.transport) return false
            if (policyStatuses != other.policyStatuses) return false

            return true
        }

        override fun hashCode(): Int {
            var result = transport.hashCode()
            result = 31 * result + policyStatuses.hashCode()
            return result
        }

        override fun toString(): String {
            return "Result(transport=$transport, policyStatuses=$policyStatuses)"
        }
    }
}
