/*
 * Binds a PaymentDetails model to the prepay amount row: fee and full amounts, an optional
 * discount, an optional hint and an optional fee split. bind casts the model and hands it to
 * bindItem, which sets texts and visibility, calls bindDescription to wire the label click, and
 * ends with bindFeeSplit, whose writes win over earlier ones. item.enabled switches between value
 * texts (false) and shimmer placeholders (true). Click handlers report the item to owner, if set,
 * with a Bundle keyed "commission_description_click".
 */
package prepay

import android.graphics.Paint
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.ui.binding.AmountBreakdownBinding
import app.inject.formatAmount
import payment.PaymentDetails
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

open class PrepayAmountViewHolder(parent: ViewGroup) : LayoutViewHolder(parent) {
    override val layoutId: Int = R.layout.item_prepay_amount
    private val binding = AmountBreakdownBinding.bind(itemView)

    override fun bind(model: Any) {
        // A model of any other type makes this cast throw ClassCastException.
        bindItem(model as PaymentDetails)
    }

    open fun bindItem(item: PaymentDetails) {
        with(binding) {
            feeAmountValue.isVisible = !item.enabled
            fullAmountValue.isVisible = !item.enabled

            feeAmountShimmer.isVisible = item.enabled
            fullAmountShimmer.isVisible = item.enabled

            feeAmountValue.text = item.debtId.formatAmount(context)
            fullAmountValue.text = item.paidAmount.formatAmount(context)

            feeAmountValue.text = item.debtId.formatAmount(context)
            fullAmountValue.text = item.paidAmount.formatAmount(context)

            fullAmountLabel.text = item.fullAmountTitle

            bindDescription(item)

            feeAmountLabel.text = item.feeAmountTitle

            // Clearing only the strike-through bit keeps the other paint flags, so a recycled view
            // never carries strike-through over from an earlier bind.
            feeAmountValue.paintFlags = feeAmountValue.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()

            (item.fee?.toLong())?.let { discount ->
                discountDivider.isVisible = discount > 0
                // A zero or negative fee hides the discount rows, yet discountAmountShimmer still
                // follows isEnabled.
                discountAmountLabel.isVisible = discount > 0
                // Example: fee 150 with enabled false shows the divider, label and value; with
                // enabled true the value hides and the shimmer shows instead.
                discountAmountValue.isVisible = !item.enabled && discount > 0
                discountAmountShimmer.isVisible = item.enabled
                discountAmountValue.text = context.getString(
                    R.string.prepay_discount_amount_value,
                    discount.formatAmount(context)
                )
            } ?: run {
                // A null fee hides every discount view, the shimmer included.
                discountAmountValue.isGone = true
                discountDivider.isGone = true
                discountAmountLabel.isGone = true
                discountAmountShimmer.isGone = true
            }

            // A null hint hides feeAmountDescription, so a reused row does not keep an earlier
            // hint.
            item.hint?.let {
                feeAmountDescription.isVisible = true
                feeAmountDescription.text = it
            } ?: run {
                feeAmountDescription.isGone = true
            }

            // Sends item.note even when it is null, unlike the label click, which bindDescription
            // wires only for a non-null note.
            feeAmountIcon.setOnClickListener {
                owner?.invoke(
                    item,
                    bundleOf("commission_description_click" to item.note)
                )
            }

            // Runs last because it may overwrite the feeAmountValue text and visibility set
            // above.
            bindFeeSplit(item.enabled, item.total, item.minCount, item.maxCount)
        }
    }

    private fun bindDescription(item: PaymentDetails) {
        // With a note, tapping the label reports the item and that note to owner; without one, the
        // listener is cleared and the label's compound drawables are removed.
        item.note?.let { description ->
            binding.feeAmountLabel.setOnClickListener {
                owner?.invoke(
                    item,
                    bundleOf("commission_description_click" to description)
                )
            }
        } ?: binding.feeAmountLabel
            .apply { setOnClickListener(null) }
            .setCompoundDrawables(null, null, null, null)
    }

    /**
     * isDisabled receives item.enabled; true hides the value texts and shows splitAmountShimmer.
     */
    private fun bindFeeSplit(
        isDisabled: Boolean,
        total: Long?,
        percent: Int?,
        taxPercent: Int?
    ) {
        if (total != null) {
            binding.feeSplitAmountLabel.isVisible = true
            binding.feeSplitAmountValue.text = total.formatAmount(context)
            binding.feeSplitAmountValue.isGone = isDisabled
            binding.splitAmountShimmer.isVisible = isDisabled
            binding.feeSplitAmountValue.isVisible = !isDisabled
        } else {
            binding.feeSplitAmountLabel.isGone = true
            binding.feeSplitAmountValue.isGone = true
            binding.splitAmountShimmer.isGone = true
        }

        // When both values are present, this block overwrites earlier texts: feeAmountValue gets
        // the percent template and feeSplitAmountValue the taxPercent template, replacing the
        // total. Example: enabled false, total null, minCount 5, maxCount 13: the first branch
        // hides the split views, then this block shows the label, and isGone false makes both
        // values visible with the percent texts.
        if (percent != null && taxPercent != null) {
            binding.feeAmountValue.text = context.getString(
                R.string.prepay_fee_amount_tax_split_percent_template,
                percent
            )
            binding.feeSplitAmountLabel.isVisible = true
            binding.feeSplitAmountValue.text = context.getString(
                R.string.prepay_fee_amount_tax_split_percent_template,
                taxPercent
            )
            binding.splitAmountShimmer.isVisible = isDisabled
            binding.feeAmountValue.isGone = isDisabled
            binding.feeSplitAmountValue.isGone = isDisabled
        }
    }
}
