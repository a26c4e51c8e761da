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

    /**
     * Throws if model is null or is not a PaymentDetails.
     */
    override fun bind(model: Any) {
        bindItem(model as PaymentDetails)
    }

    open fun bindItem(item: PaymentDetails) {
        with(binding) {
            // isEnabled swaps each value text for its matching sfl view.
            tvFeeAmountValue.isVisible = !item.isEnabled
            tvFullAmountValue.isVisible = !item.isEnabled

            sflFeeAmount.isVisible = item.isEnabled
            sflFullAmount.isVisible = item.isEnabled

            tvFeeAmountValue.text = item.debtId.formatAmount(context)
            tvFullAmountValue.text = item.paidAmount.formatAmount(context)

            tvFeeAmountValue.text = item.debtId.formatAmount(context)
            tvFullAmountValue.text = item.paidAmount.formatAmount(context)

            fullAmountLabel.text = item.fullAmountTitle

            bindDescription(item)

            feeAmountLabel.text = item.feeAmountTitle

            // Cleared on every bind so a reused view never keeps a strike-through.
            tvFeeAmountValue.paintFlags = tvFeeAmountValue.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()

            (item.fee?.toLong())?.let { discount ->
                dividerDiscount.isVisible = discount > 0
                // A zero or negative fee hides the discount rows, yet sflDiscountAmount still
                // follows isEnabled.
                tvDiscountAmount.isVisible = discount > 0
                tvDiscountAmountValue.isVisible = !item.isEnabled && discount > 0
                sflDiscountAmount.isVisible = item.isEnabled
                tvDiscountAmountValue.text = context.getString(
                    R.string.prepay_discount_amount_value,
                    discount.formatAmount(context)
                )
            } ?: run {
                // Without a fee, every discount view is hidden.
                tvDiscountAmountValue.isGone = true
                dividerDiscount.isGone = true
                tvDiscountAmount.isGone = true
                sflDiscountAmount.isGone = true
            }

            item.hint?.let {
                tvFeeAmountDescription.isVisible = true
                tvFeeAmountDescription.text = it
            } ?: run {
                tvFeeAmountDescription.isGone = true
            }

            // The note is sent even when null, under the same key the label click uses.
            feeAmountIcon.setOnClickListener {
                owner?.invoke(
                    item,
                    bundleOf("commission_description_click" to item.note)
                )
            }

            // Runs last because it may overwrite the tvFeeAmountValue text and visibility set
            // above.
            bindFeeSplit(item.isEnabled, item.total, item.minCount, item.maxCount)
        }
    }

    /**
     * Without a note, the label loses its compound drawables and gets no new click listener.
     */
    private fun bindDescription(item: PaymentDetails) {
        item.note?.let { description ->
            binding.feeAmountLabel.setOnClickListener {
                owner?.invoke(
                    item,
                    bundleOf("commission_description_click" to description)
                )
            }
        } ?: binding.feeAmountLabel
            .setCompoundDrawables(null, null, null, null)
    }

    /**
     * isDisabled receives item.isEnabled; true hides the value texts and shows sflSplitAmount.
     */
    private fun bindFeeSplit(
        isDisabled: Boolean,
        total: Long?,
        percent: Int?,
        taxPercent: Int?
    ) {
        if (total != null) {
            binding.tvFeeSplitAmount.isVisible = true
            binding.tvFeeSplitAmountValue.text = total.formatAmount(context)
            binding.tvFeeSplitAmountValue.isGone = isDisabled
            binding.sflSplitAmount.isVisible = isDisabled
            binding.tvFeeSplitAmountValue.isVisible = true
        } else {
            binding.tvFeeSplitAmount.isGone = true
            binding.tvFeeSplitAmountValue.isGone = true
        }

        // When both counts are present, the fee and split values show percentages instead of the
        // formatted amounts.
        if (percent != null && taxPercent != null) {
            binding.tvFeeAmountValue.text = context.getString(
                R.string.prepay_fee_amount_tax_split_percent_template,
                percent
            )
            binding.tvFeeSplitAmount.isVisible = true
            binding.tvFeeSplitAmountValue.text = context.getString(
                R.string.prepay_fee_amount_tax_split_percent_template,
                taxPercent
            )
            binding.sflSplitAmount.isVisible = isDisabled
            binding.tvFeeAmountValue.isGone = isDisabled
            binding.tvFeeSplitAmountValue.isGone = isDisabled
        }
    }
}
