/*
 * Fills a payment row's title, amount, date, status icon and a "more" text control from a
 * TaxesUnitedPayVO. Only the "more" control gets a click listener here. That listener sends the
 * item to the owner callback with an empty Bundle.
 */
package taxes.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.TaxPayItemBinding
import app.ext.setTextColorRes
import recycler.BindingItemView
import ru.rostaxes.android.R

class PayViewHolder(parent: ViewGroup) : BindingItemView<TaxPayItemBinding>(parent) {

    override fun createBinding(parent: ViewGroup): TaxPayItemBinding {
        return TaxPayItemBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bind(item: Any) = bindItem(item as TaxesUnitedPayVO)

    fun bindItem(item: TaxesUnitedPayVO) {
        binding.title.text = item.title
        binding.amount.text = item.amount
        binding.date.text = item.date
        binding.more.run {
            text = item.moreText
            // A null moreColorId falls back to the main button color.
            setTextColorRes(item.moreColorId ?: R.color.button_main)
            // No listener at all while nobody handles clicks
            val owner = this@PayViewHolder.owner
            setOnClickListener(if (owner != null) View.OnClickListener {
                owner(item, Bundle.EMPTY)
            } else null)
        }
        binding.statusIcon.setImageResource(item.statusIconRes)
    }
}
