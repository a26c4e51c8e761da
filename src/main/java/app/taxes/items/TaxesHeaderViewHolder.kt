/*
 * Binds a TaxesHeaderVO into the item_taxes_header layout. It sets the title text and colour, the
 * row background and the info icon's tint. The icon is shown only when the tooltip text is not
 * blank. Clicking it passes the item and a bundle to the owner callback.
 */
package app.taxes.items

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.annotation.UiThread
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.inject.getColorCompat
import app.inject.setBackgroundColorRes
import app.inject.setImageTintRes
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

class TaxesHeaderViewHolder(parent: ViewGroup) : LayoutViewHolder(parent) {
    @LayoutRes override val layoutId: Int = R.layout.item_taxes_header

    private val titleView: TextView = findView(R.id.tvTitle)
    private val infoIconView: AppCompatImageView = findView(R.id.ivInfo)

    override fun bind(item: Any) {
        // The cast fails unless the adapter hands this holder a TaxesHeaderVO.
        bindItem(item as TaxesHeaderVO)
    }

    @UiThread private fun onInfoClick(holder: TaxesHeaderViewHolder, item: TaxesHeaderVO, v: View) {
        // With no owner the click does nothing; the position is read when the click happens, not
        // at bind time.
        holder.owner?.invoke(item, bundleOf(
            "position" to holder.holder.adapterPosition,
            "header_info_action" to item.tooltipText,
        ))
    }

    @UiThread fun bindItem(item: TaxesHeaderVO) {
        titleView.text = item.title
        titleView.setTextColor(context.getColorCompat(item.textColor))
        itemView.setBackgroundColorRes(item.backgroundColor)
        infoIconView.run {
            // A hidden icon gets no new listener, but it cannot be tapped while invisible.
            if (item.tooltipText.isNullOrBlank()) {
                isVisible = false
            } else {
                isVisible = true
                setOnClickListener {v -> onInfoClick(this@TaxesHeaderViewHolder, item, v)}
            }
            // The tint is set on every bind, even when the icon is hidden, so a reused view never
            // keeps an older highlight.
            @ColorRes val color = if (item.isHighlightInfoIcon) R.color.base_blue else R.color.base_gray
            setImageTintRes(color)
        }
    }
}
