/*
 * Sizes the image view to the largest box within the spec sizes that keeps the drawable's aspect
 * ratio, and falls back to default measuring if anything throws.
 */
package ru.syredex.android.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class ScaleImageView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {
	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		try {
			if (drawable == null) {
				setMeasuredDimension(0, 0)
			}
			else {
				val pWidth = MeasureSpec.getSize(widthMeasureSpec)
				val pHeight = MeasureSpec.getSize(heightMeasureSpec)

				val imageAspect = drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight
				val viewAspect = pWidth.toFloat() / pHeight

				// For a 200 by 100 image in a 300 by 300 spec, imageAspect 2 is not below
				// viewAspect 1, so the view measures 300 by 150; spec modes are ignored and only
				// the sizes are used.
				if (imageAspect < viewAspect) {
					setMeasuredDimension((pHeight * imageAspect).toInt(), pHeight)
				}
				else {
					setMeasuredDimension(pWidth, (pWidth / imageAspect).toInt())
				}
			}
		}
		catch (e: Exception) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec)
		}
	}
}
