/*
 * Connects a CustomKeyboardView to whichever EditText has focus in an activity. Attaching installs
 * a listener whose onKey edits that field at its cursor: it deletes or clears text, swaps the
 * layout, sends a delete key event, or inserts a character, and it drops keys the view reports as
 * disabled. The focused field is looked up on each key press, so one keyboard serves every field.
 */
package keyboard

import android.app.Activity
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.view.KeyEvent
import android.widget.EditText
import ru.syredex.android.common.ui.widget.keyboard.CustomKeyboardView
import ru.rostaxes.android.R

object KeyboardAttacher {
    fun CustomKeyboardView.attachKeyboard(activity: Activity?) {
        setOnKeyboardActionListener(KeyboardActionListener(activity, this))
    }

    /**
     * The same as the extension, for callers that pass the keyboard view as an argument.
     */
    @JvmName("attachKeyboardTo")
    fun attachKeyboard(keyboardView: CustomKeyboardView, activity: Activity?) {
        keyboardView.attachKeyboard(activity)
    }

    private class KeyboardActionListener(private val activity: Activity?, private val view: CustomKeyboardView) : KeyboardView.OnKeyboardActionListener {

        override fun onKey(primaryCode: Int, keyCodes: IntArray) {
            val focusCurrent = activity?.currentFocus
            val editText: EditText? = if (focusCurrent is EditText) focusCurrent else null
            // With a null activity, or a focused view that is not an EditText, the key is ignored.
            editText ?: return
            val editable = editText.text
            val start = editText.selectionStart
            if (view.isKeyDisabled(primaryCode)) {
                return
            }
            if (primaryCode == KeyEvent.KEYCODE_DEL) {
                // Dispatched as a key-down event, so the EditText itself handles the deletion.
                editText.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
            } else if (primaryCode == 2100) {
                // Switches to the digits layout
                view.keyboard = Keyboard(activity, R.xml.keyboard_digits)
            } else if (primaryCode == 2101) {
                // Switches to the STS layout
                view.keyboard = Keyboard(activity, R.xml.keyboard_sts)
            } else if (primaryCode == deleteKeyCode) {
                // Removes the one character before selectionStart; at position 0 nothing is
                // removed.
                if (editable != null && start > 0) editable.delete(start - 1, start)
            } else if (primaryCode == clearKeyCode) {
                editable?.clear()
            } else {
                // Other codes are inserted as characters; for example, 65 inserts "A" at the
                // cursor.
                editable.insert(start, primaryCode.toChar().toString())
            }
        }

        override fun onPress(primaryCode: Int) {}

        override fun onRelease(primaryCode: Int) {}

        override fun onText(text: CharSequence) {}

        override fun swipeLeft() {}

        override fun swipeRight() {}

        override fun swipeDown() {}

        override fun swipeUp() {}

        private val deleteKeyCode = -5
        private val clearKeyCode = 55006
    }
}
