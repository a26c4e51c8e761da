/*
 * Loads a Yandex inline banner sized to the row's width. Binding casts the item and calls loadAd,
 * which requests the ad at once if itemView is already laid out with no pending layout, and
 * otherwise waits for the next layout pass through a one-shot listener. The ad width is the view's
 * pixel width. The height is scaled from the item's size to that width. Both are converted to dp
 * before the inline size is built.
 */
package widget.banner

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.view.ViewCompat
import app.inject.pxToDp
import app.ui.binding.BannerCardBinding
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.common.AdRequest
import recycler.LayoutViewHolder
import ru.rostaxes.android.R
import kotlin.math.roundToInt

class BannerYandexViewHolder(parent: ViewGroup) : LayoutViewHolder(parent) {
    @LayoutRes
    override val layoutId: Int = R.layout.item_widget_banner_yandex_item

    private val binding = BannerCardBinding.bind(itemView)

    private fun loadAd(item: BannerYandexItemVO) {

        // A measured width is needed, because before layout view.width is 0 and the ad size would
        // be computed from zero.
        if (ViewCompat.isLaidOut(itemView) && !itemView.isLayoutRequested) {
            binding.yandexBanner.apply {
                setAdSize(adSizeOf(itemView, item))
                setAdUnitId(item.adUnitId)
                loadAd(buildAdRequest(item))
            }
        } else {
            itemView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first, so it requests the ad once and not on
                    // every later layout change.
                    v.removeOnLayoutChangeListener(this)
                    binding.yandexBanner.apply {
                        setAdSize(adSizeOf(v, item))
                        setAdUnitId(item.adUnitId)
                        loadAd(buildAdRequest(item))
                    }
                }

            })
        }
    }

    private fun buildAdRequest(item: BannerYandexItemVO): AdRequest {
        val requestBuilder = AdRequest.Builder()
        // Parameters are set only when the map is non-null and non-empty; otherwise the request
        // carries none.
        item.parameters?.let { if (it.isNotEmpty()) requestBuilder.setParameters(item.parameters) }
        return requestBuilder.build()
    }

    private fun adSizeOf(view: View, item: BannerYandexItemVO): BannerAdSize {
        val adWidth = pxToDp(view.width, resources)
        // The height is scaled in pixels from the view width, and only then converted to dp.
        val adHeight = pxToDp(getAdHeight(view.width, item.width, item.height), resources)
        return BannerAdSize.inlineSize(context, adWidth, adHeight)
    }

    // Scales the item's height to the given width, keeping its aspect ratio; 0 when the size is unknown.
    private fun getAdHeight(parentWidth: Int, itemWidth: Int?, itemHeight: Int?): Int {
        // For example, a 1080 px view and a 320x50 item give 1080 / 320 * 50 = 168.75, which
        // rounds to 169.
        return if (itemWidth != null && itemWidth != 0 && itemHeight != null && itemHeight != 0) {
            ((parentWidth.toFloat() / itemWidth) * itemHeight).roundToInt()
        } else 0
    }

    override fun bind(item: Any) {
        val model = item as BannerYandexItemVO
        bindItem(model)
    }

    fun bindItem(item: BannerYandexItemVO) {
        loadAd(item)
    }
}
