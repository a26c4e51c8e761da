/*
 * Provides a number input that draws its own hint beneath the typed text, so the typed characters
 * appear to overwrite the start of a template. At construction it copies the text paint for the
 * hint, hides the built-in hint, caps input at the hint's length and disables the selection
 * toolbar. Afterwards onTextChanged rewrites the hint to begin with the typed text, onDraw paints
 * it, and onSelectionChanged keeps the caret at the end while switching the keyboard type by
 * position.
 */
package ru.syredex.android.common.ui.widget

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import app.inject.FormattingWatcher
import extensions.createColorAnimator
import app.inject.removeWhitespace

class StsEditText : AppCompatEditText {

	val hintPaint = Paint()

	private var hintAnimator: Animator? = null

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
		init()
	}

	private fun appendFilters(vararg newFilters: InputFilter) {
		val previousFilters = filters

		// The unchecked cast holds because the two arraycopy calls fill every slot: two existing
		// filters plus one new one give an array of three.
		@Suppress("UNCHECKED_CAST")
		val appendedFilters = arrayOfNulls<InputFilter>(previousFilters.size + newFilters.size) as Array<InputFilter>

		System.arraycopy(previousFilters, 0, appendedFilters, 0, previousFilters.size)
		System.arraycopy(newFilters, 0, appendedFilters, previousFilters.size, newFilters.size)

		filters = appendedFilters
	}

	private fun setupActionMode() {
		customSelectionActionModeCallback = ActionModeCallback()
	}

	private fun requestFocusDeferred(staEditText: StsEditText) {
		staEditText.requestFocus()
	}

	@SuppressLint("ClickableViewAccessibility")
	private fun init() {
		setupActionMode()

		hintPaint.set(paint)
		// The hint color must be read before setHintTextColor makes it transparent, otherwise
		// hintPaint would copy the transparent value.
		hintPaint.color = currentHintTextColor

		onFocusChangeListener = OnFocusChangeListener { v, hasFocus -> onFocusChanged(v, hasFocus) }
		// The listener returns true for every event, so touches are consumed here and never reach
		// the text view's own touch handling.
		setOnTouchListener { view, motionEvent -> onTouch(view, motionEvent) }

		setHintTextColor(Color.TRANSPARENT)

		// The length cap comes from the hint set in XML, so a view without a hint gets no cap.
		val hintLength = hint?.toString()?.takeIf { it.isNotEmpty() }?.length ?: 0
		if (hintLength > 0) {
			appendFilters(InputFilter.LengthFilter(hintLength))
		}

		addTextChangedListener(FormattingWatcher())
	}

	private fun onFocusChanged(view: View, hasFocus: Boolean) {

	}

	private fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
		return true
	}

	// Positions 2..4 accept letters as well, the rest of the number is digits only
	private fun inputTypeFor(textLength: Int): Int {
		return when(textLength) {
			2, 3, 4 -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
			else -> InputType.TYPE_CLASS_NUMBER
		}
	}

	fun focusDelayed() {
		postDelayed({requestFocusDeferred(this)}, 100)
	}

	fun isFilledToHint(): Boolean {
		// Since the length filter comes from the hint and onTextChanged keeps the hint's length
		// while the text is no longer, this turns true once every template position is typed.
		return (text?.length ?: 0) == hint.length
	}

	fun getStsNumber(): String {
		return removeWhitespace(text.toString())
	}

	override fun onDraw(canvas: Canvas) {
		// Drawing the hint before super puts the typed text on top; the built-in hint is
		// transparent, so only this copy shows.
		canvas.drawText(hint.toString(), compoundPaddingLeft.toFloat(), baseline.toFloat(), hintPaint)
		super.onDraw(canvas)
	}

	fun animateHintColor() {
		if (hintAnimator?.isRunning == true) {
			hintAnimator?.cancel()
		}

		// With no text the hint paint color is animated, otherwise the text color; a running
		// animation is cancelled first so two animators don't write at once.
		if (text.isNullOrEmpty()) {
			hintAnimator = createColorAnimator(context, hintPaint.color) {
				hintPaint.color = it
				invalidate()
			}
		}
		else {
			hintAnimator = createColorAnimator(context, currentTextColor) {
				setTextColor(it)
				invalidate()
			}
		}
		hintAnimator?.start()
	}

	class ActionModeCallback internal constructor() : ActionMode.Callback {
		override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
			return false
		}

		/**
		 * Returning false aborts the action mode, so no copy, paste or select toolbar appears for
		 * this field.
		 */
		override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
			return false
		}

		override fun onDestroyActionMode(mode: ActionMode) {

		}

		override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
			return false
		}
	}

	override fun onSelectionChanged(selStart: Int, selEnd: Int) {
		val textLength = text?.length ?: 0
		// Only a caret at or past the end is accepted; for example, with two characters typed the
		// input type becomes text for the third character.
		if (selStart >= textLength && selEnd >= textLength) {
			val newInputType = inputTypeFor(textLength)
			if (newInputType != inputType) {
				setInputType(newInputType)
			}
			super.onSelectionChanged(selStart, selEnd)
		}
		else {
			setSelection(textLength)
		}
	}

	override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter)
		if (this.text == null || hint == null) return

		// The typed text replaces the beginning of the hint, the rest of the hint stays visible
		val hint = hint
		val editString = this.text.toString()
		// Text as long as the hint or longer leaves no hint remainder. For example, hint
		// "XXXXXX" with text "12" becomes "12XXXX".
		val hintString = hint!!.subSequence(minOf(editString.length, hint.length), hint.length).toString()
		val combinedHint = editString + hintString

		setHint(combinedHint)
	}

	companion object
}
