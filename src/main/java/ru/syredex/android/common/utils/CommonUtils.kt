package ru.syredex.android.common.utils

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import app.inject.getErrorMessage
import app.inject.hideKeyboard
import app.inject.logError
import app.inject.openUrl
import app.inject.shareText
import app.inject.showToastMessage
import com.google.android.material.textfield.TextInputLayout

/**
 * Helpers of the older screens. The newer ones call the same helpers of app.inject directly.
 */
object CommonUtils {

    fun getColor(context: Context, @ColorRes colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    fun getInputText(inputLayout: TextInputLayout): String = inputLayout.editText?.text?.toString().orEmpty()

    fun setInputText(inputLayout: TextInputLayout, text: String?) {
        inputLayout.editText?.setText(text)
    }

    /** See [EditTextHelper.addTextChangedListener]; nothing happens when the layout has no EditText. */
    fun addTextChangedListener(
        inputLayout: TextInputLayout,
        listener: (before: String, old: String, new: String, after: String) -> Unit
    ) {
        inputLayout.editText?.let { EditTextHelper.addTextChangedListener(it, listener) }
    }

    /**
     * Shows [text] in [textView] with its first occurrence of [spanText] clickable; a click runs
     * [onClick]. Without such an occurrence the text is shown as it is.
     */
    fun setClickableSpan(textView: TextView, text: String, spanText: String, onClick: () -> Unit) {
        val spannable = SpannableString(text)
        val start = text.indexOf(spanText)
        if (start >= 0 && spanText.isNotEmpty()) {
            spannable.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        onClick()
                    }
                },
                start,
                start + spanText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        textView.text = spannable
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    fun setBackgroundTint(view: View, @ColorRes colorRes: Int) {
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(getColor(view.context, colorRes)))
    }

    /** Tints [icon] in place with the colour [colorRes]; a null icon is left alone. */
    fun tintIcon(icon: Drawable?, context: Context, @ColorRes colorRes: Int) {
        icon ?: return
        DrawableCompat.setTint(DrawableCompat.wrap(icon), getColor(context, colorRes))
    }

    fun hideKeyboard(activity: Activity) {
        activity.hideKeyboard()
    }

    fun showMessage(context: Context, message: String) {
        context.showToastMessage(message)
    }

    fun logError(throwable: Throwable) {
        throwable.logError()
    }

    fun shareText(context: Context, title: String, text: String) {
        context.shareText(title, text)
    }

    fun openUrl(context: Context, url: String) {
        context.openUrl(url)
    }

    /** The message of an error bundle: the server's text, or the generic error text. */
    fun parsePayload(payload: Bundle?, context: Context): String = payload.getErrorMessage(context)

    /** Shows the message [parsePayload] gave. */
    fun openPayload(context: Context, message: String) {
        context.showToastMessage(message)
    }
}
