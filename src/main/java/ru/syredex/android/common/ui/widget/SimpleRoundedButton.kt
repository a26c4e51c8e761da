/*
 * Provides a rounded button view that inflates its layout, binds its child views, then applies the
 * srb attributes from XML through the same property setters used in code. The tint, text color and
 * title properties push each value straight into the bound views. setActive and setEnable switch
 * the background between the chosen tint and light gray, and setActive also swaps the title for
 * the error group. The error text is set separately and only shows while the button is inactive.
 */
package ru.syredex.android.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import app.inject.setImageTintRes
import ru.rostaxes.android.R

class SimpleRoundedButton @JvmOverloads constructor(context: Context,
                                                    attributeSet: AttributeSet? = null,
                                                    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    private lateinit var ivBackground: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvError: TextView
    private lateinit var groupError: Group

    private var active: Boolean = false
    private var enabled: Boolean = false

    /**
     * Holds the tint that setActive restores when the button becomes active again; the
     * backgroundTint setter keeps it equal to that property.
     */
    private var backgroundTintRes: Int = R.color.button_payment

    @ColorRes
    var backgroundTint: Int = R.color.button_payment
        set(value) {
            backgroundTintRes = value
            ivBackground.setImageTintRes(value)
            field = value
        }

    @ColorInt
    var textColor: Int = ContextCompat.getColor(context, R.color.base_white)
        set(value) {
            tvTitle.setTextColor(value)
            field = value
        }

    var title: String? = null
        set(value) {
            tvTitle.text = value
            field = value
        }

    init {
        active = true
        enabled = true
        initView(context, attributeSet)
    }

    private fun initView(context: Context, attributeSet: AttributeSet?) {
        View.inflate(context, R.layout.view_simple_rounded_button, this)
        // bindViews has to run before applyAttributes because the property setters touch the
        // lateinit views and would throw if those were not yet assigned.
        bindViews()
        applyAttributes(attributeSet, context)
    }

    private fun applyAttributes(attributeSet: AttributeSet?, context: Context) {
        // Without an attribute set the title stays null and the layout's own tint and text color
        // remain, since property initial values never run the setters.
        attributeSet ?: return
        val arr = context.obtainStyledAttributes(attributeSet, R.styleable.SimpleRoundedButton, 0, 0)
        backgroundTint = arr.getResourceId(R.styleable.SimpleRoundedButton_srbBackgroundTint, R.color.button_payment)
        title = arr.getString(R.styleable.SimpleRoundedButton_srbTitle)
        textColor = arr.getColor(
            R.styleable.SimpleRoundedButton_srbTextColor,
            ContextCompat.getColor(context, R.color.base_white)
        )
        // The TypedArray is recycled only after every value has been read from it.
        arr.recycle()
    }

    private fun bindViews() {
        ivBackground = findViewById(R.id.ivBackground)
        tvTitle = findViewById(R.id.tvTitle)
        tvError = findViewById(R.id.tvError)
        groupError = findViewById(R.id.groupError)
    }

    fun setActive(isActive: Boolean) {
        ivBackground.setImageTintRes(if (isActive) backgroundTintRes else R.color.base_light_gray)
        if (isActive) {
            groupError.visibility = View.GONE
            tvTitle.visibility = View.VISIBLE
        } else {
            groupError.visibility = View.VISIBLE
            tvTitle.visibility = View.GONE
        }
        active = isActive
    }

    fun setEnable(isEnable: Boolean) {
        ivBackground.setImageTintRes(if (isEnable) backgroundTint else R.color.base_light_gray)
        isEnabled = isEnable
        enabled = isEnable
    }

    fun setErrorText(@StringRes textRes: Int) {
        tvError.setText(textRes)
    }
}
