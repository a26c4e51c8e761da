/*
 * Extension functions that bind feed widget data to Android views: they load remote images with
 * Picasso, paint solid or gradient backgrounds, and fill buttons and texts with colours,
 * visibility and click handling. Clicks are reported in one of two ways: some go to the analytics
 * tracker and then to the holder's or delegate's owner callback with a bundle keyed
 * "widget_action", and others go to caller-supplied track and click lambdas. The banner binder
 * chains the text, image and background helpers for one slim banner. A formatter at the end
 * prepares amounts for display.
 */
package app.media

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.annotation.Px
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.analytics.AnalyticsTracker
import app.inject.BitmapUtils
import app.inject.dpToPxFloat
import app.inject.formatAmountValue
import app.inject.getColorCompat
import app.inject.getDrawableCompat
import app.inject.ignore
import app.inject.roundDownTo100
import app.inject.setViewTintColor
import app.inject.tintDrawable
import app.ui.binding.IconTitleBinding
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import recycler.ItemView
import adapter.delegate.ItemDelegate
import ru.syredex.android.feed.widget.base.WidgetButton
import ru.syredex.android.feed.widget.base.WidgetText
import ru.rostaxes.android.R
import widget.banner.BannerSlimItemVO
import kotlin.math.abs

fun ImageView.loadImageResized(
    url: String?,
    @DimenRes widthRes: Int? = null,
    @DimenRes heightRes: Int? = null,
    centerCrop: Boolean? = null,
) {
    // Each dimension resource is turned into whole pixels only when given; an omitted one stays
    // null, and then loadImage skips resizing.
    val width = widthRes?.let { resources.getDimensionPixelSize(it) }
    val height = heightRes?.let { resources.getDimensionPixelSize(it) }
    loadImage(url, width, height, centerCrop)
}

fun ImageView.loadImage(url: String?, width: Int?, height: Int?, centerCrop: Boolean?) {
    // Cancelling first stops an earlier request for this same view, for example after it is
    // recycled, from later filling it with an old image.
    Picasso.get().cancelRequest(this)
    
    // A null or blank URL hides the view and clears its drawable, so it never keeps a previous
    // picture.
    if (url == null || url.isBlank()) {
        isVisible = false
        setImageDrawable(null)
        return
    }

    var request = Picasso.get().load(url)
    // Resizing needs both sizes; abs turns a negative size positive, so -120 by 80 becomes 120 by
    // 80. Center crop is applied only together with a resize.
    if (width != null && height != null) {
        request = request.resize(abs(width), abs(height))
        if (centerCrop == true) request = request.centerCrop()
    }

    // The view is shown only after a successful load and hidden again on error, so visibility
    // follows the outcome of the request.
    request.into(this, object : Callback {
        override fun onSuccess() {
            isVisible = true
        }
        override fun onError(e: Exception) {
            isVisible = false
            ignore(e)
        }
    })
}

fun View.applyBackground(colorFrom: Int?, colorTo: Int? = null, @Px cornerRadius: Int? = null) {
    // Для градиента нужны размеры вьюхи, поэтому ждём её разметку.
    if (!ViewCompat.isLaidOut(this) || isLayoutRequested) {
        // The listener removes itself on the first layout pass, so the background is applied once,
        // with the laid-out width and height.
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
            ) {
                v.removeOnLayoutChangeListener(this)
                if (colorFrom != null) {
                    if (colorTo != null) {
                        // Both colours give a gradient bitmap that replaces the background,
                        // rounded by cornerRadius. One colour only tints the existing background
                        // through SRC_ATOP, and no colour tints it with base_white.
                        val bitmap = BitmapUtils.createGradientBitmap(width, height, colorFrom, colorTo)
                        background = with(BitmapUtils) { bitmap.toRoundedDrawable(resources, cornerRadius) }
                    } else {
                        background.setColorFilter(PorterDuffColorFilter(colorFrom, PorterDuff.Mode.SRC_ATOP))
                    }
                } else {
                    background.setColorFilter(PorterDuffColorFilter(context.getColorCompat(R.color.base_white), PorterDuff.Mode.SRC_ATOP))
                }
            }
        })
    } else {
        // The view already has its final size, so the same three cases run at once.
        if (colorFrom != null) {
            if (colorTo != null) {
                val bitmap = BitmapUtils.createGradientBitmap(width, height, colorFrom, colorTo)
                background = with(BitmapUtils) { bitmap.toRoundedDrawable(resources, cornerRadius) }
            } else {
                background.setColorFilter(PorterDuffColorFilter(colorFrom, PorterDuff.Mode.SRC_ATOP))
            }
        } else {
            background.setColorFilter(PorterDuffColorFilter(context.getColorCompat(R.color.base_white), PorterDuff.Mode.SRC_ATOP))
        }
    }
}

