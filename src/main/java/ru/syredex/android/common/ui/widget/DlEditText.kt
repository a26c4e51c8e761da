/*
 * Masked input field where the hint serves as a template. The hint is painted by hand beneath the
 * text, and input is capped at the hint's length. After each edit the hint is rebuilt as the typed
 * text plus the rest of the template. The cursor is held at the end, and the keyboard type changes
 * with the current length.
 */
package ru.syredex.android.common.ui.widget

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
import androidx.appcompat.widget.AppCompatEditText
import kotlin.text.Regex as StringReplacer
import app.inject.FormattingWatcher

class DlEditText @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet
) : AppCompatEditText(context, attrs) {

  val hintPaint = Paint()

  init {
    setup()
  }

  /**
   * Lengths 2 to 4 get a text keyboard that shows its characters; every other length, including 0,
   * gets a numeric one.
   */
  private fun inputTypeFor(length: Int) =
      if (length == 2 || length == 3 || length == 4) InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
      else InputType.TYPE_CLASS_NUMBER

  fun isComplete(): Boolean {
    val length = text?.length ?: 0
    return length == hint.length
  }

  fun getDlNumber() = StringReplacer(" ").replace(text.toString(), "")

  fun setOnSelectionChangedListener(listener: SelectionChangedListener) {
  }

  override fun onDraw(canvas: Canvas) {
    canvas.drawText(hint.toString(), compoundPaddingLeft.toFloat(), baseline.toFloat(), hintPaint)
    super.onDraw(canvas)
  }

  override fun onSelectionChanged(selStart: Int, selEnd: Int) {
    val length = text?.length ?: 0

    // Any cursor or range before the end is moved to the end, e.g. a tap at 2 in 5 characters
    // becomes 5, and setSelection calls back here with that end position.
    if (selStart < length || selEnd < length) {
      setSelection(length)
      return
    }

    // Only assigned when it differs, so the input type is not reset on every cursor move.
    inputTypeFor(length)
        .takeUnless { it == inputType }
        ?.also { inputType = it }

    super.onSelectionChanged(selStart, selEnd)
  }

  override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
    super.onTextChanged(text, start, lengthBefore, lengthAfter)

    // The drawn hint shows the typed text followed by the rest of the mask
    if (getText() != null && getHint() != null) {
      val currentHint = hint
      val currentText = getText().toString()
      val newHintStart = currentText.length
      val newHintEnd = currentHint.length
      // Example: hint "AB 123" with text "X" becomes "XB 123", so the length never changes.
      hint = currentText + currentHint.subSequence(newHintStart, newHintEnd)
    }
  }

  private fun installSelectionCallback() {
    customSelectionActionModeCallback = object : ActionMode.Callback {
      // Refusing the action mode suppresses the copy and paste menu for selections.
      override fun onCreateActionMode(mode: ActionMode, menu: Menu) = false
      override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false
      override fun onActionItemClicked(mode: ActionMode, item: MenuItem) = false
      override fun onDestroyActionMode(mode: ActionMode) {}
    }
  }

  private fun setup() {
    installSelectionCallback()

    hintPaint.set(paint)
    // The hint color is read before it is made transparent, so the painted hint keeps the original
    // color while the built-in hint is hidden.
    hintPaint.color = currentHintTextColor
    setHintTextColor(Color.TRANSPARENT)

    if ((hint?.toString() ?: "").isNotEmpty()) {
      addFilters(InputFilter.LengthFilter(hint.toString().length))
    }

    addTextChangedListener(FormattingWatcher())
  }

  private fun addFilters(vararg filters: InputFilter) {
    this.filters = this.filters.plus(filters)
  }
}
