/*
 * Renders a promotional offer card. bind first picks the card background, then fills the corner
 * image, the two badges, the title, the subtitle and the two buttons, and sets the whole-card
 * click last. Only the background work is asynchronous: a gradient bitmap is built through an Rx
 * Single kept in disposable, and a background image is loaded by Picasso into target. Both are
 * sized from the measured item view and wait for layout when that size is not yet known. Taps on
 * the buttons or the card go through handleAction to the owner callback, which receives the action
 * string.
 */
package widget.banner

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import app.inject.BitmapUtils
import app.inject.applyIoMainSingle
import app.inject.ignore
import app.inject.setViewTintColor
import app.model.loadImage
import app.ui.binding.OfferCardBinding
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import recycler.LayoutViewHolder
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R

/**
 * Binds one BannerGalmelorItemVO into the offer card. Each optional text or image hides its view when
 * null, and a null colour leaves the view's current colour as it is.
 */
class BannerGalmelorItemViewHolder(
    parent: ViewGroup
) : LayoutViewHolder(parent) {

    override val layoutId: Int
        get() = R.layout.item_widget_banner_galmelor_item

    private val binding = OfferCardBinding.bind(itemView)

    /**
     * Shared Picasso instance from the app component, used for both the corner image and the
     * background image.
     */
    val picasso = App.appComponent.picasso()

    /**
     * Set on each bind that has a background image and kept as a field so that bindBackground can
     * cancel the previous item's load.
     */
    private lateinit var target: Target
    /**
     * Starts disposed, so the first dispose in setBackgroundGradient and the check in onRecycle
     * need no null handling; it holds only the latest gradient job.
     */
    private var disposable: Disposable = Disposables.disposed()

    private fun bindTopLeftImage(item: BannerGalmelorItemVO) {
        val imageView = binding.ivTopLeft
        item.imageTopLeft?.let {
            imageView.visibility = View.VISIBLE
            // Cancels any load still pending on this reused ImageView, so an older item's image
            // cannot arrive after the new one.
            picasso.cancelRequest(imageView)
            imageView.loadImage(picasso, it)
        } ?: run {
            imageView.visibility = View.GONE
        }
    }

    /**
     * The colour is applied only when there is text; a hidden title keeps whatever colour it had
     * before.
     */
    private fun bindTitle(item: BannerGalmelorItemVO) {
        val appearance = item.titleTextColor
        val textView = binding.tvTitle
        item.titleText?.let {
            appearance?.let { color ->
                textView.setTextColor(color)
            }
            textView.text = it
            textView.visibility = View.VISIBLE
        } ?: run {
            textView.visibility = View.GONE
        }
    }

    private fun bindSubtitle(item: BannerGalmelorItemVO) {
        val appearance = item.subtitleTextColor
        val textView = binding.tvSubtitle
        item.subtitleText?.let {
            appearance?.let { color ->
                textView.setTextColor(color)
            }
            textView.text = it
            textView.visibility = View.VISIBLE
        } ?: run {
            textView.visibility = View.GONE
        }
    }

    /**
     * Both badges read the same badgesTextColor and badgesBackgroundColor, so they always share
     * one style; the background colour is applied as a tint, not as a new drawable.
     */
    private fun bindFirstBadge(item: BannerGalmelorItemVO) {
        val textView = binding.tvBadgeFirst
        item.badgeFirstText?.let {
            item.badgesTextColor?.let { color ->
                textView.setTextColor(color)
            }
            item.badgesBackgroundColor?.let { color ->
                textView.setViewTintColor(color)
            }
            textView.text = it
            textView.visibility = View.VISIBLE
        } ?: run {
            textView.visibility = View.GONE
        }
    }

    private fun bindSecondBadge(item: BannerGalmelorItemVO) {
        val textView = binding.tvBadgeSecond
        item.badgeSecondText?.let {
            item.badgesTextColor?.let { color ->
                textView.setTextColor(color)
            }
            item.badgesBackgroundColor?.let { color ->
                textView.setViewTintColor(color)
            }
            textView.text = it
            textView.visibility = View.VISIBLE
        } ?: run {
            textView.visibility = View.GONE
        }
    }

    private fun bindFirstButton(item: BannerGalmelorItemVO) {
        val textView = binding.btnFirstActionAction
        item.buttonFirstText?.let {
            item.buttonsTextColor?.let { color ->
                textView.setTextColor(color)
            }
            item.buttonsBackgroundColor?.let { color ->
                textView.setViewTintColor(color)
            }
            // The listener is set again on each bind and captures this item, so a recycled button
            // reports the new item's action; a null action makes the tap do nothing.
            textView.setOnClickListener {
                handleAction(item, item.buttonFirstAction)
            }
            textView.text = it
            textView.visibility = View.VISIBLE
        } ?: run {
            textView.visibility = View.GONE
        }
    }

    private fun bindSecondButton(item: BannerGalmelorItemVO) {
        val textView = binding.btnSecondAction
        item.buttonSecondText?.let {
            item.buttonsTextColor?.let { color ->
                textView.setTextColor(color)
            }
            item.buttonsBackgroundColor?.let { color ->
                textView.setViewTintColor(color)
            }
            textView.setOnClickListener {
                handleAction(item, item.buttonSecondAction)
            }
            textView.text = it
            textView.visibility = View.VISIBLE
        } ?: run {
            textView.visibility = View.GONE
        }
    }

    private fun bindClickListener(item: BannerGalmelorItemVO) {
        item.bannerAction?.let {
            itemView.setOnClickListener {
                handleAction(item, item.bannerAction)
            }
        } ?: itemView.setOnClickListener(null)
    }

    private fun handleAction(item: BannerGalmelorItemVO, action: String?) {
        if (action != null) {
            // The item and a Bundle holding the action under "widget_action" go to owner; when
            // owner is null the tap is dropped.
            owner?.invoke(item, bundleOf("widget_action" to action))
        }
    }

    private fun setBackgroundGradient(@ColorInt firstColor: Int, @ColorInt secondColor: Int) {
        // Drops an unfinished gradient from an earlier bind so that it cannot overwrite this
        // item's background.
        disposable.dispose()

        itemView.apply {
            // The gradient needs the final view size, so wait for layout if it is not known yet
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                // fromCallable delays drawing the bitmap until subscription, so the work runs
                // under whatever schedulers applyIoMainSingle sets rather than inside this call.
                val bitmapSingle = Single.fromCallable {
                    BitmapUtils.createGradientBitmap(width, height, firstColor, secondColor)
                }
                val drawableSingle = bitmapSingle.map {
                    BitmapUtils.run { it.toRoundedDrawable(this@BannerGalmelorItemViewHolder.resources, R.dimen.size_m) }
                }
                disposable = applyIoMainSingle(drawableSingle)
                    .subscribe({
                        background = it
                    }, {
                        // Errors are swallowed, and the card then keeps its previous background.
                        it.ignore()
                    })
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(view: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
                        // Removed first, so the listener runs for one layout only and does not
                        // rebuild the bitmap on every later layout pass.
                        view.removeOnLayoutChangeListener(this)
                        val bitmapSingle = Single.fromCallable {
                            BitmapUtils.createGradientBitmap(view.width, view.height, firstColor, secondColor)
                        }
                        val drawableSingle = bitmapSingle.map {
                            BitmapUtils.run { it.toRoundedDrawable(this@BannerGalmelorItemViewHolder.resources, R.dimen.size_m) }
                        }
                        disposable = applyIoMainSingle(drawableSingle).subscribe({
                            view.background = it
                        }, {
                            it.ignore()
                        })
                    }
                })
            }
        }
    }

    private fun setBackgroundColor(@ColorInt color: Int) {
        // A single colour is applied as a tint over the existing background rather than replacing
        // it.
        itemView.setViewTintColor(color)
    }

    private fun bindBackgroundImage(item: BannerGalmelorItemVO) {
        // A new Target for each bind, stored in the field because Picasso holds targets only
        // weakly; a local one could be collected before the bitmap arrives.
        target = object : Target {
            override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
                e.ignore()
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}

            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom?) {
                itemView.apply {
                    // Replaces the whole background with the rounded bitmap, which also discards
                    // any earlier gradient.
                    background = BitmapUtils.run { bitmap.toRoundedDrawable(this@BannerGalmelorItemViewHolder.resources, R.dimen.size_m) }
                }
            }
        }

        itemView.apply {
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                picasso.cancelRequest(target)
                picasso.load(item.backgroundImage)
                    .resize(width, 0)
                    .into(target)
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(view: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
                        view.removeOnLayoutChangeListener(this)
                        picasso.cancelRequest(target)
                        picasso.load(item.backgroundImage)
                            .resize(view.width, 0)
                            .into(target)
                    }
                })
            }
        }
    }

    private fun bindBackground(item: BannerGalmelorItemVO) {
        // Cancels the previous item's image load so it cannot land on this card; on the first bind
        // target is not yet set.
        if (::target.isInitialized) picasso.cancelRequest(target)
        // Priority runs non-blank image, then a two-colour gradient, then a solid tint from
        // backgroundFirstColor alone. A lone backgroundSecondColor matches no branch, and with
        // none set the background stays as it was.
        when {
            !item.backgroundImage.isNullOrBlank() -> {
                bindBackgroundImage(item)
            }
            item.backgroundFirstColor != null && item.backgroundSecondColor != null -> {
                setBackgroundGradient(item.backgroundFirstColor, item.backgroundSecondColor)
            }
            item.backgroundFirstColor != null -> {
                setBackgroundColor(item.backgroundFirstColor)
            }
        }
    }

    override fun bind(item: Any) {
        // Casts without checking, so any other item type throws ClassCastException.
        bind(item as BannerGalmelorItemVO)
    }

    override fun onRecycle(position: Int) {
        super.onRecycle(position)
        // Stops a pending gradient from setting a background after the view is reused; Picasso
        // loads are cancelled on the next bind instead.
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
    }

    fun bind(item: BannerGalmelorItemVO) {
        bindBackground(item)
        bindTopLeftImage(item)
        bindFirstBadge(item)
        bindSecondBadge(item)
        bindTitle(item)
        bindSubtitle(item)
        bindFirstButton(item)
        bindSecondButton(item)
        bindClickListener(item)
    }
}
