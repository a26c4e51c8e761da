/*
 * Recycler row holder for the add-transport action that sets a fixed title and reports a click
 * anywhere on the row to the owner callback.
 */
package app.organization.adapter

import android.view.ViewGroup
import androidx.core.os.bundleOf
import recycler.LayoutViewHolder
import ru.syredex.android.common.ui.widget.AddDocumentLayout
import ru.rostaxes.android.R

class AddTransportHolder(private val parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId = R.layout.item_organization_add_transport

    private val addDocumentLayout: AddDocumentLayout = findView(R.id.adlRoot)

    fun bind(item: AddTransportVo) {
        addDocumentLayout.title = context.getString(R.string.organization_add_transport)
        itemView.setOnClickListener { owner?.invoke(item, bundleOf()) }
    }

    /**
     * Adapter entry point; an item that is not an AddTransportVo throws ClassCastException.
     */
    override fun bind(item: Any) {
        bind(item as AddTransportVo)
    }

}
