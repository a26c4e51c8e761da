/*
 * Binds a promotional offer card in the fines list, with optional title, subtitle, action button,
 * main image and background image. bindItem fills the text parts, then bindImage starts the image
 * loading. The main image is loaded first; whether it loads or fails, the background image is
 * loaded next. The background bitmap is cropped to the card's size and set as the item view's
 * background, so it covers the white colour set earlier. The single backgroundTarget field is
 * reused across binds, and the previous request is cancelled before a new image chain starts.
 */
package fines.list

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import app.inject.BitmapUtils
import app.inject.ignore
import app.inject.setBackgroundColorRes
import app.ext.setTextColorRes
import app.inject.tintDrawableRes
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

class ContextOfferViewHolder(parent: ViewGroup) : LayoutViewHolder(parent) {
    @LayoutRes
    override val layoutId = R.layout.item_fines_context_offer

    /**
     * Static image, shown only when the offer has no main image URL.
     */
    private val imageView = findView<ImageView>(R.id.ivImage)
    /**
     * Shows the downloaded main image; it stays hidden until a load succeeds.
     */
    private val loadableImageView = findView<ImageView>(R.id.ivLoadableImage)
    private val titleView = findView<TextView>(R.id.tvTitle)
    private val subtitleView = findView<TextView>(R.id.tvSubtitle)
    private val actionButton = findView<Button>(R.id.btnAction)
    private val backgroundView = findView<ImageView>(R.id.ivBackground)

    // Held in a field so Picasso's weak reference to the target survives until loading ends
    private lateinit var backgroundTarget: Target

    override fun bind(item: Any) = bindItem(item as ContextOfferVO)

    private fun bindActionButton(item: ContextOfferVO) {
        // A null caption hides the button; otherwise any colour missing from the item falls back
        // to a white caption on the main button colour.
        item.buttonCaption?.let {
            actionButton.apply {
                text = it
                visibility = View.VISIBLE
                val textColor = item.buttonCaptionColor
                if (textColor != null) setTextColor(textColor)
                else setTextColorRes(R.color.base_white)
                val color = item.buttonColor
                if (color != null) background.setTint(color)
                else background.tintDrawableRes(context, R.color.button_main)
            }

            actionButton.setOnClickListener {
                owner?.invoke(item, buildActionArgs(item))
            }
        } ?: run {
            actionButton.visibility = View.GONE
        }
    }

    /**
     * The receiver gets the offer id and link under fixed keys, and either value may be null.
     */
    private fun buildActionArgs(item: ContextOfferVO): Bundle = bundleOf(
        "offer_id" to item.id,
        "offer_link" to item.link
    )

    private fun loadBackgroundImage(url: String?) {
        // With no background URL, this returns before any visibility change, so imageView and
        // backgroundView keep the values set by the caller.
        if (url.isNullOrBlank()) return
        // Once a background image is requested, the static image and the backgroundView are both
        // hidden, and the bitmap is drawn on the item view instead.
        imageView.visibility = View.GONE
        backgroundView.visibility = View.GONE

        backgroundTarget = object : Target {
            override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
                e.ignore()
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) = Unit

            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                applyBackground(bitmap)
            }
        }

        Picasso.get().cancelRequest(backgroundTarget)
        Picasso.get()
            .load(url)
            .into(backgroundTarget)
    }

    private fun loadMainImage(
        url: String,
        backgroundImage: String?
    ) {
        // Cancels any earlier request still loading into this recycled view, so an older offer's
        // image cannot arrive after this one.
        Picasso.get().cancelRequest(loadableImageView)
        // A target width of zero keeps the aspect ratio, so the height is capped at the dimension
        // value; onlyScaleDown leaves smaller images at their own size.
        Picasso.get()
            .load(url)
            .resizeDimen(R.dimen.size_zero, R.dimen.fines_list_context_offer_max_image_height)
            .centerInside()
            .onlyScaleDown()
            .into(loadableImageView, object : Callback {
                // On failure the main image is hidden, and the background is still loaded, so the
                // card can show it without a main image.
                override fun onError(e: Exception) {
                    loadableImageView.visibility = View.GONE
                    loadBackgroundImage(backgroundImage)
                    e.ignore()
                }

                // The background is loaded only after the main image finishes, which makes the two
                // loads run one after the other.
                override fun onSuccess() {
                    loadableImageView.visibility = View.VISIBLE
                    loadBackgroundImage(backgroundImage)
                }
            })
    }

    private fun bindImage(image: String?, backgroundImage: String?) {
        // Cancels the background load from the previous bind; the field is lateinit, so it is
        // checked first to avoid an exception on the first bind.
        if (::backgroundTarget.isInitialized) Picasso.get().cancelRequest(backgroundTarget)
        if (image != null) {
            imageView.visibility = View.GONE
            loadMainImage(image, backgroundImage)
        } else {
            // Without a main image URL, the static image is shown instead of the loadable one,
            // unless a background load hides it again.
            imageView.visibility = View.VISIBLE
            loadableImageView.visibility = View.GONE
            loadBackgroundImage(backgroundImage)
        }
    }

    private fun bindSubtitle(text: String?, @ColorInt textColor: Int?) {
        if (text != null) {
            subtitleView.visibility = View.VISIBLE
            subtitleView.text = text
            if (textColor != null) subtitleView.setTextColor(textColor)
            else subtitleView.setTextColorRes(R.color.base_gray)
        } else {
            subtitleView.visibility = View.GONE
        }
    }

    private fun bindTitle(text: String?, @ColorInt textColor: Int?) {
        if (text != null) {
            titleView.visibility = View.VISIBLE
            titleView.text = text
            if (textColor != null) titleView.setTextColor(textColor)
            else titleView.setTextColorRes(R.color.base_black)
        } else {
            titleView.visibility = View.GONE
        }
    }

    private fun applyBackground(bitmap: Bitmap) {
        try {
            val view = itemView
            // Cropping needs the view's final width and height; before layout they may be zero or
            // out of date.
            if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
                val output = BitmapUtils.run { bitmap.cropToFill(view.width, view.height) }
                view.background = BitmapDrawable(resources, output)
            } else {
                // When the size is not known yet, cropping waits for the next layout pass through
                // a one-shot listener.
                view.addOnLayoutChangeListener(BackgroundLayoutListener(bitmap, this))
            }
        } catch (e: Exception) {
            e.ignore()
        }
    }

    // Applies the background once, after the view has got its size
    private class BackgroundLayoutListener(private val bitmap: Bitmap, private val holder: ContextOfferViewHolder) :
        View.OnLayoutChangeListener {
        override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            view.removeOnLayoutChangeListener(this)
            val output = BitmapUtils.run { bitmap.cropToFill(view.width, view.height) }
            view.background = BitmapDrawable(holder.resources, output)
        }
    }

    fun bindItem(item: ContextOfferVO) {
        // backgroundView is visible only for the empty-list form of the card, and the white
        // background is set only for the other form.
        backgroundView.visibility = if (item.emptyList) View.VISIBLE else View.GONE
        if (!item.emptyList) {
            itemView.setBackgroundColorRes(R.color.base_white)
        }
        bindTitle(item.title, item.titleColor)
        bindSubtitle(item.subtitle, item.messageColor)
        bindActionButton(item)
        // Images are bound last; the callbacks may change visibility and the item background after
        // the text parts are already set.
        bindImage(item.image, item.backgroundImage)
    }
}
