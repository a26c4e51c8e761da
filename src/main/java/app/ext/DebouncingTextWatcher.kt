/*
 * Debounces text edits: each change restarts a main-thread timer, so the callback runs only once
 * the text has stayed unchanged for delayMillis.
 */
package app.ext

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextWatcher

class DebouncingTextWatcher(
    private val delayMillis: Long = 300,
    doAfterTextChanged: () -> Unit
) : TextWatcher {

    private val handler = Handler(Looper.getMainLooper()) {
        if (it.what == 1) doAfterTextChanged()
        true
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        // Cancelling the pending message restarts the wait; with 300 ms and keystrokes 100 ms
        // apart, the callback fires once, 300 ms after the last one.
        handler.removeMessages(1)
        handler.sendEmptyMessageDelayed(1, delayMillis)
    }

    companion object
}
