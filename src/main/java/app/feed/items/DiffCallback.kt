/*
 * Tells RecyclerView's DiffUtil how two snapshots of a feed list differ, so that rows are moved,
 * inserted, removed or rebound only as needed. DiffUtil first calls areItemsTheSame, which pairs
 * rows by runtime class alone. Only for rows paired that way does it call areContentsTheSame,
 * which uses equals for the listed block, loader and error classes and reports a change for every
 * other class. Both lists are read by index while the diff runs, so neither should be modified
 * until it finishes.
 */
package app.feed.items

import androidx.recyclerview.widget.DiffUtil
import widget.banner.BannerBlockLoaderVO
import widget.banner.BannerBlockVO
import widget.banner.BannerItemErrorVO
import widget.banner.BannerItemLoaderVO
import carousel.CarouselBlockErrorItem
import carousel.CarouselBlockItem
import carousel.CarouselBlockLoaderItem
import ui.grid.GridBlockErrorVO
import ui.grid.GridBlockVO
import ui.grid.GridBlockLoaderVO
import info.model.InfoBlockErrorVO
import info.model.InfoBlockLoaderVO
import info.model.InfoBlockVO
import app.zenbelix.ZenbeLixBlockErrorVO
import app.zenbelix.ZenbeLixBlockLoaderVO
import app.zenbelix.ZenbeLixBlockVO
import app.zenbelix.ZenbeLixItemErrorVO
import app.zenbelix.ZenbeLixItemLoaderVO
import push2.PushBlockLoaderVO
import push2.PushBlockVO
import push2.PushItemErrorVO
import push2.PushItemLoaderVO

/**
 * Both lists are held by reference, not copied, and the sizes reported below bound every position
 * that DiffUtil passes back in.
 */
class DiffCallback(private val oldList: List<Any>, private val newList: List<Any>) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val olditem = oldList.get(oldItemPosition)
        val newitem = newList.get(newItemPosition)

        // This repeats the class test from areItemsTheSame, so a direct call with rows of
        // different classes returns false. Past this point, `newitem is X` is true whenever
        // `olditem is X` is.
        if (olditem.javaClass != newitem.javaClass) {
            return false
        }

        // push
        if (olditem is PushBlockVO && newitem is PushBlockVO) {
            return olditem == newitem
        }

        if (olditem is PushBlockLoaderVO && newitem is PushBlockLoaderVO) {
            return olditem == newitem
        }

        if (olditem is PushItemLoaderVO && newitem is PushItemLoaderVO) {
            return olditem == newitem
        }

        if (olditem is PushItemErrorVO && newitem is PushItemErrorVO) {
            return olditem == newitem
        }

        //info
        if (olditem is InfoBlockVO && newitem is InfoBlockVO) {
            return olditem == newitem
        }
        if (olditem is InfoBlockLoaderVO && newitem is InfoBlockLoaderVO) {
            return olditem == newitem
        }
        if (olditem is InfoBlockErrorVO && newitem is InfoBlockErrorVO) {
            return olditem == newitem
        }

        //info horizontal
        if (olditem is ZenbeLixBlockVO && newitem is ZenbeLixBlockVO) {
            return olditem == newitem
        }
        if (olditem is ZenbeLixBlockLoaderVO && newitem is ZenbeLixBlockLoaderVO) {
            return olditem == newitem
        }
        if (olditem is ZenbeLixBlockErrorVO && newitem is ZenbeLixBlockErrorVO) {
            return olditem == newitem
        }
        if (olditem is ZenbeLixItemLoaderVO && newitem is ZenbeLixItemLoaderVO) {
            return olditem == newitem
        }
        if (olditem is ZenbeLixItemErrorVO && newitem is ZenbeLixItemErrorVO) {
            return olditem == newitem
        }

        // banner
        if (olditem is BannerBlockVO && newitem is BannerBlockVO) {
            return olditem == newitem
        }
        if (olditem is BannerBlockLoaderVO && newitem is BannerBlockLoaderVO) {
            return olditem == newitem
        }
        if (olditem is BannerItemLoaderVO && newitem is BannerItemLoaderVO) {
            return olditem == newitem
        }
        if (olditem is BannerItemErrorVO && newitem is BannerItemErrorVO) {
            return olditem == newitem
        }

        //carousel
        if (olditem is CarouselBlockItem && newitem is CarouselBlockItem) {
            return olditem == newitem
        }
        if (olditem is CarouselBlockLoaderItem && newitem is CarouselBlockLoaderItem) {
            return olditem == newitem
        }
        if (olditem is CarouselBlockErrorItem && newitem is CarouselBlockErrorItem) {
            return olditem == newitem
        }

        // grid
        if (olditem is GridBlockVO && newitem is GridBlockVO) {
            return olditem == newitem
        }
        if (olditem is GridBlockLoaderVO && newitem is GridBlockLoaderVO) {
            return olditem == newitem
        }
        if (olditem is GridBlockErrorVO && newitem is GridBlockErrorVO) {
            return olditem == newitem
        }


        // Every other class, including GalmelorPolicyItemVO, CardItemVO and SpaceVO2, ends here. Such
        // items always count as changed and are rebound even when they are equal.
        return false
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList.get(oldItemPosition);
        val newItem = newList.get(newItemPosition);

        // Identity is the class alone, so rows of one class are interchangeable. With old
        // [InfoBlockVO a, InfoBlockVO b] and new [InfoBlockVO b], DiffUtil can pair new b with old
        // a, then report a content change at position 0 and a removal at position 1 rather than
        // removing a.
        return oldItem.javaClass == newItem.javaClass;
    }
}
