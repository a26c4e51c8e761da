/*
 * Keyboard view that can grey out groups of keys. Two flags mark letters or numbers as disabled,
 * and isKeyDisabled checks a key code against them. onDraw then paints each key's background over
 * the default drawing based on that result, and the setters trigger a redraw at once.
 */
package ru.syredex.android.common.ui.widget.keyboard

import android.content.Context
import android.graphics.Canvas
import android.inputmethodservice.KeyboardView
import android.os.Build
import android.util.AttributeSet
import android.view.View
import app.inject.getDrawableCompat
import ru.rostaxes.android.R

class CustomKeyboardView(context: Context, attrs: AttributeSet) : KeyboardView(context, attrs) {

    companion object {

        /**
         * Inclusive ranges of key codes, compared against the first code of each key.
         */
        private val DIGITS = 47..58
        private val CYRILLIC_LOWER = 'а'.toInt()..'я'.toInt()
        private val LATIN_LOWER = 'a'.toInt()..'z'.toInt()
    }

    private var lettersDisabled = false

    private var numbersDisabled = false

    init {
        configureKeyboard()
    }

    private fun configureKeyboard() {
        isPreviewEnabled = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            isForceDarkAllowed = false
        }
    }

    fun hide() {
        visibility = View.GONE
    }

    fun isKeyDisabled(code: Int): Boolean {
        val isSoftEnter = code == 2101
        val isSoftBack = code == 2100
        val isLetter = code in CYRILLIC_LOWER || code in LATIN_LOWER
        val isNumber = code in DIGITS

        // The letters flag also covers the soft enter code, and the numbers flag covers the soft
        // back code. For example, with only lettersDisabled set, a code in LATIN_LOWER gives true
        // and a code in DIGITS gives false.
        return lettersDisabled && (isLetter || isSoftEnter) || numbersDisabled && (isNumber || isSoftBack)
    }

    fun show() {
        visibility = View.VISIBLE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // There is nothing to paint until a keyboard is set.
        keyboard ?: return

        keyboard.keys.forEach { key ->
            val drawableRes = if (isKeyDisabled(key.codes[0])) {
                R.drawable.bg_keyboard_key_dissable
            } else {
                R.drawable.bg_keyboard_key
            }
            val drawable = getDrawableCompat(context, drawableRes)
            drawable?.setBounds(
                key.x, key.y,
                key.x + key.width,
                key.y + key.height
            )
            drawable?.draw(canvas)
        }
    }

    fun setLettersDisable(disabled: Boolean) {
        lettersDisabled = disabled
        invalidate()
    }

    fun setNumbersDisable(disabled: Boolean) {
        numbersDisabled = disabled
        invalidate()
    }
}
