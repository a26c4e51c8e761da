/*
 * Splits plate-number entry between a number field and a region field and checks every edit
 * against numberMasks. Each change rebuilds numberPart or regionPart, reduces the combined text to
 * a digit/letter pattern and keeps only the masks that contain it. If none remain, the previous
 * value is restored through setGrz. The surviving masks drive the hints, the complete flag, the
 * next allowed characters sent to charListener, and which field gets focus. numberPart,
 * regionPart, hasSpace and matchedMasks are shared by text, the handlers and focusActiveField, so
 * with empty numberMasks every edit is reverted.
 */
package ru.syredex.android.common.ui.widget

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.animation.AnimationUtils
import ru.rostaxes.android.R
import app.inject.EditTextChangeWatcher.Companion.addTextChangedListener
import extensions.createColorAnimator
import java.util.Locale

/**
 * Inflates its two fields during construction, so both lateinit fields are set before any other
 * member runs.
 */
class NewGrzEditText(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs), AnimationUtils, GrzInput {

    override val fullNumber: String
        get() = text

    /**
     * Full plate number text. To set value use [setGrz].
     * Value of text will consist of ["9875"] + [" "] + ["77"]
     */
    val text: String
        get() {
            // hasSpace becomes true only when a mask expects a space next or setGrz gets two
            // parts. With hasSpace false, "9875" and "77" join as "987577".
            val spaceText = if (hasSpace) " " else ""
            return "${numberPart.orEmpty()}$spaceText${regionPart.orEmpty()}"
        }

    private lateinit var numberField: DrawHintEditText
    private lateinit var regionField: DrawHintEditText

    private var charListener: ((Set<Char>) -> Unit)? = null
    /** True when only one mask matches and at most its last character is still missing */
    private var complete: Boolean = false
    private var colorAnimator: Animator? = null
    /**
     * Replaced on every edit; focusActiveField reads its last entry to learn how long the number
     * part should be.
     */
    private var matchedMasks: List<String> = emptyList()
    private var clearTextListener: (() -> Unit)? = null
    override var numberMasks: List<String> = emptyList()
    private var numberPart: String? = null
    private var regionPart: String? = null
    private var hasSpace: Boolean = false


    init {
        initViews()
    }

    private fun initViews() {
        View.inflate(context, R.layout.view_new_grz_edittext, this)
        numberField = findViewById(R.id.etNumber)
        regionField = findViewById(R.id.etRegion)

        val onFocusListener = { _: View, _: Boolean -> }
        // Returning true consumes every touch, so taps cannot move focus or the cursor; only code
        // moves focus.
        val onTouchListener = { _: View, _: MotionEvent -> true }

        numberField.setOnFocusChangeListener(onFocusListener)
        numberField.setOnTouchListener(onTouchListener)

        regionField.setOnFocusChangeListener(onFocusListener)
        regionField.setOnTouchListener(onTouchListener)

        numberField.requestFocus()

        numberField.addTextChangedListener { before, old, new, after ->
            onNumberTextChanged(before, old, new, after)
        }
        regionField.addTextChangedListener { before, old, new, after ->
            onRegionTextChanged(before, old, new, after)
        }

        val onKeyListener = { _: View, keyCode: Int, event: KeyEvent ->
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                // The key listener runs before the deletion is applied, so this is the region text
                // as it was before the key press. The jump back happens only when the region was
                // already empty.
                regionPart = regionField.text?.toString()
                if (regionPart.isNullOrEmpty()) {
                    hasSpace = false
                    // Backspace in an empty region removes the space flag and the last number
                    // character, e.g. "9875" becomes "987".
                    numberPart = numberPart?.dropLast(1)
                    numberField.setText(numberPart)
                    numberField.requestFocus()
                }
            }
            false
        }
        regionField.setOnKeyListener(onKeyListener)