fun Button.bindButtonState(
    wvHolder: ItemView,
    analyticsManager: AnalyticsTracker,
    item: Any,
    text: String?,
    @ColorInt textColor: Int?,
    @ColorInt bgColor: Int?,
    action: String?,
    widgetType: String?,
    eventButtonClicked: String? = null,
    eventParams: Map<String, Any?> = emptyMap(),
) {
    // A null text hides the button, but a non-null action still makes it clickable and installs a
    // listener.
    if (text != null) {
        this.text = text
        if (textColor != null) setTextColor(textColor)
        if (bgColor != null) setViewTintColor(bgColor)
        isVisible = true
    } else {
        isGone = true
    }

    if (action != null) {
        isClickable = true
        setOnClickListener {
             // A named event with eventParams takes priority; only without it is the generic feed
             // button click tracked with widget type, action and text.
             if (eventButtonClicked != null) {
                 analyticsManager.sendNamedEvent(eventButtonClicked, eventParams)
             } else {
                 analyticsManager.trackFeedWidgetButtonClick(widgetType, action, text)
             }
             // The owner callback gets the bound item and a bundle holding the action under
             // "widget_action"; if the holder has no owner, only analytics runs.
             wvHolder.owner?.invoke(item, bundleOf("widget_action" to action))
        }
    } else {
        isClickable = false
    }
}

fun Button.bindWidgetButton(
    wvHolder: ItemView,
    analyticsManager: AnalyticsTracker,
    item: Any,
    widget: WidgetButton?,
    widgetType: String?,
) {
    // Colours are parsed with parseColorOrNull, so a null or unparseable colour keeps the button's
    // current text colour or tint.
    val cap = widget?.caption
    bindButtonState(
        wvHolder = wvHolder,
        analyticsManager = analyticsManager,
        item = item,
        text = cap?.text,
        textColor = BitmapUtils.parseColorOrNull(cap?.color),
        bgColor = BitmapUtils.parseColorOrNull(widget?.color),
        action = widget?.action,
        widgetType = widgetType,
        eventButtonClicked = widget?.eventButtonClicked
    )
}

fun Button.bindButtonTracked(
    widget: WidgetButton?,
    onTrack: (String) -> Unit,
    onClick: (String) -> Unit,
) {
    if (widget != null) {
        // caption is read without a null check, unlike in bindWidgetButton.
        text = widget.caption.text
        BitmapUtils.parseColorOrNull(widget.caption.color)?.let { setTextColor(it) }
        BitmapUtils.parseColorOrNull(widget.color)?.let { setViewTintColor(it) }

        if (widget.action != null) {
            isClickable = true
            setOnClickListener {
                // onTrack runs only when the widget names a click event; onClick always gets the
                // action.
                widget.eventButtonClicked?.let(onTrack)
                onClick(widget.action)
            }
        } else {
            isClickable = false
        }
        isVisible = true
    } else {
        isGone = true
    }
}

fun ItemView.bindWidgetClick(
    analyticsManager: AnalyticsTracker,
    item: Any,
    widgetType: String?,
    action: String?,
    eventValue: Long? = null,
    eventName: String? = null,
    eventParams: Map<String, Any?> = emptyMap(),
) {
    // The whole row is the click target. eventName with eventParams wins over the generic tap
    // event, which carries eventValue.
    itemView.setOnClickListener {
        if (eventName != null) {
            analyticsManager.sendNamedEvent(eventName, eventParams)
        } else {
            analyticsManager.trackFeedWidgetTap(widgetType, action, eventValue)
        }
        owner?.invoke(item, bundleOf("widget_action" to action))
    }
}

fun TextView.bindWidgetText(
    text: WidgetText?,
    wvHolder: ItemView?,
    item: Any,
    analyticsManager: AnalyticsTracker?,
) {
    // Black is the fallback text colour when the colour is missing or cannot be parsed.
    val defColor = context.getColorCompat(R.color.base_black)
    if (text != null) {
        isVisible = true
        this.text = text.text
        setTextColor(BitmapUtils.parseColorOrNull(text.color) ?: defColor)
        // Underline is reset on every bind, so a recycled view loses an earlier underline when the
        // style changes.
        paint.isUnderlineText = text.fontStyle == WidgetText.FontStyle.UNDERLINE
        
        if (text.action != null) {
            setOnClickListener {
                if (text.eventClicked != null) {
                    analyticsManager?.sendNamedEvent(text.eventClicked)
                } else {
                    analyticsManager?.trackFeedWidgetText(text.text, text.action)
                }
                wvHolder?.owner?.invoke(item, bundleOf("widget_action" to text.action))
            }
        } else {
            // With no action, the listener is removed and the view made non-clickable, so a
            // recycled view does not keep an earlier handler.
            setOnClickListener(null)
            isClickable = false
        }
    } else {
        isGone = true
    }
}

