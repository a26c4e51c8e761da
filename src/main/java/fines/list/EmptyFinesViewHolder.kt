/*
 * Binds the row shown for an EmptyFinesByDlItem. The title and background image are chosen by the
 * fine count, and a button opens AddingActivity to add a transport document.
 */
package fines.list

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.model.DocumentType2
import recycler.TypedLayoutViewHolder
import ru.syredex.android.profile.top.adding.AddingActivity
import ru.rostaxes.android.R

internal class EmptyFinesViewHolder(parent: ViewGroup) : TypedLayoutViewHolder<EmptyFinesByDlItem>(parent) {

    override val layoutId: Int = R.layout.item_fines_empty_dl

    private val ivBackground: ImageView = findView(R.id.ivBackground)
    private val tvTitle: TextView = findView(R.id.tvTitle)
    private val btnAddTransport: Button = findView(R.id.btnAddTransport)

    override fun bind(item: EmptyFinesByDlItem) {
        // Visibility is set in both branches because a recycled holder keeps what the previous
        // bind left. A count of 0 shows the image and the not-found text; any other count hides it
        // and shows the offer text.
        val title = if (item.finesCount == 0) {
            ivBackground.visibility = View.VISIBLE
            R.string.fines_not_found_by_dl
        } else {
            ivBackground.visibility = View.GONE
            R.string.fines_taxes_offer_title
        }

        tvTitle.text = context.getString(title)
        // The listener is replaced on every bind, so only one stays attached per holder.
        btnAddTransport.setOnClickListener {
            val intent = AddingActivity.newIntent(context, DocumentType2.TRANSPORT)
            context.startActivity(intent)
        }
    }
}
