/*
 * Edit text that paints its own hint at the text's start and baseline, beneath the typed text and
 * in the hint's original color, while the built-in hint is made transparent. It also refuses the
 * text selection action menu.
 */
package ru.syredex.android.common.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.text.TextPaint
import android.util.AttributeSet
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

class DrawHintEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : SelectionEndEditText(context, attrs) {

  val hintPaint = TextPaint()

  init {
    with(hintPaint) {
      set(paint)
      // Copied before the hint color is made transparent below, so the painted hint keeps the
      // original color.
      color = currentHintTextColor
    }

    setHintTextColor(Color.TRANSPARENT)

    init()
  }

  override fun onDraw(canvas: Canvas) {
    // A null hint draws an empty string.
    canvas.drawText(
        hint?.toString() ?: "",
        compoundPaddingLeft.toFloat(),
        baseline.toFloat(),
        hintPaint
    )

    super.onDraw(canvas)
  }

  private fun installSelectionCallback() {
    customSelectionActionModeCallback = object : ActionMode.Callback {
      override fun onCreateActionMode(mode: ActionMode, menu: Menu) = false
      override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false
      override fun onActionItemClicked(mode: ActionMode, item: MenuItem) = false
      override fun onDestroyActionMode(mode: ActionMode) = Unit
    }
  }

  private fun init() {
    installSelectionCallback()
  }
}
