/*
 * Binds an ErrorItem into an error row and shows its text. Tapping the retry icon sends event 6
 * with an empty bundle to the owner callback, if one is set.
 */
package app.zennero

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import adapter.delegate.LayoutDelegate
import ru.rostaxes.android.R

class ErrorHolder(parent: ViewGroup) : LayoutDelegate(parent) {

    override val layoutRes = R.layout.item_fine_details_error
    private val errorView = findView<TextView>(R.id.tvError)
    private val retryView = findView<ImageView>(R.id.ivRetry)

    override fun bind(any: Any) {
        any as ErrorItem
        errorView.text = any.text

        retryView.setOnClickListener {
            owner?.invoke(6, Bundle.EMPTY)
        }
    }
}
