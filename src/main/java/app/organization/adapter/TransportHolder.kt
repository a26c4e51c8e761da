/*
 * Recycler row holder for one vehicle: it sets icon and title, shows an error group only when the
 * item carries an error message, and puts the subtitle into either the grz or the sts view
 * depending on hasGrz. Tapping the row passes the TransportVO to the owner with an empty bundle.
 */
package app.organization.adapter

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

class TransportHolder(private val parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId = R.layout.item_organization_transport

    private val nameView: TextView = findView(R.id.tvName)
    private val iconView: ImageView = findView(R.id.ivIcon)
    private val grzView: TextView = findView(R.id.tvGrz)
    private val stsView: TextView = findView(R.id.tvSts)
    private val errorView: TextView = findView(R.id.tvError)
    private val groupErrorView: View = findView(R.id.groupError)

    fun bind(item: TransportVO) {
        iconView.setImageResource(item.icon)
        nameView.text = item.title

        val error = item.errorMessage
        // A null message hides the whole error group; the explicit hide matters because a reused
        // holder may still show an earlier row's error.
        if (error != null) {
            groupErrorView.isVisible = true
            errorView.text = error
        } else {
            groupErrorView.isVisible = false
        }

        // Exactly one of the two views is shown: hasGrz true puts the subtitle in a visible
        // grzView and hides stsView, false does the reverse.
        grzView.isVisible = item.hasGrz
        stsView.isVisible = !item.hasGrz

        val descriptionView = if (item.hasGrz) grzView else stsView
        descriptionView.text = item.subtitle

        itemView.setOnClickListener { owner?.invoke(item, Bundle.EMPTY) }
    }

    override fun bind(item: Any) {
        bind(item as TransportVO)
    }

}
