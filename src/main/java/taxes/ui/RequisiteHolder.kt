/*
 * Binds a tax requisite row: an icon loaded by Picasso from a URL, a title, a value, and a
 * row-wide tap that sends the item to the owner callback with an empty Bundle. The colors and font
 * depend on the detail type. MAIN rows show a black medium title over a gray value. Every other
 * type reverses the colors and uses the regular font.
 */
package taxes.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.squareup.picasso.Picasso
import app.inject.getColorCompat
import app.inject.getFontCompat
import recycler.LayoutViewHolder
import ru.syredex.android.taxes.entities.TaxDetail
import ru.rostaxes.android.R

class RequisiteHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId = R.layout.item_tax_details_requisite

    private val iconView: ImageView = findView(R.id.ivIcon)
    private val titleView: TextView = findView(R.id.tvTitle)
    private val valueView: TextView = findView(R.id.tvValue)

    override fun bind(item: Any) = bindItem(item as RequisiteVo)

    fun bindItem(item: RequisiteVo) {
        // Any pending Picasso load into this reused view is cancelled first, so an image from an
        // earlier row cannot arrive after rebinding. With no URL, the icon is also cleared.
        item.iconUrl?.let {
            Picasso.get().cancelRequest(iconView)
            Picasso.get().load(it).into(iconView)
        } ?: run {
            Picasso.get().cancelRequest(iconView)
            iconView.setImageDrawable(null)
        }

        bindTitle(item.title, item.type)

        bindValue(item.value, item.type)

        itemView.setOnClickListener { onItemClick(item, it) }
    }

    private fun bindTitle(title: String, type: TaxDetail.Type) {
        titleView.text = title
        val (color, font) = when (type) {
            TaxDetail.Type.MAIN -> Pair(R.color.base_black, R.font.roboto_medium)
            else -> Pair(R.color.base_gray, R.font.roboto_regular)
        }
        titleView.setTextColor(getColorCompat(context, color))
        titleView.typeface = getFontCompat(context, font)
    }

    private fun bindValue(value: String, type: TaxDetail.Type) {
        valueView.text = value
        val color = when (type) {
            TaxDetail.Type.MAIN -> R.color.base_gray
            else -> R.color.base_black
        }
        valueView.setTextColor(getColorCompat(context, color))
    }

    private fun onItemClick(item: RequisiteVo, view: View) {
        owner?.invoke(item, Bundle.EMPTY)
    }
}