fun TextView.bindWidgetText(
    text: WidgetText?,
    delegate: ItemDelegate? = null,
    analyticsManager: AnalyticsTracker? = null,
) {
    val defColor = context.getColorCompat(R.color.base_black)
    if (text != null) {
        isVisible = true
        this.text = text.text
        setTextColor(BitmapUtils.parseColorOrNull(text.color) ?: defColor)
        paint.isUnderlineText = text.fontStyle == WidgetText.FontStyle.UNDERLINE
        if (text.action != null) {
            setOnClickListener {
                if (text.eventClicked != null) {
                    analyticsManager?.sendNamedEvent(text.eventClicked)
                } else {
                    analyticsManager?.trackFeedWidgetText(text.text, text.action)
                }
                if (delegate != null) {
                    // This overload reports the holder's adapter position instead of an item
                    // object, and notifies nothing when no delegate is given.
                    delegate.owner?.invoke(delegate.holder.adapterPosition, bundleOf("widget_action" to text.action))
                }
            }
        } else {
            setOnClickListener(null)
            isClickable = false
        }
    } else {
        isGone = true
    }
}

/** Shows a widget text with its colour and underline, or hides the view when there is none. */
fun TextView.bindText(text: WidgetText?) = bindWidgetText(text)

fun TextView.bindWidgetTextCallbacks(
    text: WidgetText?,
    onTrack: (String) -> Unit,
    onClick: (String) -> Unit,
) {
    // Unlike the other text binders, this one leaves any existing listener in place when the
    // action is null.
    val defColor = context.getColorCompat(R.color.base_black)
    if (text != null) {
        isVisible = true
        this.text = text.text
        setTextColor(BitmapUtils.parseColorOrNull(text.color) ?: defColor)
        paint.isUnderlineText = text.fontStyle == WidgetText.FontStyle.UNDERLINE
        if (text.action != null) {
            setOnClickListener {
                text.eventClicked?.let(onTrack)
                onClick(text.action)
            }
        }
    } else {
        isGone = true
    }
}

// Баннеры
fun IconTitleBinding.bindBanner(context: Context, banner: BannerSlimItemVO) {
    // Title and subtitle use the overload with no delegate or tracker. The right icon gets no size
    // resources, so it is loaded without resizing.
    titleView.bindWidgetText(banner.title)
    subtitleView.bindWidgetText(banner.subtitle)
    rightIconView.loadImageResized(banner.iconRight)
    
    bindLeftImage(banner.imageLeft)
    applyBannerBackground(context, banner.background1, banner.background2)
    // shadowSize is converted from dp to pixels for elevation; a null value leaves the current
    // elevation.
    banner.shadowSize?.let { root.elevation = dpToPxFloat(it, context) }
}

// Левая картинка подгоняется под высоту баннера, поэтому грузится после измерения корня.
private fun IconTitleBinding.bindLeftImage(url: String?) {
    // The pre-draw callback runs once, after the root is measured. A zero height skips loading,
    // and the image is requested with width 0 and the root's height, with center crop.
    root.doOnPreDraw {
        it.measuredHeight.takeIf { height -> height != 0 }?.let { height ->
            leftImageView.loadImage(url, 0, height, true)
        }
    }
}

private fun IconTitleBinding.applyBannerBackground(
    context: Context,
    @ColorInt color1: Int?,
    @ColorInt color2: Int?,
) {
    // With no colours the background is left untouched. A second colour alone also returns early,
    // through the else branch.
    if (color1 == null && color2 == null) return
    val bg = when {
        color1 != null && color2 != null -> {
             // Градиент
             GradientDrawable(
                GradientDrawable.Orientation.TL_BR,
                intArrayOf(color1, color2)
            ).apply { 
                // The gradient runs from top-left to bottom-right, with the size_m dimension as
                // its corner radius.
                cornerRadius = context.resources.getDimensionPixelSize(R.dimen.size_m).toFloat() 
            }
        }
        color1 != null -> {
            // Простой цвет
            context.getDrawableCompat(R.drawable.bg_app_corners_m_ripple)?.apply { tintDrawable(color1) }
        }
        else -> return
    }
    root.background = bg
}

// Форматирование числовых значений
fun formatAmount(context: Context, amount: Long): String {
    // Amounts of 100 or more go through roundDownTo100 before formatting, while smaller ones, such
    // as 99, are formatted unchanged.
    val v = if (amount >= 100) roundDownTo100(amount) else amount
    return v.formatAmountValue(context)
}
