package app.inject

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

/**
 * Shows [text] with its part [link] clickable: a tap on it runs [onClick]. The part keeps the
 * link colour and is underlined only when [underline] is true. When [link] is not in [text] the
 * text is shown as it is.
 */
fun TextView.setClickableSpan(text: String, link: String, underline: Boolean = false, onClick: () -> Unit) {
    val spannable = SpannableString(text)
    val start = text.indexOf(link)
    if (link.isNotEmpty() && start >= 0) {
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) = onClick()

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = underline
                }
            },
            start,
            start + link.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
    }
    this.text = spannable
    movementMethod = LinkMovementMethod.getInstance()
}

fun TextView.setClickableText(text: String, clickableText: String, onClick: () -> Unit) {
    setClickableSpan(text, clickableText, onClick = onClick)
}

fun TextView.setLinkSpan(text: String, linkText: String, onClick: () -> Unit) {
    setClickableSpan(text, linkText, onClick = onClick)
}

fun TextView.setTextWithLink(text: String, linkText: String, onClick: () -> Unit) {
    setClickableSpan(text, linkText, onClick = onClick)
}

fun TextView.setTextWithClickableSpan(text: String, clickableText: String, onClick: () -> Unit) {
    setClickableSpan(text, clickableText, onClick = onClick)
}

/**
 * Shows [text] with its part [coloredText] drawn in [colorRes] on a rounded [backgroundColorRes]
 * background; [paddingRes] is both the side padding and the corner radius of that background.
 * When [coloredText] is not in [text] the text is shown as it is.
 */
fun TextView.setColoredSpan(
    text: CharSequence,
    coloredText: String,
    @androidx.annotation.ColorRes colorRes: Int,
    @androidx.annotation.ColorRes backgroundColorRes: Int,
    @androidx.annotation.DimenRes paddingRes: Int,
) {
    val spannable = SpannableString(text)
    val start = text.indexOf(coloredText)
    if (coloredText.isNotEmpty() && start >= 0) {
        val padding = resources.getDimensionPixelSize(paddingRes)
        spannable.setSpan(
            ui.span.RoundedBackgroundSpan(
                context.getColorCompat(backgroundColorRes),
                context.getColorCompat(colorRes),
                padding,
                padding,
            ),
            start,
            start + coloredText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
    }
    this.text = spannable
}
