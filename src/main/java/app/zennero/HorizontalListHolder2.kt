/*
 * Shows a fine's map and photos as a horizontal list inside one details row. bind builds items
 * from a MapAndPhotosVO, installs a fresh adapter, restores the saved scroll position and
 * subscribes to the shared map-and-photos source, whose later values are diffed into the adapter.
 * onRecycled writes the scroll position and the map's selected flag back into the VO and drops the
 * subscription, so the next bind of that VO resumes where this one stopped.
 */
package app.zennero

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.FeedAdapter
import app.inject.applyIoMainFlowable
import app.inject.ignore
import app.ui.items.HorizontalSpaceVO
import io.reactivex.rxkotlin.addTo
import adapter.delegate.LayoutDelegate
import diffing.ItemDiffCallback as CommonDiffUtil
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R

class HorizontalListHolder2(parent: ViewGroup) : LayoutDelegate(parent) {

    override val layoutRes = R.layout.item_fine_details_horizontal_list

    private var adapter: FeedAdapter? = null
    private val recyclerView = findView<RecyclerView>(R.id.rvList)
    private val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    private var data: MapAndPhotosVO? = null
    /**
     * Holds the list last handed to the adapter; each incoming list is diffed against it.
     */
    private var items: List<Any> = mutableListOf()
    private var mapItem: MapVO? = null

    override fun bind(any: Any) {
        val d = any as MapAndPhotosVO
        this.data = d

        // A new adapter is created on every bind and forwards item clicks straight to the owner
        // callback.
        adapter = FeedAdapter { id, bundle -> clickItem(id as Int, bundle as Bundle) }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        items = buildItems(d)
        adapter!!.setItems(items)
        adapter!!.notifyDataSetChanged()

        // restores the saved scroll position
        d.listAndDiff?.apply {
            layoutManager.scrollToPositionWithOffset(first, second)
        }

        subscribeToItems()
    }

    override fun onRecycled(position: Int) {
        data?.apply {
            // For example, if first visible position is 3 and its view starts 40 px left of the
            // edge, the saved value is (3, -40), which the next bind passes to
            // scrollToPositionWithOffset.
            val index = layoutManager.findFirstVisibleItemPosition()
            val top = layoutManager.getChildAt(0)?.left ?: 0
            this@HorizontalListHolder2.data!!.listAndDiff = index to top
            this@HorizontalListHolder2.data!!.expanded = mapItem?.isSelected ?: false
        }
        // Clearing here keeps rebinds from stacking subscriptions on the shared source.
        disposables.clear()
    }

    private fun subscribeToItems() {

        val subscription = App.appComponent.mapAndPhotosSource().observe()
            .map {
                // Only the list is built here; the diff is taken in the consumer below against the
                // items the adapter holds when the list arrives.
                buildItems(it)
            }
            .applyIoMainFlowable()
            .subscribe(
                {
                    // The diff is taken before items is replaced. setItems runs before
                    // dispatchUpdatesTo, so the adapter already holds the new list when the change
                    // notifications arrive.
                    val diff = DiffUtil.calculateDiff(CommonDiffUtil(items, it))
                    this.items = it
                    adapter?.apply {
                        setItems(it)
                        diff.dispatchUpdatesTo(this)
                    }
                },
                { ignore(it) }
            )
        subscription.addTo(disposables)
    }

    /**
     * With a map and two loaded photos, the list is space(app_item_height), map, space, photo,
     * space, photo, space, which makes seven items. Any photo state other than COMPLETE gives one
     * LoadingPhotoVO plus a space instead.
     */
    private fun buildItems(d: MapAndPhotosVO): List<Any> {
        val items = mutableListOf<Any>()
        items.add(HorizontalSpaceVO(R.dimen.app_item_height))
        d.map?.apply {
            val mapItem = MapVO(latLng, zoom, icon)
            mapItem.isSelected = d.expanded
            this@HorizontalListHolder2.mapItem = mapItem
            items.add(mapItem)
            items.add(HorizontalSpaceVO(R.dimen.size_s))
        }

        d.photos?.apply {
            when (state) {
                PhotosVO.LoadState.COMPLETE -> photos?.forEach { photo ->
                    items.add(SecondItemModel(photo))
                    items.add(HorizontalSpaceVO(R.dimen.size_s))
                }
                else -> {
                    items.add(LoadingPhotoVO(d.fineId, state))
                    items.add(HorizontalSpaceVO(R.dimen.size_s))
                }
            }
        }

        return items
    }

    private fun clickItem(id: Int, bundle: Bundle) {
        owner?.invoke(id, bundle)
    }
}
