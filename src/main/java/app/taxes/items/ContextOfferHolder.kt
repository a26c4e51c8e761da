/*
 * Binds one offer into a list row: a title and subtitle with optional colors, an optional action
 * button, a foreground image and a background image, both loaded with Picasso. The two image loads
 * run in order. The background is requested only after the foreground load finishes, whether it
 * succeeds or fails, or at once when there is no foreground image. The background target is kept
 * in a field so that a rebind can cancel the previous request. If the bitmap arrives before the
 * row has a size, a one-shot layout listener crops it after layout. A button click reports the
 * item with its position, id and link.
 */
package app.taxes.items

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import app.inject.BitmapUtils
import app.inject.ignore
import app.ext.setTextColorRes
import app.inject.tintDrawableRes
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

class ContextOfferHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId: Int = R.layout.item_taxes_context_offer

    private val imageView: ImageView = findView(R.id.ivImage)
    private val titleView: TextView = findView(R.id.tvTitle)
    private val subtitleView: TextView = findView(R.id.tvSubtitle)
    private val actionButton: Button = findView(R.id.btnAction)

    /**
     * Holds the current background request so the next bind can cancel it. Picasso holds targets
     * weakly, so this field also keeps a pending target alive.
     */
    private lateinit var backgroundTarget: Target

    /**
     * Captured once at construction, before any bitmap background is set, so rows without a
     * background URL can get back the layout's own background after reuse.
     */
    private val defaultBackground: Drawable? = itemView.background

    override fun bind(item: Any) {
        bindItem(item as ContextOfferVO)
    }

    /**
     * Each bind resets every part of the row because the holder is reused for different offers. A
     * null field hides its view or falls back to a default, rather than leaving the previous
     * offer's content.
     */
    fun bindItem(item: ContextOfferVO) = item.run {
        bindTitle(title, titleColor)
        bindSubtitle(subtitle, messageColor)
        bindButton(item)
        bindImage(image, backgroundImage)
    }

    private fun bindButton(item: ContextOfferVO) = item.run {
        // A null caption hides the button. A missing caption color falls back to white text, and a
        // missing button color falls back to the main button color.
        if (buttonCaption != null) {
            actionButton.text = buttonCaption
            actionButton.visibility = View.VISIBLE

            if (buttonCaptionColor != null) {
                actionButton.setTextColor(buttonCaptionColor)
            } else {
                actionButton.setTextColorRes(R.color.base_white)
            }

            if (buttonColor != null) {
                actionButton.background.setTint(buttonColor)
            } else {
                actionButton.background.tintDrawableRes(actionButton.context, R.color.button_main)
            }

            // The lambda captures this item, and each rebind replaces the listener. The position
            // is read when the click happens, not when the row is bound. If no owner is set, the
            // click does nothing.
            actionButton.setOnClickListener {
                owner?.invoke(
                    item,
                    bundleOf(
                        "position" to holder.adapterPosition,
                        "offer_id" to id,
                        "offer_link" to link,
                    ),
                )
            }
        } else {
            actionButton.visibility = View.GONE
        }
    }

    private fun bindImage(image: String?, backgroundImage: String?) {
        // Cancels a background request left from the previous bind, so a late bitmap for an old
        // offer cannot overwrite this row.
        if (::backgroundTarget.isInitialized) Picasso.get().cancelRequest(backgroundTarget)
        if (image != null) {
            loadImage(image, backgroundImage)
        } else {
            // With no foreground image, the old image request is cancelled so that its callback
            // cannot show the view again. The background is then loaded straight away.
            Picasso.get().cancelRequest(imageView)
            imageView.visibility = View.GONE
            loadBackground(backgroundImage)
        }
    }

    private fun bindSubtitle(subtitle: String?, color: Int?) {
        if (subtitle != null) {
            subtitleView.visibility = View.VISIBLE
            subtitleView.text = subtitle
            if (color != null) {
                subtitleView.setTextColor(color)
            } else {
                subtitleView.setTextColorRes(R.color.base_gray)
            }
        } else {
            subtitleView.visibility = View.GONE
        }
    }

    private fun bindTitle(title: String?, color: Int?) {
        if (title != null) {
            titleView.visibility = View.VISIBLE
            titleView.text = title
            if (color != null) {
                titleView.setTextColor(color)
            } else {
                titleView.setTextColorRes(R.color.base_black)
            }
        } else {
            titleView.visibility = View.GONE
        }
    }

    private fun loadBackground(url: String?) {
        // A null or blank URL restores the original background. In this case backgroundTarget
        // keeps its old value.
        if (url.isNullOrBlank()) {
            itemView.background = defaultBackground
            return
        }

        // Each load gets a new target and replaces the field, so the next bind cancels this
        // request rather than an older one.
        backgroundTarget = object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom?) {
                setBackgroundBitmap(bitmap)
            }

            // On failure the row keeps whatever background it currently has.
            override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
                e.ignore()
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            }
        }

        Picasso.get().load(url).into(backgroundTarget)
    }

    /**
     * The image view's pending request is cancelled before the new load starts. A width of zero
     * with the max-height dimen scales by height and keeps the aspect ratio. onlyScaleDown keeps
     * images smaller than that bound from being enlarged.
     */
    private fun loadImage(url: String, backgroundUrl: String?) {
        Picasso
            .get()
            .cancelRequest(imageView)

        Picasso
            .get()
            .load(url)
            .resizeDimen(R.dimen.size_zero, R.dimen.taxes_list_context_offer_max_image_height)
            .centerInside()
            .onlyScaleDown()
            .into(imageView, object : Callback {
                // Both outcomes start the background load, so the background always follows the
                // image attempt. The image view is shown only on success.
                override fun onSuccess() {
                    imageView.visibility = View.VISIBLE
                    loadBackground(backgroundUrl)
                }

                override fun onError(e: Exception) {
                    imageView.visibility = View.GONE
                    loadBackground(backgroundUrl)
                    e.ignore()
                }
            })
    }

    /**
     * Cropping needs the row's final width and height. These are current only when the view has
     * been laid out and no layout is pending, so only then is the bitmap cropped at once. Any
     * exception during cropping is swallowed, and the current background stays.
     */
    private fun setBackgroundBitmap(bitmap: Bitmap) {
        try {
            itemView.run {
                if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                    val cropped = with(BitmapUtils) { bitmap.cropToFill(width, height) }
                    background = BitmapDrawable(this@ContextOfferHolder.resources, cropped)
                } else {
                    // The view has no size yet, so crop once it has been laid out
                    addOnLayoutChangeListener(ContextOfferLayoutListener(bitmap, this@ContextOfferHolder))
                }
            }
        } catch (e: Exception) {
            e.ignore()
        }
    }

    /**
     * A one-shot listener that crops the bitmap to the size the view has after its next layout,
     * then uses it as the view's background.
     */
    class ContextOfferLayoutListener(
        private val bitmap: Bitmap,
        private val contextOfferHolder: ContextOfferHolder,
    ) : View.OnLayoutChangeListener {

        override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int,
        ) {
            // Removing itself first makes the listener fire only once, on the first layout after
            // the bitmap arrived.
            view.removeOnLayoutChangeListener(this)

            view.run {
                val cropped = with(BitmapUtils) { bitmap.cropToFill(width, height) }
                background = BitmapDrawable(contextOfferHolder.resources, cropped)
            }
        }
    }
}
