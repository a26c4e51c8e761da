/*
 * Binds one CarouselItemVO into a carousel card. Text, colours, the button and click handling are
 * applied at once. The background image is fetched with Picasso, then passed through an RxJava
 * Single that tints it with the item's colours at the card's size, rounds it and sets it as the
 * card background. Each bind first cancels the previous Picasso target and disposes the previous
 * Single, so a recycled holder does not end up showing an image from an earlier item.
 */
package carousel

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.view.ViewCompat

import app.inject.BitmapUtils
import app.inject.applyIoMainSingle
import app.inject.getColorCompat
import app.inject.ignore
import app.media.applyBackground
import app.media.bindButtonState
import app.media.bindWidgetClick

import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import io.reactivex.Single

import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import recycler.TypedLayoutViewHolder

import ru.syredex.android.common.app.App
import ru.rostaxes.android.R

class CarouselItemViewHolder(parent: ViewGroup) : TypedLayoutViewHolder<CarouselItemVO>(parent) {
    override val layoutId = R.layout.item_widget_carousel_item
    private val service = App.component.analyticsTracker
    private val titleView = findView(R.id.tvTitle) as TextView
    private val subtitleView = findView(R.id.tvSubtitle) as TextView
    private val actionButton = findView(R.id.btnAction) as Button
    /**
     * Kept in a field so the loading request stays reachable and the next bind can cancel it; it
     * is first assigned only when a non-blank url is loaded.
     */
    private lateinit var target: Target
    /**
     * Starts disposed, so the first dispose call in loadBackgroundImage or setBackground does
     * nothing.
     */
    private var disposable: Disposable = Disposables.disposed()
    /**
     * A null subtitle hides the view completely (GONE) instead of leaving an empty line.
     */
    private fun showSubtitle(subtitle: String?) {
        subtitle?.let {
            subtitleView.visibility = View.VISIBLE
            subtitleView.text = it
        } ?: run { subtitleView.visibility = View.GONE }
    }

    /**
     * A null colour leaves both text views with whatever colour they already had.
     */
    private fun applyTextColor(textColor: Int?) {
        textColor?.let {
            titleView.setTextColor(it)
            subtitleView.setTextColor(it)
        }
    }

