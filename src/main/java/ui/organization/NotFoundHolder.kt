/*
 * Shows a not-found message and a support line whose link callback sends owner a prefilled support
 * text built from the message and query.
 */
package ui.organization

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import app.inject.setClickableSpan
import recycler.TypedLayoutViewHolder
import ru.rostaxes.android.R

internal class NotFoundHolder(
    parent: ViewGroup
) : TypedLayoutViewHolder<NotFoundVO>(parent) {

    override val layoutId = R.layout.item_organization_not_found
    private val messageView = findView(R.id.tvMessage) as TextView
    private val supportView = findView(R.id.tvSupport) as TextView

    override fun bind(
        item: NotFoundVO
    ) {
        // A null message falls back to the default string, and this resolved text is also what the
        // support message quotes.
        val message = item.message ?: context.getString(R.string.organization_not_found)
        messageView.text = message
        val link = context.getString(R.string.organization_support_click)
        val text = context.getString(R.string.organization_support, link)
        supportView.setClickableSpan(text, link) {
            // Built inside the callback, so it is formatted only when the link fires, from the
            // item and message captured at bind.
            val sendMsg = context.getString(R.string.organization_support_message, message, item.query)
            owner?.invoke(item, bundleOf("message" to sendMsg))
        }
    }

}
