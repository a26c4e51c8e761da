/*
 * Binds an InfoItemLoaderVO to the info grid card. bindItem hands each field to a helper that
 * shows either the real view or its placeholder, so rebinding the holder as fields arrive replaces
 * placeholders one by one. The title alone drives the shimmer and the amount placeholder. Icons
 * load through Picasso and replace their placeholder only when a load succeeds. A button tap is
 * tracked and then passed to owner with the item and its action.
 */
package info.model

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import app.inject.ignore
import app.inject.setViewTintColor
import app.media.applyBackground
import app.media.bindWidgetClick
import com.facebook.shimmer.ShimmerFrameLayout
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import recycler.LayoutViewHolder
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R

/**
 * Loader form of the info grid card. Each null field counts as not loaded yet and shows its
 * placeholder instead of the real view, so the same holder can be rebound as data arrives.
 */
class InfoItemLoaderViewHolder(parent: ViewGroup) : LayoutViewHolder(parent) {
    override val layoutId: Int = R.layout.item_widget_info_item_loader
    /**
     * Taken from the app component once per holder and used both for button taps and for the card
     * click tracking.
     */
    private val analytics = App.appComponent().analyticsTracker()

    private val shimmerLayout = findView<ShimmerFrameLayout>(R.id.sflInfoItemLoader)
    private val icon = findView<ImageView>(R.id.ivIcon)
    private val iconPlaceholder = findView<View>(R.id.ivIconPlaceholder)

    private val iconTopRight = findView<ImageView>(R.id.ivIconTopRight)

    private val title = findView<TextView>(R.id.tvTitle)
    private val titlePlaceholder = findView<View>(R.id.ivTitlePlaceholder)
    private val subtitle = findView<TextView>(R.id.tvSubtitle)
    private val subtitlePlaceholder = findView<View>(R.id.ivSubtitlePlaceholder)
    private val amountPlaceholder = findView<View>(R.id.ivAmountPlaceholder)

    private val actionButton = findView<Button>(R.id.btnAction)
    private val buttonPlaceholder = findView<View>(R.id.ivButtonPlaceholder)

    /**
     * Throws ClassCastException if given anything other than InfoItemLoaderVO.
     */
    override fun bind(item: Any) {
        bindItem(item as InfoItemLoaderVO)
    }

    /**
     * Every helper runs on each bind, so a recycled holder resets its views from the new item.
     * Text colour is the exception: a null textColor leaves the colour an earlier bind set.
     */
    fun bindItem(item: InfoItemLoaderVO) {
        itemView.applyBackground(item.background1, item.background2, R.dimen.size_m)

        bindTitle(item.title)
        bindSubtitle(item.subtitle)
        bindTextColor(item.textColor)
        bindAmount(item.title)

        bindButton(item, item.buttonText, item.buttonTextColor, item.buttonColor, item.buttonAction, item.title)

        bindWidgetClick(analytics, item, item.title, item.action)

        bindIcon(icon, iconPlaceholder, item.image)
        bindIcon(iconTopRight, null, item.imageTopRight)
    }

    private fun bindTitle(title: String?) {
        if (title != null) {
            this.title.visibility = View.VISIBLE
            titlePlaceholder.visibility = View.GONE
            this.title.text = title
            // Only the title switches the shimmer, so the card stops shimmering as soon as a title
            // arrives, even while the subtitle, button or icon placeholders are still shown.
            shimmerLayout.hideShimmer()
        } else {
            this.title.visibility = View.GONE
            titlePlaceholder.visibility = View.VISIBLE
            shimmerLayout.showShimmer(true)
        }
    }

    private fun bindSubtitle(subtitle: String?) {
        if (subtitle != null) {
            this.subtitle.visibility = View.VISIBLE
            this.subtitlePlaceholder.visibility = View.GONE
            this.subtitle.text = subtitle
        } else {
            this.subtitle.visibility = View.GONE
            this.subtitlePlaceholder.visibility = View.VISIBLE
        }
    }

    // The amount placeholder stays visible only while the title has not been loaded yet.
    private fun bindAmount(title: String?) {
        amountPlaceholder.isGone = title != null
    }

    private fun bindIcon(imageView: ImageView, placeholder: View?, icon: String?) {
        // Cancelling first keeps a slow request for an earlier item from landing in this recycled
        // view. A null or blank URL shows the placeholder and starts no load.
        if (icon == null || icon.isBlank()) {
            Picasso.get().cancelRequest(imageView)
            imageView.visibility = View.GONE
            placeholder?.visibility = View.VISIBLE
        } else {
            Picasso.get().cancelRequest(imageView)
            // The placeholder stays up while the image loads and also after a failed load. Only
            // LoaderImageCallback.onSuccess swaps it for the image.
            placeholder?.visibility = View.VISIBLE
            Picasso.get().load(icon)
                .resizeDimen(R.dimen.app_image_small, R.dimen.app_image_small)
                .into(imageView, LoaderImageCallback(imageView, placeholder))
        }
    }

    /**
     * A null colour changes nothing, so the title and subtitle keep the colour they had before
     * this bind.
     */
    private fun bindTextColor(textColor: Int?) = textColor?.let {
        title.setTextColor(it)
        subtitle.setTextColor(it)
    }

    private fun bindButton(
        item: InfoItemLoaderVO,
        text: String?,
        textColor: Int?,
        backgroundColor: Int?,
        action: String?,
        title: String?
    ) {
        if (text != null) {
            actionButton.visibility = View.VISIBLE
            buttonPlaceholder.visibility = View.GONE
            actionButton.text = text
            // Both colours must be present for either to be applied. With only one, the button
            // keeps its current colours.
            if (textColor != null && backgroundColor != null) {
                actionButton.setTextColor(textColor)
                actionButton.setViewTintColor(backgroundColor)
            }
        } else {
            actionButton.visibility = View.GONE
            buttonPlaceholder.visibility = View.VISIBLE
        }

        // The listener captures this bind's title, action, text and item, so a tap reports the
        // values from the latest bind.
        if (action != null) {
            actionButton.isClickable = true
            actionButton.setOnClickListener { onActionClick(title, action, text, item, it) }
        } else {
            actionButton.isClickable = false
        }
    }

    /**
     * Tracking happens before owner is called, and with no owner the tap is only tracked. The
     * action reaches owner in a Bundle under widget_action.
     */
    private fun onActionClick(title: String?, action: String, text: String?, item: InfoItemLoaderVO, view: View) {
        analytics.trackFeedWidgetButtonClick(title, action, text)
        owner?.invoke(
            item,
            bundleOf("widget_action" to action)
        )
    }

    /**
     * onError leaves the views as bindIcon set them, so the placeholder stays visible after a
     * failed load.
     */
    class LoaderImageCallback(
        private val imageView: ImageView,
        private val placeholder: View?
    ) : Callback {
        override fun onError(e: Exception) {
            ignore(e)
        }

        override fun onSuccess() {
            imageView.visibility = View.VISIBLE
            placeholder?.visibility = View.GONE
        }
    }
}