    /**
     * The new ARGB_8888 bitmap starts fully transparent, so DST_ATOP keeps the source alpha and
     * colour and the whole bitmap is filled with color. createBitmap needs a positive width and
     * height.
     */
    private fun createColorBitmap(width: Int, height: Int, @ColorInt color: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_ATOP)
        paint.color = color
        canvas.drawPaint(paint)
        return bitmap
    }

    /**
     * The colours and multiply flag are captured by the target, so a later bind cannot change how
     * this image is tinted.
     */
    private fun loadBackgroundImage(imageUrl: String?, shiftColorStart: Int?, shiftColorEnd: Int?, isMultiply: Boolean?) {
        // The isInitialized check is needed because target is lateinit and unset until the first
        // image load.
        if (::target.isInitialized) Picasso.get().cancelRequest(target)
        disposable.dispose()
        // With no url, the plain colours set by applyBackground in bind remain the background.
        if (imageUrl.isNullOrBlank()) return
        target = object : Target {
            override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
                // A failed download is ignored, which leaves the background from applyBackground
                // in place.
                e.ignore()
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}

            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom?) {
                setBackground(bitmap, shiftColorStart, shiftColorEnd, isMultiply)
            }
        }
        Picasso.get().cancelRequest(target)
        Picasso.get()
            .load(imageUrl)
            .resizeDimen(R.dimen.widgets_carousel_image_width, R.dimen.widgets_carousel_image_height)
            .into(target)
    }

    /**
     * Width and height of itemView decide the size of the colour layer, so composition must wait
     * until those values are real.
     */
    private fun setBackground(imageBitmap: Bitmap, color1: Int?, color2: Int?, isBackgroundMultiply: Boolean?) {
        disposable.dispose()
        val view = itemView
        // The view size is needed for the background, so wait for the layout if it is not done yet
        if (!ViewCompat.isLaidOut(view) || view.isLayoutRequested) {
            // This listener removes itself on its first call, so the work runs once, after the
            // next layout pass.
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    v.removeOnLayoutChangeListener(this)
                    disposable = Single.just(imageBitmap)
                        .map(BackgroundBitmapFunction(color1, v, isBackgroundMultiply, color2))
                        .map(DrawableFunction())
                        .applyIoMainSingle()
                        .subscribe(SetBackgroundFunction(v), ErrorHandler)
                }
            })
        } else {
            disposable = Single.just(imageBitmap)
                .map(BackgroundBitmapFunction(color1, view, isBackgroundMultiply, color2))
                .map(DrawableFunction())
                .applyIoMainSingle()
                .subscribe(SetBackgroundFunction(view), ErrorHandler)
        }
    }

    /**
     * The steps run in this order: applyBackground paints the item colours first, and the loaded
     * image replaces that background later, if it arrives.
     */
    override fun bind(item: CarouselItemVO) = with(item) {
        itemView.applyBackground(background1, background2, R.dimen.size_m)
        titleView.text = title
        showSubtitle(subtitle)
        applyTextColor(textColor)

        // The item title is passed as widgetType for the button state.
        actionButton.bindButtonState(
            wvHolder = this@CarouselItemViewHolder,
            analyticsManager = service,
            item = this,
            text = buttonText,
            textColor = buttonTextColor,
            bgColor = buttonColor,
            action = buttonAction,
            widgetType = title
        )

        bindWidgetClick(service, this, title, action)

        loadBackgroundImage(backgroundImage, background1, background2, isBackgroundMultiply)
    }

    /**
     * Uses the same R.dimen.size_m that bind passes to applyBackground.
     */
    private inner class DrawableFunction : (Bitmap) -> Drawable {
        override fun invoke(imageBitmap: Bitmap): Drawable = BitmapUtils.run { imageBitmap.toRoundedDrawable(resources, R.dimen.size_m) }
    }

    /**
     * Chooses the colour layer as follows. With no color1 it is base_white, even if color2 is set.
     * With only color1 it is a solid fill. With both it is a gradient, or a solid color1 fill if
     * createGradientBitmap returns null. For example, color1 set, color2 null and multiply null
     * give a solid layer the size of the view, and the image is drawn onto it.
     */
    private inner class BackgroundBitmapFunction(private val color1: Int?, private val view: View, private val isBackgroundMultiply: Boolean?, private val color2: Int?) : (Bitmap) -> Bitmap {
        override fun invoke(imageBitmap: Bitmap): Bitmap = BitmapUtils.run {
            val colorBitmap = color1?.let {
                if (color2 == null) createColorBitmap(view.width, view.height, it)
                else createGradientBitmap(view.width, view.height, it, color2) ?: createColorBitmap(view.width, view.height, it)
            } ?: createColorBitmap(view.width, view.height, context.getColorCompat(R.color.base_white))
            // Multiplying happens only for true; both false and null use drawOntoBackground.
            if (isBackgroundMultiply == true) imageBitmap.multiplyOnto(
                background = colorBitmap
            ) else imageBitmap.drawOntoBackground(resources, colorBitmap, null)
        }
    }

    /**
     * Runs as the success callback, so the background is replaced only after the bitmap and the
     * drawable have both been built.
     */
    private class SetBackgroundFunction(private val view: View) : (Drawable) -> Unit {
        override fun invoke(drawable: Drawable) {
            view.background = drawable
        }
    }

    /**
     * Errors from any step, such as a bitmap with zero size, are swallowed, and the earlier
     * background stays in place.
     */
    private object ErrorHandler : Function1<Throwable, Unit> {
        override fun invoke(throwable: Throwable) {
            throwable.ignore()
        }
    }

    private companion object
}
