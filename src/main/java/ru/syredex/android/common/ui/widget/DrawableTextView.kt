/*
 * Text view that takes its four compound drawables from styled attributes and, when a tint
 * attribute is present, tints each of them and sets them on the view again.
 */
package ru.syredex.android.common.ui.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import styles.R
import app.inject.tintDrawable

class DrawableTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {

  init {
    init(context, attrs)
  }

  private fun applyDrawables(ta: TypedArray) {
    setCompoundDrawablesWithIntrinsicBounds(
        ta.getDrawable(R.styleable.DrawableTextView_dtvDrawableLeft),
        ta.getDrawable(R.styleable.DrawableTextView_dtvDrawableTop),
        ta.getDrawable(R.styleable.DrawableTextView_dtvDrawableRight),
        ta.getDrawable(R.styleable.DrawableTextView_dtvDrawableBottom)
    )
  }

  private fun tintCompoundDrawables(@ColorInt tint: Int) {
    // The drawables come in left, top, right, bottom order; any that are missing are null and
    // skipped.
    val (left, top ,right, bottom) = compoundDrawables
    left?.tintDrawable(tint)
    top?.tintDrawable(tint)
    right?.tintDrawable(tint)
    bottom?.tintDrawable(tint)
    super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
  }

  private fun init(context: Context, attrs: AttributeSet?) {
    val ta: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView)
    applyDrawables(ta)
    // -1 means no tint color was set
    ta.getColor(R.styleable.DrawableTextView_dtvDrawableTint, -1)
        .takeIf { it != -1 }
        ?.also(::tintCompoundDrawables)
    ta.recycle()
  }
}
