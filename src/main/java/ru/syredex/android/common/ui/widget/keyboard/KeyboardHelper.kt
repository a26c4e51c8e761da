package ru.syredex.android.common.ui.widget.keyboard

import android.app.Activity
import keyboard.KeyboardAttacher

/**
 * Makes an on-screen [CustomKeyboardView] type into whichever EditText of [activity] has focus.
 */
object KeyboardHelper {

    fun setup(keyboard: CustomKeyboardView, activity: Activity?) {
        with(KeyboardAttacher) {
            keyboard.attachKeyboard(activity)
        }
    }
}
