/*
 * Binds one list row that shows a policy card above a status block. bind fills the card texts and
 * callbacks and applies the active or inactive colours. It then hides all three status blocks and
 * clears the row click, so that bindStatus can reveal exactly one block chosen by the status type.
 * Because holders are recycled, every bind resets visibility, colours and the row listener before
 * the status-specific code sets them again. Only the unpaid-offer block puts a click listener back
 * on the whole row.
 */
package app.policy.list

import android.view.ViewGroup
import androidx.core.view.isVisible
import app.ext.formatPolicyDate
import app.ext.setBackgroundTintRes
import app.ext.setTextColorRes
import app.model.loadImage
import app.model.loadImageCropped
import app.ui.binding.StatusContainerBinding
import policy.model.OsagoPolicy2
import policy.status.GalmelorDocumentType
import recycler.TypedLayoutViewHolder
import ru.syredex.android.common.app.App
import ru.syredex.android.policy.status.entity.PolicyStatusItem
import ru.rostaxes.android.R

class PolicyWithStatusViewHolder(
    parent: ViewGroup,
    private val onPolicyStatusClick: (PolicyStatusItem) -> Unit,
    private val onPolicyInfoClick: (OsagoPolicy2) -> Unit,
    private val onOpenPolicyClick: (PolicyWithStatusVO) -> Unit,
    private val onShowPayScreenClickListener: (String, String) -> Unit
) : TypedLayoutViewHolder<PolicyWithStatusVO>(parent) {

    override val layoutId: Int = R.layout.item_insurance_policy_with_status

    private val binding = StatusContainerBinding.bind(itemView)

    /**
     * Image loader from the app component. Each status binder uses it to cancel any pending load
     * on the recycled logo view before starting a new one.
     */
    private val picasso = App.component.picasso()

    override fun bind(item: PolicyWithStatusVO) {
        with(binding.clPolicy) {
            // Falls back to the generic policy title string when the policy has no name.
            tvTitle.text = item.policyItem.name ?: context.getText(R.string.insurance_policy)
            tvPolicyEndDate.text = resources.formatPolicyDate(item.policyItem.endDate)
            // Series and number are joined with one space; for example, series "AB" and number
            // "123456" give "AB 123456".
            tvPolicyNumber.text = "${item.policyItem.series} ${item.policyItem.number}"

            layout.setOnClickListener { onPolicyInfoClick.invoke(item.policyItem) }

            tvOpenPolicy.setOnClickListener { onOpenPolicyClick.invoke(item) }
        }
        binding.flStatus.setOnClickListener { onPolicyStatusClick(item.statusItem) }
        if (item.isActive) setActiveState() else setInactiveState()
        // Runs before bindStatus, so a recycled holder does not keep showing the block from its
        // previous item.
        hideStatusBlocks()
        // Only the unpaid-offer status sets a row-wide click. Without this reset, a reused holder
        // would keep the listener of the previous item.
        itemView.setOnClickListener(null)
        bindStatus(item.statusItem)
    }

    /**
     * Full icon opacity, black title and date, and a gray number. setInactiveState is the
     * counterpart at half opacity, so one of the two must run on every bind to undo the other's
     * colours.
     */
    private fun setActiveState() {
        with(binding.clPolicy) {
            ivIcon.alpha = 1f
            tvTitle.setTextColorRes(R.color.base_black)
            tvPolicyEndDate.setTextColorRes(R.color.base_black)
            tvPolicyNumber.setTextColorRes(R.color.base_gray)
        }
    }

    private fun setInactiveState() {
        with(binding.clPolicy) {
            ivIcon.alpha = 0.5f
            tvTitle.setTextColorRes(R.color.base_wild_gray)
            tvPolicyEndDate.setTextColorRes(R.color.base_wild_gray)
            tvPolicyNumber.setTextColorRes(R.color.base_wild_gray)
        }
    }

    private fun bindStatus(item: PolicyStatusItem) {
        // The raw status is mapped to a document type. Only OFFER_UNPAID and PROLONGATION have
        // their own blocks; any other result uses the default block.
        when (GalmelorDocumentType.fromStatus(item.status)) {
            GalmelorDocumentType.OFFER_UNPAID -> bindOfferUnpaid(item)
            GalmelorDocumentType.PROLONGATION -> bindProlongationStatus(item)
            else -> bindDefaultStatus(item)
        }
    }

    private fun bindDefaultStatus(item: PolicyStatusItem) {
        with(binding.clStatusCalculationOffers) {
            clContainer.isVisible = true
            tvTitle.setTextColorRes(R.color.base_black)
            tvTitle.text = item.title
            // Cancelling first stops a still-running load for the previous item from landing in
            // this recycled view after the new image.
            picasso.cancelRequest(ivLogo)
            ivLogo.loadImage(picasso, item.image)
        }
    }

    private fun bindOfferUnpaid(item: PolicyStatusItem) {
        with(binding.clStatusOfferUnpaid) {
            container.isVisible = true
            tvTitle.text = item.title
            tvTitle.setTextColorRes(R.color.base_black)
            tvSubtitle.text = item.subtitle
            tvPay.setTextColorRes(R.color.base_white)
            tvPay.setBackgroundTintRes(R.color.base_blue)
            itemView.setOnClickListener { onPolicyStatusClick(item) }
            // The pay area forwards item.action and item.eventClick rather than the status item
            // itself.
            showPayScreenClickArea.setOnClickListener { onShowPayScreenClickListener(item.action, item.eventClick) }
            picasso.cancelRequest(ivLogo)
            ivLogo.loadImageCropped(picasso, item.image)
        }
    }

    private fun bindProlongationStatus(item: PolicyStatusItem) {
        // Unlike the other two blocks, this one loads no logo.
        with(binding.clStatusProlongation) {
            container.isVisible = true
            title.setTextColorRes(R.color.base_black)
            prolongText.setTextColorRes(R.color.base_white)
            prolongText.setBackgroundTintRes(R.color.base_blue)
            title.text = item.title
        }
    }

    private fun hideStatusBlocks() {
        binding.clStatusProlongation.container.isVisible = false
        binding.clStatusCalculationOffers.clContainer.isVisible = false
        binding.clStatusOfferUnpaid.container.isVisible = false
    }
}
