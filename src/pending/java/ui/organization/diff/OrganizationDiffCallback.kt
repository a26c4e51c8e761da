/*
 * Tells DiffUtil which entries of the old and new lists are the same item and whether their
 * content changed. Identity is decided by exact runtime class: classes in itemTypes match only
 * when equal, classes in contentTypes match on class alone, and any other class never matches, so
 * such entries are removed and reinserted. Content checks compare TaxVO by id, TaxesUnitedBillVO
 * by title, and everything else by equality.
 */
package ui.organization.diff

import androidx.recyclerview.widget.DiffUtil
import app.taxes.items.ContextOfferVO
import app.taxes.items.TaxVO
import app.taxes.items.TaxesDividerVO
import app.taxes.items.TaxesHeaderVO
import app.taxes.items.TaxesSpaceVO
import app.taxes.items.TaxesTitleVO
import app.taxes.items.TaxesUnitedBillVO
import app.taxes.items.TaxesUnitedBottomPartVO
import app.taxes.items.TaxesUnitedMiddlePartVO
import app.taxes.items.TaxesUnitedTopPartVO
import app.taxes.items.TaxesUnitedTopPartVO2
import app.ui.items.DividerVO
import app.ui.items.LineDividerVO
import app.ui.items.SpaceVO
import widget.banner.BannerBlockVO
import widget.banner.BannerSlimItemVO

internal class OrganizationDiffCallback(
    private val oldList: List<Any>,
    private val newList: List<Any>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // Differing classes can never be the same item, so mixed pairs such as a DividerVO against
        // a SpaceVO stop here.
        if (oldItem.javaClass != newItem.javaClass) {
            return false
        }
        // Lookups use exact class equality, so a subclass of a listed type falls through to false
        // and is treated as a different item.
        if (itemTypes.any { it.isSameType(oldItem) }) {
            return oldItem == newItem
        }
        if (contentTypes.any { it.isSameType(oldItem) }) {
            // Two DividerVO entries are the same item even with different fields; their content is
            // then compared by equality.
            return true
        }
        return false
    }

    override fun areContentsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return if (oldItem is TaxVO && newItem is TaxVO) {
            // Only the id is compared, so TaxVO pairs with equal ids report no change whatever
            // their other fields.
            oldItem.id == newItem.id
        } else if (oldItem is TaxesUnitedBillVO && newItem is TaxesUnitedBillVO) {
            oldItem.title == newItem.title
        } else {
            // Any other accepted pair counts as unchanged when the items are equal.
            oldItem == newItem
        }
    }

    private fun Class<*>.isSameType(src: Any): Boolean {
        return this == src.javaClass
    }

    private companion object {

        // Items of these types are the same only when they are equal
        private val itemTypes = listOf(
            BannerSlimItemVO::class.java,
            SpaceVO::class.java,
            BannerBlockVO::class.java,
            TaxesUnitedTopPartVO2::class.java,
            TaxesUnitedBillVO::class.java,
            TaxesUnitedMiddlePartVO::class.java,
            TaxesUnitedBottomPartVO::class.java,
            TaxesHeaderVO::class.java,
            LineDividerVO::class.java,
            TaxVO::class.java,
            ContextOfferVO::class.java,
            TaxesUnitedTopPartVO::class.java
        )

        // Items of these types are the same whenever their classes match
        private val contentTypes = listOf(
            DividerVO::class.java,
            TaxesSpaceVO::class.java,
            TaxesDividerVO::class.java,
            TaxesTitleVO::class.java
        )
    }

}
