/*
 * WebView whose keyboard action is always rewritten to Next when an input connection is created.
 */
package ru.syredex.android.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.webkit.WebView

class PaymentWebView(context: Context, attrs: AttributeSet) : WebView(context, attrs) {

    override fun onCreateInputConnection(outAttrs: EditorInfo?): InputConnection? {
        val connection = super.onCreateInputConnection(outAttrs)
        // Infix and/or apply left to right, so every action bit is cleared first and NEXT (5) is
        // set last while other flags stay. For example, DONE (6) drops to 0 and becomes 5; a null
        // outAttrs is left alone.
        outAttrs?.let {
            it.imeOptions = it.imeOptions and
                EditorInfo.IME_ACTION_GO.inv() and
                EditorInfo.IME_ACTION_SEARCH.inv() and
                EditorInfo.IME_ACTION_SEND.inv() and
                EditorInfo.IME_ACTION_DONE.inv() and
                EditorInfo.IME_ACTION_NONE.inv() or
                EditorInfo.IME_ACTION_NEXT
        }
        return connection
    }
}