        val onRegionFocusChangeListener = { _: View, hasFocus: Boolean ->
            if (hasFocus) {
               focusActiveField()
            }
        }
        // Replaces the listener set earlier, so focusing the region calls focusActiveField, which
        // sends focus back to the number field unless the number part is full.
        regionField.setOnFocusChangeListener(onRegionFocusChangeListener)
    }

    private fun onNumberTextChanged(before: String, old: String, new: String, after: String) {
        // before+old+after is the text before the edit and before+new+after is the text after it.
        val previousString = before + old + after
        val currentString = before + new + after

        val currentInputs = currentString.uppercase(Locale.getDefault())
        numberPart = currentInputs

        // Digits become '0' and letters become 'А' to compare the input with the masks
        matchedMasks = numberMasks
            .filter {
                // Uses the whole text, including the region, so "А12" becomes "А00" and keeps
                // every mask containing "А00".
                it.contains("[А-Я]".toRegex().replace("[0-9]".toRegex().replace(text, "0"), "А"))
            }

        if (matchedMasks.isEmpty()) {
            // Restores the previous number text and rewrites both fields through setGrz.
            numberPart = previousString
            setGrz(text)
            return
        }

        // For a single mask "А000АА 00" (length 9), complete becomes true once text has 8 or more
        // characters.
        complete = matchedMasks.size == 1 && text.length >= matchedMasks[0].length - 1

        // Collects the character each mask has right after the current text; with text "А12", mask
        // "А000АА 00" contributes '0'.
        val matchedChars = matchedMasks
            .mapNotNull { it.getOrNull(text.length) }
            .toMutableSet()

        // Fires only when a non-empty field becomes empty, not on every edit that leaves it empty.
        if (currentString.isEmpty() && previousString.isNotEmpty()) {
            clearTextListener?.invoke()
        }

        // A space next means the number part is full: '0' is added so digits are offered for the
        // region. Focus moves in a post so it happens after this change finishes.
        if (matchedChars.contains(' ')) {
            matchedChars.add('0')
            hasSpace = true
            regionField.post { regionField.requestFocus() }
        }

        numberField.setText(numberPart)
        // The hint is the typed text plus the rest of the first mask; "А12" with "А000АА 00" gives
        // "А120АА 00".
        setHint(text + matchedMasks[0].subSequence(text.length, matchedMasks[0].length))
        charListener?.invoke(matchedChars)
    }

    /**
     * Mirrors onNumberTextChanged but never fires clearTextListener or handles the space.
     */
    private fun onRegionTextChanged(before: String, old: String, new: String, after: String) {
        val previousString = before + old + after
        val currentString = before + new + after

        val currentInputs = currentString.uppercase(Locale.getDefault())
        regionPart = currentInputs

        // Digits become '0' and letters become 'А' to compare the input with the masks
        matchedMasks = numberMasks
            .filter {
                it.contains("[А-Я]".toRegex().replace("[0-9]".toRegex().replace(text, "0"), "А"))
            }

        if (matchedMasks.isEmpty()) {
            regionPart = previousString
            setGrz(text)
            return
        }

        complete = matchedMasks.size == 1 && text.length >= matchedMasks[0].length - 1

        val matchedChars = matchedMasks
            .mapNotNull { it.getOrNull(text.length) }
            .toMutableSet()

        regionField.setText(currentString)
        setHint(text + matchedMasks[0].subSequence(text.length, matchedMasks[0].length))
        charListener?.invoke(matchedChars)
    }

    override fun setCharListener(listener: (Set<Char>) -> Unit) {
        charListener = listener
    }

    override fun setClearTextListener(listener: () -> Unit) {
        clearTextListener = listener
    }

    override fun setHint(hint: String) {
        // The part before the first space goes to the number hint and the next part to the region
        // hint. A missing part gives a null hint.
        val arr = hint.split(" ")
        numberField.hint = arr.getOrNull(0)
        regionField.hint = arr.getOrNull(1)
    }

    override fun setGrz(text: String?) {
        // "9875 77" gives "9875" and "77" with hasSpace true. Text without a space leaves
        // regionPart null, and null clears both fields.
        val arr: List<String> = if (text == null) emptyList() else text.split(" ")
        numberPart = arr.getOrNull(0)
        regionPart = arr.getOrNull(1)
        hasSpace = arr.size == 2
        numberField.setText(numberPart)
        regionField.setText(regionPart)
        focusActiveField()
    }

    override fun focusActiveField() {
        val numberPaneLength = fullNumber.split(" ").getOrNull(0)?.length ?: 0
        val maskNumberPaneLength = matchedMasks.lastOrNull()?.split(" ")?.firstOrNull()?.length ?: 0

        val field = when {
            numberPaneLength == 0 -> numberField
            // The region is chosen only when the number part has the length of the last mask's
            // part before its space and a space was recorded.
            numberPaneLength == maskNumberPaneLength && hasSpace -> regionField
            else -> numberField
        }

        post {
            field.requestFocus()
        }
    }

    override fun isComplete(): Boolean = complete

    override fun animateHintColor() {
        // Cancels a running animation so two animators do not write the same colors.
        if (colorAnimator != null && colorAnimator!!.isRunning) {
            colorAnimator?.cancel()
        }

        val listener: (color: Int) -> Unit
        val context = context

        val previousColor: Int
        // When nothing is typed the hint paint is animated; otherwise the text color is animated,
        // starting from the current color.
        if (text.isEmpty()) {
            previousColor = numberField.hintPaint.color
            listener = {
                numberField.hintPaint.color = it
                regionField.hintPaint.color = it
                numberField.invalidate()
                regionField.invalidate()
            }
        } else {
            previousColor = numberField.currentTextColor
            listener = {
                numberField.setTextColor(it)
                regionField.setTextColor(it)
                numberField.invalidate()
                regionField.invalidate()
            }
        }

        colorAnimator = createColorAnimator(context, previousColor, listener)
        colorAnimator?.start()
    }
}
