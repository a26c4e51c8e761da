/*
 * Binds a fully loaded InfoItemVO to the info grid card. bindItem sets the background and title,
 * then shows or hides each optional view by whether its field is null; unlike
 * InfoItemLoaderViewHolder, there are no placeholders. The button goes through bindButtonState and
 * the card click through bindWidgetClick, both tracked with the shared analytics. Icons load
 * through Picasso and become visible only when a load succeeds.
 */
package info.model

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.analytics.AnalyticsTracker
import app.inject.ignore
import app.media.applyBackground
import app.media.bindButtonState
import app.media.bindWidgetClick
import app.media.formatAmount
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import recycler.LayoutViewHolder
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R

class InfoItemViewHolder(parent: ViewGroup) : LayoutViewHolder(parent) {
    override val layoutId: Int = R.layout.item_widget_info_item
    private val analytics: AnalyticsTracker = App.appComponent().analyticsTracker()

    private val icon = findView<ImageView>(R.id.ivIcon)
    private val iconTopRight = findView<ImageView>(R.id.ivIconTopRight)
    private val title = findView<TextView>(R.id.tvTitle)
    private val subtitle = findView<TextView>(R.id.tvSubtitle)
    private val amount = findView<TextView>(R.id.tvAmount)
    private val actionButton = findView<Button>(R.id.btnAction)


    /**
     * Only InfoItemVO is accepted here; any other item fails the cast.
     */
    override fun bind(item: Any) {
        bindItem(item as InfoItemVO)
    }

    fun bindItem(item: InfoItemVO) {
        itemView.applyBackground(item.background1, item.background2, R.dimen.size_m)

        // The title is non-null here, so it is always set. toItem turns a missing title into "".
        title.text = item.title
        bindSubtitle(item.subtitle)
        bindAmount(item.amount)
        bindTextColor(item.textColor)

        actionButton.bindButtonState(this, analytics, item,
            item.buttonText,
            item.buttonTextColor,
            item.buttonColor,
            item.buttonAction,
            item.title)

        // Unlike the loader holder, the card click also receives the amount.
        bindWidgetClick(analytics, item, item.title, item.action, item.amount)

        bindIcon(icon, item.image)
        bindIcon(iconTopRight, item.imageTopRight)
    }

    private fun bindSubtitle(subtitle: String?) {
        if (subtitle != null) {
            this.subtitle.visibility = View.VISIBLE
            this.subtitle.text = subtitle
        } else {
            this.subtitle.visibility = View.GONE
        }
    }

    /**
     * The amount is formatted with the holder's context through formatAmount. A null amount hides
     * the row instead of showing a placeholder.
     */
    private fun bindAmount(amount: Long?) {
        if (amount != null) {
            this.amount.visibility = View.VISIBLE
            this.amount.text = formatAmount(context, amount)
        } else {
            this.amount.visibility = View.GONE
        }
    }

    private fun bindIcon(imageView: ImageView, icon: String?) {
        // Cancelling first stops a pending load for a previous item from filling this recycled
        // view.
        if (icon == null || icon.isBlank()) {
            Picasso.get().cancelRequest(imageView)
            imageView.visibility = View.GONE
        } else {
            Picasso.get().cancelRequest(imageView)
            // The view's visibility is not set here. ImageCallback shows the view on success, and
            // a failed load leaves it as it was.
            Picasso.get().load(icon)
                .resizeDimen(R.dimen.app_image_small, R.dimen.app_image_small)
                .into(imageView, ImageCallback(imageView))
        }
    }

    /**
     * A null colour leaves the title, subtitle and amount with their previous colours.
     */
    private fun bindTextColor(textColor: Int?) = textColor?.let {
        title.setTextColor(it)
        subtitle.setTextColor(it)
        amount.setTextColor(it)
    }

    class ImageCallback(private val imageView: ImageView) : Callback {
        override fun onError(e: Exception) {
            ignore(e)
        }

        override fun onSuccess() {
            imageView.visibility = View.VISIBLE
        }
    }
}
