package app.media

import android.view.View
import android.widget.ImageView
import app.analytics.AnalyticsTracker
import app.inject.ignore
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import recycler.ItemView
import ru.rostaxes.android.R

/**
 * A null or blank URL hides the view. Otherwise the image is loaded at the small image size and
 * the view is shown once it has loaded; a pending load for a recycled view is cancelled first.
 */
fun ImageView.bindIcon(icon: String?) {
    if (icon.isNullOrBlank()) {
        Picasso.get().cancelRequest(this)
        visibility = View.GONE
    } else {
        val imageView = this
        Picasso.get().cancelRequest(imageView)
        Picasso.get().load(icon)
            .resizeDimen(R.dimen.app_image_small, R.dimen.app_image_small)
            .into(imageView, object : Callback {
                override fun onSuccess() {
                    imageView.visibility = View.VISIBLE
                }

                override fun onError(e: Exception) {
                    ignore(e)
                }
            })
    }
}

/**
 * A tap on an "add" item is tracked like any widget tap (no amount) and hands the action to the
 * owner under "widget_action", as bindWidgetClick does.
 */
fun ItemView.bindAddButton(
    analyticsManager: AnalyticsTracker,
    item: Any,
    widgetType: String?,
    action: String?,
) = bindWidgetClick(analyticsManager, item, widgetType, action)

/**
 * Loads the image at url at its own size, as loadImage does without a resize: a null or blank url
 * hides the view.
 */
fun ImageView.bindImage(url: String?) = loadImage(url, null, null, null)
