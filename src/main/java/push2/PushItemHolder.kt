/*
 * Binds one push item row. Each optional text field either fills and shows its view or hides it,
 * and each colour field is applied only when it is non-null. bindItem is the single entry point:
 * the private helpers each own one view, and the click binding is set last with the title, action
 * and amount.
 */
package push2

import android.graphics.Paint
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.inject.formatAmount
import app.inject.setImageTintColor
import app.inject.setViewTintColor
import app.media.applyBackground
import app.media.bindWidgetClick
import recycler.LayoutViewHolder
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R

class PushItemHolder(
    parent: ViewGroup
) : LayoutViewHolder(parent) {

    override val layoutId = R.layout.item_widget_push_item

    private val imageLoader = App.component.analyticsTracker

    private val titleView = findView<TextView>(R.id.tvTitle)
    private val closeIcon = findView<ImageView>(R.id.ivClose)
    private val subtitleView = findView<TextView>(R.id.tvSubtitle)
    private val amountView = findView<TextView>(R.id.tvAmount)
    private val crossedAmountView = findView<TextView>(R.id.tvCrossedAmount)
    private val discountView = findView<TextView>(R.id.tvDiscount)

    override fun bind(item: Any) = bindItem(item as PushItemVO)

    fun bindItem(item: PushItemVO) {
        titleView.text = item.title
        itemView.applyBackground(item.background1, item.background2, R.dimen.size_m)
        bindCloseIcon(item.closeColor)
        bindSubtitle(item.subtitle)
        bindAmount(item.amount)
        bindCrossedAmount(item.crossedAmount, item.crossedAmountColor)
        // bindTextColor does not touch the crossed amount view, so a crossedAmountColor set
        // earlier is never overwritten by textColor.
        bindTextColor(item.textColor)
        bindDiscount(item.discount, item.discountBackground, item.discountColor)
        bindWidgetClick(imageLoader, item, item.title, item.action, item.amount)
    }

    /**
     * When textColor is null, the views keep the colours they already have. Otherwise the title,
     * subtitle and amount all get the same colour.
     */
    private fun bindTextColor(textColor: Int?) {
        if (textColor != null) {
            titleView.setTextColor(textColor)
            subtitleView.setTextColor(textColor)
            amountView.setTextColor(textColor)
        }
    }

    /**
     * A non-null discount shows the badge, and its tint and text colour are set only when given. A
     * null discount hides the badge, whatever colours are passed.
     */
    private fun bindDiscount(discount: String?, background: Int?, discountColor: Int?) {
        if (discount != null) {
            discountView.text = discount
            discountView.visibility = VISIBLE

            if (background != null) discountView.setViewTintColor(background)
            if (discountColor != null) discountView.setTextColor(discountColor)
        } else {
            discountView.visibility = GONE
        }
    }

    /**
     * The close icon's visibility depends only on closeColor: a colour both shows and tints the
     * icon, and null hides it.
     */
    private fun bindCloseIcon(closeColor: Int?) {
        if (closeColor != null) {
            closeIcon.visibility = VISIBLE
            closeIcon.setImageTintColor(closeColor)
        } else {
            closeIcon.visibility = GONE
        }
    }

    private fun bindSubtitle(subtitle: String?) {
        if (subtitle != null) {
            subtitleView.text = subtitle
            subtitleView.visibility = VISIBLE
        } else {
            subtitleView.visibility = GONE
        }
    }

    /**
     * Any non-null amount shows the view, including 0, which is formatted through formatAmount.
     * Only null hides it.
     */
    private fun bindAmount(amount: Long?) {
        if (amount != null) {
            amountView.text = amount.formatAmount(context)
            amountView.visibility = VISIBLE
        } else {
            amountView.visibility = GONE
        }
    }

    private fun bindCrossedAmount(crossedAmount: Long?, crossedAmountColor: Int?) {
        if (crossedAmount != null) {
            crossedAmountView.text = crossedAmount.formatAmount(context)
            // The strike-through flag is OR-ed into the existing paint flags, so other flags that
            // are already set stay set.
            crossedAmountView.paintFlags = crossedAmountView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            if (crossedAmountColor != null) crossedAmountView.setTextColor(crossedAmountColor)
            crossedAmountView.visibility = VISIBLE
        } else {
            crossedAmountView.visibility = GONE
        }
    }
}
