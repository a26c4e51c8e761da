/*
 * Provides a ten-character code field that draws a fixed "0000000000" template under the typed
 * text, using a copy of the text paint in the original hint color while the built-in hint is made
 * transparent.
 */
package ru.syredex.android.common.ui.widget

import android.animation.Animator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.text.InputFilter
import android.text.TextPaint
import android.util.AttributeSet
import app.inject.EditTextChangeWatcher
import extensions.createColorAnimator

class UserTransferCodeEditText(context: Context, attrs: AttributeSet) : SelectionEndEditText(context, attrs) {

	var nextCharListener: ((Boolean) -> Unit)? = null

	val hintPaint = TextPaint()

	@Suppress("MemberVisibilityCanPrivate")
	var isComplete = false
		private set

	private var animator: Animator? = null

	init {
		hint = "0000000000"
		hintPaint.set(paint)
		hintPaint.color = currentHintTextColor
		setHintTextColor(Color.TRANSPARENT)

		// The length filter matches the ten characters of the hint, so typed text never runs past
		// the template.
		setFilters(arrayOf(InputFilter.LengthFilter(10)))

		EditTextChangeWatcher.attach(this, CodeTextChangedListener(10, this))
	}

	override fun onDraw(canvas: Canvas) {
		canvas.drawText(hint.toString(), compoundPaddingLeft.toFloat(), baseline.toFloat(), hintPaint)
		super.onDraw(canvas)
	}

	fun animateHintColor() {
		if (animator?.isRunning == true) {
			animator?.cancel()
		}

		if (text.isNullOrEmpty()) {
			animator = createColorAnimator(context, hintPaint.color) {
				hintPaint.color = it
				invalidate()
			}
		}
		else {
			animator = createColorAnimator(context, currentTextColor) {
				setTextColor(it)
				invalidate()
			}
		}
		animator?.start()
	}

	companion object {
		/**
		 * isComplete has a private setter, so this companion function is the only way code outside
		 * the class can change it.
		 */
		fun setComplete(text: UserTransferCodeEditText, complete: Boolean) {
			text.isComplete = complete
		}
	}
}
