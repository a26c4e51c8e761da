/*
 * A row that shows one profile document: a formatted number, an optional description, a red-dot
 * marker, an icon and a type-specific title. bindItem sets the number first, then the description,
 * dot and icon, and only then the title and any size change that depends on the type. A tap
 * forwards the item to the holder's owner.
 */
package profile.documents

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import app.inject.last4DigitCard
import app.model.DocumentType2
import recycler.LayoutViewHolder
import ru.syredex.android.profile.entities.Passport
import ru.syredex.android.profile.entities.Snils
import ru.rostaxes.android.R

class ProfileDocumentHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId: Int = R.layout.item_profile_document

    private val titleView: TextView = findView(R.id.tvTitle)
    private val iconView: ImageView = findView(R.id.ivIcon)
    private val numberView: TextView = findView(R.id.tvNumber)
    private val descriptionView: TextView = findView(R.id.tvDescription)
    private val redDotView: View = findView(R.id.viewRedDot)

    override fun bind(item: Any) {
        bindItem(item as ProfileDocumentItem)
    }

    /**
     * Order matters here, because bindIcon resets the icon to the small size and the bank-card
     * case in the when below must run after it to make the icon medium.
     */
    fun bindItem(item: ProfileDocumentItem) {
        bindNumber(item)

        // A description that only repeats the number is not shown
        descriptionView.text = item.description.takeIf {
            it != item.number
        }.orEmpty()

        redDotView.isVisible = item.redDot

        bindIcon(item)

        // The title is cleared first so a recycled row keeps no stale title, since bank cards and
        // unlisted types set none.
        titleView.text = null
        when (item.type) {
            DocumentType2.DL -> titleView.setText(R.string.profile_title_dl)
            DocumentType2.INN -> titleView.setText(R.string.profile_title_inn)
            DocumentType2.PASSPORT -> titleView.setText(R.string.profile_title_passport)
            DocumentType2.SNILS -> titleView.setText(R.string.profile_title_snils)
            DocumentType2.BANK_CARD -> setIconSize(R.dimen.app_image_medium)
            else -> {
            }
        }

        itemView.setOnClickListener { onItemClick(this, item, it) }
    }

    private fun bindIcon(item: ProfileDocumentItem) {
        iconView.setImageResource(item.icon)

        setIconSize(R.dimen.app_image_small)
    }

    /**
     * Width and height get the same pixel size, so the icon stays square.
     */
    private fun setIconSize(dimensionId: Int) {
        val dimension = resources.getDimensionPixelSize(dimensionId)

        iconView.layoutParams.apply {
            width = dimension
            height = dimension
        }
    }

    /**
     * Passport and SNILS numbers go through their entity formatters. A bank card shows only its
     * last four digits inside a mask string, and every other type shows the raw number.
     */
    private fun bindNumber(item: ProfileDocumentItem) {
        val number = when (item.type) {
            DocumentType2.PASSPORT -> Passport.formatNumber(item.number)
            DocumentType2.SNILS -> Snils.formatNumber(item.number)
            DocumentType2.BANK_CARD -> context.getString(R.string.profile_bank_card_mask, item.number.last4DigitCard())
            else -> item.number
        }

        numberView.text = number
    }

    private fun onItemClick(
        holder: ProfileDocumentHolder,
        item: ProfileDocumentItem,
        view: View
    ) = holder.owner?.invoke(item, Bundle.EMPTY)
}
