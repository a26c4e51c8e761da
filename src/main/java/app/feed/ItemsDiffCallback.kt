/*
 * Tells DiffUtil how two lists of detail items relate. Items match by runtime class alone. Matched
 * items count as unchanged only when they are equal and belong to one of the listed types; any
 * other type is always reported as changed.
 */
package app.feed

import androidx.recyclerview.widget.DiffUtil
import app.zennero.OffenceLocationVo as AddressItem
import app.zennero.DateAndUinVo
import app.zennero.DescriptionVo
import app.zennero.DocumentVO as DocumentItem
import app.zennero.ErrorItem
import app.zennero.HeaderLoadingVO
import app.zennero.HeaderVo
import app.zennero.InsuranceVo as InsuranceItem
import app.zennero.KeyValueVo
import fines.list.LoadingItem
import app.zennero.MapAndPhotosVO
import app.zennero.MapVO
import app.zennero.MoveToPaidVo
import app.zennero.TitleVO
import app.ui.items.SpaceVO

/**
 * Either list may hold nulls; a null on either side never matches and never counts as unchanged.
 */
class ItemsDiffCallback(private val oldList: List<Any?>, private val newList: List<Any?>) :
    DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // getOrNull turns an out-of-range position into null, which the next check treats as a
        // difference instead of throwing.
        val oldItem = oldList.getOrNull(oldItemPosition)
        val newItem = newList.getOrNull(newItemPosition)

        if (oldItem == null || newItem == null) {
            return false
        }

        // After this class check both items share one class, so the inner type test in each branch
        // below is always true and the result is just equals.
        if (oldItem::class.java != newItem::class.java) {
            return false
        }

        // Types without a branch, such as DocumentsVO and DisputeVO that DetailsAdapter registers,
        // reach else. They are reported as changed even when equal, so DiffUtil dispatches a
        // change for them on every diff.
        return when (oldItem) {
            is HeaderVo -> {
                if (newItem is HeaderVo) {
                    // Relies on each type's own equals; without an override, only the same
                    // instance counts as unchanged.
                    oldItem == newItem
                } else {
                    false
                }
            }
            is DateAndUinVo -> {
                if (newItem is DateAndUinVo) {
                    oldItem == newItem
                } else {
                    false
                }
            }
            is TitleVO -> {
                if (newItem is TitleVO) {
                    oldItem == newItem
                } else {
                    false
                }
            }
            is DescriptionVo -> {
                if (newItem is DescriptionVo) {
                    oldItem == newItem
                } else {
                    false
                }
            }
            is KeyValueVo -> {
                if (newItem is KeyValueVo) {
                    oldItem == newItem
                } else {
                    false
                }
            }
            is MoveToPaidVo -> {
                if (newItem is MoveToPaidVo) {
                    oldItem == newItem
                } else {
                    false
                }
            }
            is MapAndPhotosVO -> {
                if (newItem is MapAndPhotosVO) {
                    oldItem == newItem
                } else {
                    false
                }
            }
            is MapVO -> {
                if (newItem is MapVO) {
                    oldItem == newItem
                } else {
                    false
                }
            }
            is SpaceVO -> {
                if (newItem is SpaceVO) {
                    oldItem == newItem
                } else {
                    false
                }
            }
            is AddressItem -> {
                if (newItem is AddressItem) {
                    oldItem == newItem
                } else {
                    false
                }
            }
            is DocumentItem -> {
                if (newItem is DocumentItem) {
                    oldItem == newItem
                } else {
                    false
                }
            }
            is InsuranceItem -> {
                if (newItem is InsuranceItem) {
                    oldItem == newItem
                } else {
                    false
                }
            }
            is HeaderLoadingVO -> {
                if (newItem is HeaderLoadingVO) {
                    oldItem == newItem
                } else {
                    false
                }
            }
            is LoadingItem -> {
                if (newItem is LoadingItem) {
                    oldItem == newItem
                } else {
                    false
                }
            }
            is ErrorItem -> {
                if (newItem is ErrorItem) {
                    oldItem == newItem
                } else {
                    false
                }
            }
            else -> false
        }
    }

    /**
     * Any two non-null items of the same class are the same item. For example, old [TitleVO a,
     * KeyValueVo b] against new [TitleVO c, KeyValueVo d] pairs a with c and b with d, giving
     * change notifications where equals fails instead of removals and inserts.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList.getOrNull(oldItemPosition)
        val newItem = newList.getOrNull(newItemPosition)

        if (oldItem == null || newItem == null) {
            return false
        }

        return when {
            // Several items of one class all match each other, so reordering them can show up as
            // content changes rather than moves.
            oldItem::class.java == newItem::class.java -> true
            else -> false
        }
    }
}
