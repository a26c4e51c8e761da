/*
 * Binds one status row: an icon with its tint, the status text and color, an optional date, a
 * tinted background, and an arrow. Rows get a rounded outline and an elevation, and a tap on any
 * row reports the StatusVO to the owner. The date line is hidden when the text is blank or parses
 * to zero milliseconds.
 */
package taxes.ui

import android.graphics.Outline
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import app.inject.DateUtils
import app.inject.getColorCompat
import app.inject.setImageTintRes
import app.inject.tintDrawableRes
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

class StatusViewHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId = R.layout.item_tax_details_status

    private val iconView: ImageView = findView(R.id.ivIcon)
    private val statusText: TextView = findView(R.id.tvStatus)
    private val dateText: TextView = findView(R.id.tvDate)
    private val arrowView: View = findView(R.id.ivArrow)

    /**
     * Pixel size of size_xxs; used below as the row's elevation.
     */
    private val padding: Float = context.resources.getDimensionPixelSize(R.dimen.size_xxs).toFloat()

    init {
        // The outline is installed once per holder; it shapes the shadow that the elevation set in
        // bindItem casts.
        itemView.applyRoundOutline()
    }

    private fun bindDate(item: StatusVO) {
        val date = item.date
        // Both branches set the text and the visibility, so a recycled holder never keeps the
        // previous row's date. Example: "" → hidden; a string for which parseIsoToMillis gives 0L
        // → hidden.
        if (date.isBlank() || DateUtils.parseIsoToMillis(date) == 0L) {
            dateText.text = ""
            dateText.visibility = View.GONE
        } else {
            dateText.text = DateUtils.formatShortDateTime(itemView.resources, date)
            dateText.visibility = View.VISIBLE
        }
    }

    private fun View.applyRoundOutline() {
        outlineProvider = RoundOutlineProvider(this)
    }

    override fun bind(item: Any) {
        bindItem(item as StatusVO)
    }

    fun bindItem(item: StatusVO) {
        iconView.setImageResource(item.icon)
        iconView.setImageTintRes(item.iconColor)

        bindDate(item)

        statusText.text = item.status
        statusText.setTextColor(context.getColorCompat(item.statusColor))

        itemView.background.tintDrawableRes(context, item.background)
        ViewCompat.setElevation(itemView, padding)

        // The listener is set on every row, whether or not clickedStatus is set; the arrow alone
        // reflects that field.
        itemView.setOnClickListener { owner?.invoke(item, Bundle.EMPTY) }
        arrowView.isVisible = item.clickedStatus != null
    }

    /**
     * The radius is read from hostView's resources each time the outline is requested, while the
     * bounds come from the view's current width and height, so the rectangle follows size changes.
     */
    class RoundOutlineProvider(
            private val hostView: View
    ) : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            val radius = hostView.context.resources.getDimensionPixelSize(R.dimen.size_s).toFloat()
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }

    companion object

}
