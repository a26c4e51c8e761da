/*
 * Shows a CallToActionItemVO as a row with title, subtitle and a remotely loaded icon. The generic
 * bind(Any) casts and delegates to the open typed bind, which subclasses may override, and a click
 * hands the whole item to the owner callback.
 */
package listitems

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.squareup.picasso.Picasso
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

open class CallToActionViewHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId: Int
        get() = R.layout.item_call_to_action

    private val iconView: ImageView = findView(R.id.ivIcon)
    private val titleView: TextView = findView(R.id.tvTitle)
    private val subtitleView: TextView = findView(R.id.tvSubtitle)

    override fun bind(data: Any) {
        // Throws ClassCastException if the adapter passes anything other than a
        // CallToActionItemVO.
        bind(data as CallToActionItemVO)
    }

    open fun bind(item: CallToActionItemVO) {
        itemView.setOnClickListener {
            // Owner is nullable, so a click on a holder without an owner does nothing; no extra
            // arguments are sent.
            owner?.invoke(item, Bundle.EMPTY)
        }
        titleView.text = item.title
        subtitleView.text = item.subtitle
        // Drop any pending load for a recycled view before loading the new icon
        Picasso.get().cancelRequest(iconView)
        Picasso.get().load(item.iconUrl).into(iconView)
    }
}
