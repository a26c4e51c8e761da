/*
 * Builds an add-document row by inflating a layout into this frame and exposing a title, an icon
 * and three colors whose setters push each value straight onto the inflated views. Initialization
 * first inflates and looks up the views, then reads the styled attributes and assigns them through
 * those setters, so every attribute reaches the views on creation. The setters use the lateinit
 * views, so none may run before the lookups in initialize.
 */
package ru.syredex.android.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import styles.R as StylesR
import ru.rostaxes.android.R
import app.inject.getColorCompat
import app.inject.setImageTintColor
import app.inject.tintDrawable

class AddDocumentLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    private lateinit var rootLayout: LinearLayout
    private lateinit var titleView: TextView

    private lateinit var iconView: ImageView

    /**
     * Setters update the view before storing the value, while declared defaults go only to the
     * backing field and never touch the views.
     */
    var title: String? = null
        set(value) {
            titleView.text = value
            field = value
        }

    @DrawableRes
    var icon: Int = R.drawable.ic_action_add
        set(value) {
            iconView.setImageResource(value)
            field = value
        }

    /**
     * A null color leaves the view's current color unchanged but is still stored.
     */
    @ColorInt
    var titleColor: Int? = null
        set(value) {
            if (value != null) {
                titleView.setTextColor(value)
            }
            field = value
        }

    @ColorInt var borderColor: Int? = null
        set(value) {
            if (value != null) {
                // The tint only applies when the root layout has a background; without one the
                // color is stored with no visible effect.
                rootLayout.background?.tintDrawable(value)
            }
            field = value
        }

    @ColorInt var iconColor: Int? = null
        set(value) {
            if (value != null) {
                iconView.setImageTintColor(value)
            }
            field = value
        }

    init {
        initialize(context, attrs)
    }

    private fun initialize(context: Context, attrs: AttributeSet?) {
        View.inflate(context, R.layout.view_add_document_layout, this)

        rootLayout = findViewById(R.id.llRoot)
        titleView = findViewById(R.id.tvTitle)
        iconView = findViewById(R.id.ivIcon)

        if (attrs != null) {
            // Each color read below has a fallback, so when attributes exist every color setter
            // gets a non-null value.
            val ta = context.obtainStyledAttributes(attrs, StylesR.styleable.AddDocumentLayout, 0, 0)

            title = ta.getString(StylesR.styleable.AddDocumentLayout_adlTitle)
            icon = ta.getResourceId(
                    StylesR.styleable.AddDocumentLayout_adlIcon,
                    R.drawable.ic_action_add
            )
            borderColor = ta.getColor(
                    StylesR.styleable.AddDocumentLayout_adlBorderColor,
                    context.getColorCompat(R.color.base_light_gray)
            )
            iconColor = ta.getColor(
                    StylesR.styleable.AddDocumentLayout_adlIconColor,
                    context.getColorCompat(R.color.base_gray)
            )
            titleColor = ta.getColor(
                    StylesR.styleable.AddDocumentLayout_adlTitleColor,
                    context.getColorCompat(R.color.base_gray)
            )

            ta.recycle()
        }
    }
}
