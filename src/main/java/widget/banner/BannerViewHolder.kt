/*
 * Binds a BannerItemVO into the banner item layout: title, subtitle, text and close colours, the
 * erid label, two action buttons and the whole-item click, each wired to the analytics tracker
 * with event names and label parameters chosen by isConsumed. The background is loaded
 * asynchronously: Picasso fetches the image into a Target, and the bitmap is composited over a
 * solid or gradient backdrop sized to the laid-out item view, rounded, and set as the itemView
 * background. The target and the disposable hold the in-flight work of the previous bind, and each
 * new bind cancels or disposes them before starting its own.
 */
package widget.banner

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import app.analytics.AnalyticsTracker
import app.inject.BitmapUtils
import app.inject.applyIoMainSingle
import app.inject.getColorCompat
import app.inject.logError
import app.inject.setImageTintColor
import app.media.bindButtonState
import app.media.bindWidgetClick
import app.ui.binding.ActionDialogBinding
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import deeplink.DeeplinkTarget
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import recycler.LayoutViewHolder
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R

class BannerViewHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId = R.layout.item_widget_banner_item

    /**
     * Bound over itemView, so every view it exposes must exist in item_widget_banner_item.
     */
    private val binding = ActionDialogBinding.bind(itemView)

    /**
     * Taken from the app component once per holder and passed to every click binding below.
     */
    private val actionHandler: AnalyticsTracker = App.appComponent().analyticsTracker()

    /**
     * Starts already disposed, so the first dispose() call in setBackgroundWhenLaidOut is
     * harmless.
     */
    private var disposable: Disposable = Disposables.disposed()
    /**
     * Kept between binds so a recycled holder can cancel the previous image request; it stays
     * uninitialized until the first non-blank image.
     */
    private lateinit var target: Target

    override fun bind(item: Any) {
        bindItem(item as BannerItemVO)
    }

    /**
     * A null event stays null; otherwise the string resource postfix is appended, e.g. event plus
     * the first-action postfix.
     */
    private fun appendPostfix(event: String?, postfix: Int): String? =
        event?.plus(resources.getString(postfix))

    /**
     * Every part is rebound on each call, and parts with null data are hidden, because a recycled
     * holder still shows the previous item's state.
     */
    fun bindItem(item: BannerItemVO) {
        binding.title.text = item.title

        bindSubtitle(item.subtitle)

        bindTextColors(item.textColor)

        bindCloseIcon(item.closeColor)

        bindErid(item)

        // With isConsumed the main button's event gets the first-action postfix and no labels;
        // otherwise it gets the plain event with the click-action label.
        binding.btnMainAction.bindButtonState(
            this,
            actionHandler,
            item,
            item.mainButtonText,
            item.mainButtonTextColor,
            item.mainButtonColor,
            item.mainButtonAction,
            item.title,
            if (item.isConsumed) appendPostfix(item.event, R.string.event_promo_banner_first_action_click_postfix)
            else item.event,
            if (item.isConsumed) emptyMap() else buildLabelMap(R.string.event_feed_widget_click_action)
        )

        // Mirrors the main button, but a consumed item uses the second-action postfix.
        binding.btnSecondaryAction.bindButtonState(
            this,
            actionHandler,
            item,
            item.secondaryButtonText,
            item.secondaryButtonTextColor,
            item.secondaryButtonColor,
            item.secondaryButtonAction,
            item.title,
            if (item.isConsumed) appendPostfix(item.event, R.string.event_promo_banner_second_action_click_postfix)
            else item.event,
            if (item.isConsumed) emptyMap() else buildLabelMap(R.string.event_feed_widget_click_action)
        )

        // The whole-item click uses the banner-click postfix when consumed, yet it always sends
        // the click-item label, unlike the buttons.
        bindWidgetClick(
            actionHandler,
            item,
            item.title,
            item.action,
            eventName = if (item.isConsumed) appendPostfix(item.event, R.string.event_promo_banner_click_postfix) else item.event,
            eventParams = buildLabelMap(R.string.event_feed_widget_click_item)
        )

        // Started last; the bitmap arrives later through the Picasso target.
        loadBackgroundImage(item.backgroundImage, item.background1, item.background2, item.isBackgroundMultiply)

        // The view is tagged for the first of the two deeplink targets whose action prefix starts
        // the item's action, and any other action clears the tag so a recycled view does not keep
        // a stale one.
        when {
            item.action.startsWith(DeeplinkTarget.REGISTRATION_GALMELOR.action) -> {
                itemView.tag = DeeplinkTarget.REGISTRATION_GALMELOR.viewTag
            }
            item.action.startsWith(DeeplinkTarget.ADD_DL.action) -> {
                itemView.tag = DeeplinkTarget.ADD_DL.viewTag
            }
            else -> itemView.tag = null
        }
    }

    private fun bindCloseIcon(closeColor: Int?) {
        closeColor?.let {
            binding.ivClose.setImageTintColor(it)
            binding.ivClose.isVisible = true
        } ?: run { binding.ivClose.isVisible = false }
    }

    private fun bindErid(item: BannerItemVO) {
        // Visibility is set before the null check so a missing erid hides text left from a
        // previous item; the colour is applied only when both text and colour exist.
        binding.tvErid.isVisible = item.eridText != null
        item.eridText?.let {
            binding.tvErid.text = it
            item.eridTextColor?.let { color -> binding.tvErid.setTextColor(color) }
        }
    }

    private fun bindSubtitle(subtitle: String?) {
        subtitle?.let {
            binding.tvSubtitle.text = it
            binding.tvSubtitle.isVisible = true
        } ?: run { binding.tvSubtitle.isVisible = false }
    }

    /**
     * A null colour leaves both text views with whatever colour they already have.
     */
    private fun bindTextColors(textColor: Int?) {
        textColor?.let {
            binding.title.setTextColor(it)
            binding.tvSubtitle.setTextColor(it)
        }
    }

    private fun loadBackgroundImage(
        image: String?,
        background1: Int?,
        background2: Int?,
        isMultiply: Boolean?,
    ) {
        // Cancels the previous bind's request before the blank check, so a late image from an
        // earlier item cannot land on an item without one.
        if (::target.isInitialized) Picasso.get().cancelRequest(target)
        if (image.isNullOrBlank()) return

        // Recreated on each bind, closing over this item's colours and multiply flag.
        target = object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom?) {
                setBackgroundWhenLaidOut(bitmap, background1, background2, isMultiply)
            }

            override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
                logError(e)
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) = Unit
        }

        Picasso.get()
            .cancelRequest(target)

        // The image is scaled to the banner image dimensions before it reaches the target.
        Picasso.get()
            .load(image)
            .resizeDimen(
                R.dimen.widgets_banner_image_width,
                R.dimen.widgets_banner_image_height
            )
            .into(target)
    }

    // The background bitmaps are sized to the item view, so they are built only once it is laid out.
    private fun setBackgroundWhenLaidOut(
        imageBitmap: Bitmap,
        background1: Int?,
        background2: Int?,
        isMultiply: Boolean?,
    ) {
        // Backdrop choice: both colours give a left-to-right gradient, only background1 gives a
        // solid fill, and a null background1 gives base_white even when background2 is set; for
        // example, background1 = red and background2 = null yield a solid red bitmap the size of
        // itemView.
        fun transformImage(imageBitmap: Bitmap): Bitmap {
            val backgroundBitmap = (background1?.let {
                background2?.let { color2 ->
                    BitmapUtils.createGradientBitmap(
                        width = itemView.width,
                        height = itemView.height,
                        leftColor = it,
                        rightColor = color2,
                    )
                } ?: drawColorBitmap(itemView.width, itemView.height, it)
            } ?: drawColorBitmap(
                itemView.width, itemView.height, context.getColorCompat(R.color.base_white)
            ))

            // Only an explicit true multiplies the image onto the backdrop; null or false draws it
            // over the backdrop instead.
            return if (isMultiply == true) {
                BitmapUtils.run { imageBitmap.multiplyOnto(backgroundBitmap) }
            } else {
                BitmapUtils.run { imageBitmap.drawOntoBackground(
                    resources = resources,
                    background = backgroundBitmap,
                    null
                ) }
            }
        }

        fun setBackground(drawable: Drawable?) {
            itemView.background = drawable
        }

        // Drops any transform still running from an earlier bind before starting a new one.
        disposable.dispose()

        // Before layout the width and height are zero or stale, so the work waits for the next
        // layout pass; once the view is laid out, it runs at once.
        if (!ViewCompat.isLaidOut(itemView) || itemView.isLayoutRequested) {
            itemView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed first so the transform runs for a single layout pass and not on
                    // every later resize.
                    view.removeOnLayoutChangeListener(this)

                    // Transformation and rounding run inside the Single, with scheduling from
                    // applyIoMainSingle; success sets the background, and failure is only logged.
                    disposable = Single.just(imageBitmap)
                        .map { transformImage(it) }
                        .map { toDrawable(it) }
                        .applyIoMainSingle()
                        .subscribe({ drawable ->
                            setBackground(drawable)
                        }, {
                            logError(it)
                        })
                }
            })
        } else {
            // Same chain as in the listener, used when the view already has its final size.
            disposable = Single.just(imageBitmap)
                .map { transformImage(it) }
                .map { toDrawable(it) }
                .applyIoMainSingle()
                .subscribe({ drawable ->
                    setBackground(drawable)
                }, {
                    logError(it)
                })
        }
    }

    private fun drawColorBitmap(width: Int, height: Int, backgroundColor: Int): Bitmap {
        // Zero width or height makes createBitmap throw, and inside the Single that error goes to
        // logError.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        with(Canvas(bitmap)) {
            val colorPaint = Paint().apply {
                // On the fresh transparent bitmap DST_ATOP leaves the paint colour, and drawPaint
                // covers the whole canvas, so the result is a solid fill.
                xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_ATOP)
                color = backgroundColor
            }
            drawPaint(colorPaint)
        }
        return bitmap
    }

    /**
     * Corners are rounded by the size_m dimension.
     */
    private fun toDrawable(bitmap: Bitmap): Drawable? {
        return BitmapUtils.run { bitmap.toRoundedDrawable(resources, R.dimen.size_m) }
    }

    /**
     * A one-entry map under the key label that holds the given string resource.
     */
    private fun buildLabelMap(resId: Int) = mapOf(
        "label" to context.getString(resId)
    )
}
