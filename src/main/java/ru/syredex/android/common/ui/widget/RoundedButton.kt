/*
 * A compound payment-style button inflated from a layout, with a title, an optional subtitle, an
 * amount, an icon and an error message over a tinted background. XML attributes are read once
 * during construction and pushed through the public property setters, which update the bound child
 * views. Each setter records whether its view should be shown, and setActive uses these flags to
 * switch between normal content and an error state with a gray background. The icon's horizontal
 * position is set by rewriting the ConstraintLayout constraints.
 */
package ru.syredex.android.common.ui.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.inject.getFontCompat
import app.inject.orThrow
import app.inject.setImageTintRes
import ru.rostaxes.android.R
import styles.R as StylesR

open class RoundedButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var titleView: TextView
    private lateinit var subtitleView: TextView
    private lateinit var amountView: TextView
    private lateinit var errorView: TextView
    private lateinit var iconView: ImageView
    private lateinit var errorGroup: Group
    private lateinit var backgroundView: ImageView

    @ColorRes
    private var backgroundTintRes = R.color.button_payment

    /**
     * Remembered visibilities for the optional views, restored by setActive(true); a setter called
     * while inactive records false.
     */
    private var subtitleVisible = false
    private var amountVisible = false
    private var iconVisible = false
    private var active = true

    var title: String? = null
        set(value) {
            titleView.text = value
            field = value
        }

    var subtitle: String? = null
        set(value) {
            // Shown only for a non-empty value while active; null or empty hides the view.
            subtitleVisible = value.isNullOrEmpty().not() && active
            subtitleView.isVisible = subtitleVisible
            subtitleView.text = value
            field = value
        }

    var amount: String? = null
        set(value) {
            amountVisible = value.isNullOrEmpty().not() && active
            amountView.isVisible = amountVisible
            amountView.text = value
            field = value
        }

    // Views are bound before the properties below get their initial values
    init {
        initViews(context, attrs)
    }

    @get:ColorRes
    @setparam:ColorRes
    var backgroundTint = R.color.button_payment
        set(value) {
            backgroundTintRes = value
            backgroundView.setImageTintRes(value)
            field = value
        }

    @get:DrawableRes
    @setparam:DrawableRes
    var icon = -1
        set(value) {
            // -1 means no icon: the view is hidden and the previous image is not replaced.
            iconVisible = value != -1 && active
            iconView.isVisible = iconVisible
            if (value != -1) {
                iconView.setImageResource(value)
            }
            field = value
        }

    @ColorRes
    private var iconTint = R.color.base_white

    @get:ColorInt
    @setparam:ColorInt
    var textColor = ContextCompat.getColor(context, R.color.base_white)
        set(value) {
            titleView.setTextColor(value)
            subtitleView.setTextColor(value)
            amountView.setTextColor(value)
            field = value
        }

    var type: IconPosition = IconPosition.CENTER
        set(value) {
            applyIconPosition(value)
            field = value
        }

    private var allCaps = true

    private fun applyIconPosition(position: IconPosition) {
        // CENTER also hides the amount view, and choosing START afterwards does not show it again.
        val horizontalBias = when (position) {
            IconPosition.START -> 0f
            IconPosition.CENTER -> {
                amountView.isGone = true
                0.5f
            }
        }

        applyHorizontalBias(horizontalBias)
    }

    private fun applyHorizontalBias(horizontalBias: Float) {
        // Copies the current constraints, changes only the icon's horizontal bias, and applies
        // them back. It therefore needs the inflated layout to already contain ivIcon.
        ConstraintSet()
            .apply {
                clone(this@RoundedButton)
                setHorizontalBias(R.id.ivIcon, horizontalBias)
                applyTo(this@RoundedButton)
            }
    }

    private fun initViews(context: Context, attrs: AttributeSet?) {
        // Inflation must happen before any setter runs, because every setter touches these views.
        View.inflate(context, R.layout.view_rounded_button, this)
        backgroundView = findViewById(R.id.ivBackground)
        titleView = findViewById(R.id.tvTitle)
        subtitleView = findViewById(R.id.tvSubtitle)
        amountView = findViewById(R.id.tvAmount)
        errorView = findViewById(R.id.tvError)
        iconView = findViewById(R.id.ivIcon)
        errorGroup = findViewById(R.id.groupError)

        if (attrs != null) {
            val typedArray: TypedArray = context.obtainStyledAttributes(
                attrs, StylesR.styleable.RoundedButton, 0, 0
            )

            backgroundTint = typedArray.getResourceId(
                StylesR.styleable.RoundedButton_rbBackgroundTint, R.color.button_payment
            )

            // A missing attribute reads as 0, which maps to START, unlike the property's CENTER
            // default. Values other than 0 or 1 find no match and reach orThrow with null.
            type = IconPosition.fromValue(
                value = typedArray.getInteger(StylesR.styleable.RoundedButton_rbType, 0)
            )

            // Assigning through the setters, rather than the fields, is what puts the attribute
            // values into the child views.
            title = typedArray.getString(StylesR.styleable.RoundedButton_rbTitle)
            subtitle = typedArray.getString(StylesR.styleable.RoundedButton_rbSubtitle)
            amount = typedArray.getString(StylesR.styleable.RoundedButton_rbAmount)

            icon = typedArray.getResourceId(StylesR.styleable.RoundedButton_rbIcon, -1)
            setIconTint(typedArray.getResourceId(StylesR.styleable.RoundedButton_rbIconTint, R.color.base_white))
            textColor = typedArray.getColor(
                StylesR.styleable.RoundedButton_rbTextColor, ContextCompat.getColor(context, R.color.base_white)
            )
            typedArray.recycle()
        }
    }

    private fun setIconTint(@ColorRes resId: Int) {
        iconView.setImageTintRes(resId)
        iconTint = resId
    }

    fun setActive(value: Boolean) {
        // An inactive button is always tinted light gray; an active one gets the last tint set
        // through backgroundTint.
        backgroundView.setImageTintRes(if (value) backgroundTintRes else R.color.base_light_gray)

        if (value) {
            errorGroup.isVisible = false
            titleView.isVisible = true
            // Restores only the views whose flags were true; the title is always shown.
            subtitleView.isVisible = subtitleVisible
            amountView.isVisible = amountVisible
            iconView.isVisible = iconVisible
        } else {
            errorGroup.isVisible = true
            titleView.isVisible = false
            subtitleView.isVisible = false
            amountView.isVisible = false
            iconView.isVisible = false
        }
        active = value
    }

    fun setSubtitleVisibility(value: Boolean) {
        // Changes the flag and the view directly, without checking active, so calling this while
        // inactive can show the subtitle over the error state.
        subtitleVisible = value
        subtitleView.isVisible = value
    }

    fun setTextAllCaps(value: Boolean) {
        // Affects only the title, not the subtitle or the amount.
        titleView.isAllCaps = value
        allCaps = value
    }

    fun setErrorText(@StringRes value: Int) {
        errorView.setText(value)
    }

    fun setTitleFont(@FontRes value: Int) {
        val font = context.getFontCompat(value)
        titleView.typeface = font
    }

    fun setTitleSize(@DimenRes value: Int) {
        val size = resources.getDimension(value)
        // getDimension already returns pixels, so the PX unit keeps the size from being scaled a
        // second time.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    companion object {}

    /**
     * value is the integer used in the rbType XML attribute.
     */
    enum class IconPosition(private val value: Int) {
        START(0),
        CENTER(1);

        companion object {
            fun fromValue(value: Int): IconPosition {
                return values().firstOrNull { it.value == value }.orThrow()
            }
        }
    }
}
