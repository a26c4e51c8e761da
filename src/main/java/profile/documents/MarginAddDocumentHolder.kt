/*
 * An add-document row whose inflated view gets horizontal margins of the size_m dimension on both
 * sides. The cast in createView assumes the parent supplies MarginLayoutParams.
 */
package profile.documents

import android.view.View
import android.view.ViewGroup
import ru.rostaxes.android.R

internal open class MarginAddDocumentHolder(parent: ViewGroup) : AddDocumentHolder(parent) {

    override fun createView(parent: ViewGroup): View {
        return super.createView(parent).apply {
            val padding = resources.getDimensionPixelSize(R.dimen.size_m)
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(padding, 0, padding, 0)
        }
    }
}
