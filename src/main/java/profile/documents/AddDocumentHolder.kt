/*
 * A list row that offers to add a document of a given type, showing a type-specific title and
 * coloring itself by selection state. Rows are bound through bind or bindItem, and a tap forwards
 * the item to the holder's owner callback.
 */
package profile.documents

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.inject.getColorCompat
import app.model.DocumentType2
import recycler.LayoutViewHolder
import ru.syredex.android.common.ui.widget.AddDocumentLayout
import ru.rostaxes.android.R

open class AddDocumentHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId: Int = R.layout.item_profile_add_document

    private val addDocumentLayout: AddDocumentLayout = findView(R.id.adlRoot)

    /**
     * The cast throws ClassCastException if the adapter hands this holder anything other than an
     * AddDocumentItem or a subclass.
     */
    override fun bind(item: Any) {
        bindItem(item as AddDocumentItem)
    }

    fun bindItem(item: AddDocumentItem) {
        itemView.setOnClickListener { onItemClick(this, item, it) }

        addDocumentLayout.apply {
            // Only six document types have a title here, and any other type value fails the bind
            // with IllegalArgumentException.
            title = when (item.type) {
                DocumentType2.DL -> this@AddDocumentHolder.context.getString(R.string.profile_add_dl)
                DocumentType2.TRANSPORT -> this@AddDocumentHolder.context.getString(R.string.profile_add_transport)
                DocumentType2.ORGANIZATION -> this@AddDocumentHolder.context.getString(R.string.profile_add_organization)
                DocumentType2.PASSPORT -> this@AddDocumentHolder.context.getString(R.string.profile_add_passport)
                DocumentType2.SNILS -> this@AddDocumentHolder.context.getString(R.string.profile_add_snils)
                DocumentType2.INN -> this@AddDocumentHolder.context.getString(R.string.profile_add_inn)
                else -> throw IllegalArgumentException("Unknown DocumentType")
            }


            // A selected row gets a blue border; an unselected one gets light gray.
            borderColor = this@AddDocumentHolder.context.getColorCompat(if (item.isSelected) {
                R.color.base_blue
            } else {
                R.color.base_light_gray
            })

            // The icon and title share one color, which is blue when selected and gray otherwise,
            // a darker shade than the unselected border.
            val color = this@AddDocumentHolder.context.getColorCompat(if (item.isSelected) {
                R.color.base_blue
            } else {
                R.color.base_gray
            })

            iconColor = color
            titleColor = color
        }
    }

    /**
     * When owner is null the tap does nothing; otherwise it receives the item with an empty
     * Bundle.
     */
    private fun onItemClick(
        holder: AddDocumentHolder,
        item: AddDocumentItem,
        view: View
    ) = holder.owner?.invoke(item, Bundle.EMPTY)
}
