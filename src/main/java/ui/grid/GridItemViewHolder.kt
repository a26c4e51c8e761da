/*
 * Draws one grid cell: a title whose color and sizing depend on the item and the Android version,
 * a click binding, and an image fetched with Picasso. bindItem sets the text first, then the
 * click, and then starts the image load. Starting a load first cancels any earlier load on the
 * same view. The tint color is applied only after a load succeeds.
 */
package ui.grid

import android.graphics.text.LineBreaker
import android.os.Build
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat
import app.inject.ignore
import app.inject.setImageTintColor
import app.media.bindWidgetClick
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import recycler.LayoutViewHolder
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R

class GridItemViewHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId: Int = R.layout.item_widget_grid_item

    /**
     * Passed to bindWidgetClick along with each bound item.
     */
    private val imageLoader = App.instance.analyticsTracker()

    private val imageView = findView<ImageView>(R.id.ivImage)
    private val titleView = findView<AppCompatTextView>(R.id.tvTitle)
    /**
     * Read once at construction, so each rebind divides the original size rather than a size that
     * was already divided.
     */
    private val baseTitleTextSize = titleView.textSize

    override fun bind(item: Any) {
        bindItem(item as GridItemVO)
    }

    private fun loadImage(image: String?, color: Int?) {
        // A recycled holder may still have a request or tint from an earlier cell, so both are
        // cleared before anything else.
        Picasso.get().cancelRequest(imageView)
        ImageViewCompat.setImageTintList(imageView, null)
        // With no image url, the view is cleared.
        if (image.isNullOrBlank()) {
            imageView.setImageDrawable(null)
            return
        }

        // The image is resized to a square with widgets_grid_item_image_size on each side.
        Picasso.get()
            .load(image)
            .resizeDimen(R.dimen.widgets_grid_item_image_size, R.dimen.widgets_grid_item_image_size)
            .into(imageView, object : Callback {

                override fun onSuccess() {
                    // Tinting waits for success, so a failed load leaves the view untinted.
                    color?.also(imageView::setImageTintColor)
                }

                override fun onError(e: Exception) {
                    // Load failures go to ignore, and nothing else in this holder reacts to them.
                    ignore(e)
                }
            })
    }

    fun bindItem(item: GridItemVO) {
        titleView.text = item.title

        item.textColor?.also(titleView::setTextColor)

        // From API 23 on, only the break strategy changes. The font-size handling below runs only
        // on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            titleView.breakStrategy = LineBreaker.BREAK_STRATEGY_SIMPLE
        } else {
            // Размер текста фиксируется без учёта системного масштаба шрифта
            val size = baseTitleTextSize / context.resources.configuration.fontScale
            // Auto-sizing is turned off first so the fixed pixel size set next is kept.
            TextViewCompat.setAutoSizeTextTypeWithDefaults(titleView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        }

        bindWidgetClick(imageLoader, item, item.title, item.action)

        loadImage(item.image, item.imageColor)
    }
}
