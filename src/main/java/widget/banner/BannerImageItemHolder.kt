/*
 * Binds a BannerImageItemVO into an image banner card. It registers the click with its analytics
 * event, shows or hides the erid label, and loads the background image through Picasso with
 * rounded corners.
 */
package widget.banner

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import app.analytics.AnalyticsTracker
import app.inject.RoundedTransformation
import app.media.bindWidgetClick
import app.ui.binding.EridBannerBinding
import com.squareup.picasso.Picasso
import recycler.LayoutViewHolder
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R

class BannerImageItemHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    @LayoutRes
    override val layoutId: Int = R.layout.item_widget_banner_image_item

    private val binding: EridBannerBinding = EridBannerBinding.bind(itemView)
    private val tracker: AnalyticsTracker = App.appComponent.analyticsTracker()
    private val picasso: Picasso = App.appComponent.picasso()


    /**
     * The label is hidden when eridText is null. The colour is applied only when both text and colour
     * are present.
     */
    private fun bindErid(item: BannerImageItemVO) {
        binding.tvErid.isVisible = item.eridText != null
        item.eridText?.let { eridText ->
            binding.tvErid.text = eridText
            // When the colour is null, the label keeps whatever text colour the view already had.
            item.eridTextColor?.let { eridTextColor ->
                binding.tvErid.setTextColor(eridTextColor)
            }
        }
    }

    /**
     * Returns null when title is null. Otherwise a title "Sale" becomes "Sale" followed by the
     * event_promo_banner_click_postfix string.
     */
    private fun buildActionText(item: BannerImageItemVO): String? {
        return item.title?.let { title ->
            title + resources.getString(R.string.event_promo_banner_click_postfix)
        }
    }

    private fun buildAnalyticsParams(): Map<String, String> = mapOf(
        "label" to context.getString(R.string.event_feed_widget_click_item)
    )

    private fun bindImage(item: BannerImageItemVO) {
        // Cancels any pending load into this reused ImageView, so that an earlier item's image
        // cannot arrive after this item's.
        picasso.cancelRequest(binding.ivBackground)
        // The corner radius is the size_xl dimension converted to pixels.
        picasso.load(item.imageUrl)
                .transform(RoundedTransformation(context.resources.getDimensionPixelSize(R.dimen.size_xl), 0))
                .into(binding.ivBackground)
    }

    override fun bind(any: Any) {
        // Throws ClassCastException for any other type; BannerAdapter registers this holder's
        // factory for BannerImageItemVO.
        bindItem(any as BannerImageItemVO)
    }

    fun bindItem(item: BannerImageItemVO) {
        // A promo item sends its title plus the postfix and an empty param map. Any other item
        // sends the plain title with the widget-click label param.
        bindWidgetClick(
            analyticsManager = tracker,
            item = item,
            widgetType = null,
            action = item.action,
            eventName = if (item.promo) buildActionText(item) else item.title,
            eventParams = if (item.promo) mapOf() else buildAnalyticsParams()
        )
        bindErid(item)
        bindImage(item)
    }
}
