/*
 * Shows a dismissible banner. bind casts the item to TaxesBannerVO and fills the icon, title and
 * text. The close icon reports to the owner callback with a Bundle that holds the position and a
 * true flag under banner_close_action.
 */
package app.taxes.items

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

class TaxesBannerViewHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId = R.layout.item_taxes_banner

    /**
     * Each view is looked up once, when the holder is constructed, and reused on every bind.
     */
    private val iconView = findView<AppCompatImageView>(R.id.ivIcon)
    private val titleView = findView<TextView>(R.id.tvTitle)
    private val textView = findView<TextView>(R.id.tvText)
    private val closeButton = findView<AppCompatImageView>(R.id.ivClose)

    override fun bind(item: Any) {
        val vo = item as TaxesBannerVO
        bindBanner(vo)
    }

    fun bindBanner(item: TaxesBannerVO) {
        iconView.setImageResource(item.iconRes)
        titleView.setText(item.title)
        textView.setText(item.text)
        // The listener is replaced on each bind, so a recycled holder reports the banner it
        // currently shows.
        closeButton.setOnClickListener { v -> onCloseClicked(v, this@TaxesBannerViewHolder, item) }
    }

    companion object {
        private const val ARG_ACTION = "banner_close_action"

        private fun onCloseClicked(v: View, holder: TaxesBannerViewHolder, item: TaxesBannerVO) {
             // If owner is null the click is dropped, and the position is read at click time
             // rather than at bind time.
             holder.owner?.invoke(item, bundleOf(
                "position" to holder.holder.adapterPosition,
                ARG_ACTION to true
            ))
        }

    }
}
