/*
 * Shows detail items of many types in one RecyclerView list, mapping each item class to a holder
 * constructor. New lists enter through submitList and pass through an RxJava pipeline. The
 * pipeline diffs each list against the adapter's current items with ItemsDiffCallback, pairs the
 * diff with its list, and applies both on the main thread. It then asks for the next list.
 */
package app.feed

import adapter.delegate.DelegateAdapter
import androidx.recyclerview.widget.DiffUtil
import app.zennero.AddressHolder
import app.zennero.OffenceLocationVo as AddressItem
import app.zennero.DateAndUinHolder
import app.zennero.DateAndUinVo
import app.zennero.DescriptionHolder
import app.zennero.DescriptionVo
import app.zennero.DocumentsVO as Documents
import app.zennero.DisputeHolder
import app.zennero.DisputeVO as DisputeItem
import app.zennero.ErrorHolder
import app.zennero.ErrorItem
import app.zennero.FineHeaderHolder
import app.zennero.HeaderLoadingVO
import app.zennero.HeaderLoadingHolder
import app.zennero.HeaderVo
import app.zennero.HorizontalListHolder
import app.zennero.HorizontalListHolder2
import app.zennero.InsuranceHolder
import app.zennero.InsuranceVo as InsuranceItem
import app.zennero.KeyValueHolder
import app.zennero.KeyValueVo
import app.zennero.LoadingHolder
import fines.list.LoadingItem
import app.zennero.MapAndPhotosVO
import app.zennero.MapHolder
import app.zennero.MapVO
import app.zennero.MoveToPaidHolder
import app.zennero.MoveToPaidVo
import app.zennero.TitleVO
import app.zennero.TitleHolder
import app.inject.ignore
import app.ui.items.EdgeAdapterDelegate
import app.ui.items.SpaceVO

class DetailsAdapter(
    listener: (action: Int, args: android.os.Bundle) -> Unit
) : DelegateAdapter(listener) {
    private var subject = io.reactivex.subjects.PublishSubject.create<List<Any>>()
    private var disposable: io.reactivex.disposables.Disposable? = null

    init {
        registerTypes(
            HeaderVo::class to ::FineHeaderHolder,
            DateAndUinVo::class to ::DateAndUinHolder,
            TitleVO::class to ::TitleHolder,
            DescriptionVo::class to ::DescriptionHolder,
            KeyValueVo::class to ::KeyValueHolder,
            MoveToPaidVo::class to ::MoveToPaidHolder,
            MapAndPhotosVO::class to ::HorizontalListHolder2,
            MapVO::class to ::MapHolder,
            SpaceVO::class to ::EdgeAdapterDelegate,
            AddressItem::class to ::AddressHolder,
            Documents::class to ::HorizontalListHolder,
            InsuranceItem::class to ::InsuranceHolder,
            HeaderLoadingVO::class to ::HeaderLoadingHolder,
            LoadingItem::class to ::LoadingHolder,
            ErrorItem::class to ::ErrorHolder,
            DisputeItem::class to ::DisputeHolder
        )
        bindDiffing()
    }

    // Diffs are computed off the main thread and applied one at a time
    private fun bindDiffing() {
        // BackpressureStrategy.LATEST keeps only the newest waiting list. If several lists arrive
        // while one is still being diffed or applied, those in between are dropped; for example,
        // submitting A, B and C quickly can render A and then C.
        disposable = subject.toFlowable(io.reactivex.BackpressureStrategy.LATEST)
            .map { newItems ->
                DiffResult(DiffUtil.calculateDiff(ItemsDiffCallback(items, newItems)), newItems)
            }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread(), false, 1)
            .subscribeWith(object : io.reactivex.subscribers.DisposableSubscriber<DiffResult>() {
                // An error ends the subscription, so later submitList calls no longer reach the
                // adapter.
                override fun onError(error: Throwable) {
                    ignore(error)
                }

                // Demand starts at one result, and onNext asks for one more only after applying
                // its result, so results are applied strictly one by one.
                override fun onStart() {
                    request(1L)
                }

                // Sends the notifications of a diff computed against the old items, then installs
                // the list that diff was made for.
                override fun onNext(result: DiffResult) {
                    dispatchDiff(result.diffResult)
                    setItems(result.list)
                    request(1L)
                }

                override fun onComplete() {}
            })
    }

    private fun dispatchDiff(it: DiffUtil.DiffResult) {
        it.dispatchUpdatesTo(this)
    }

    /**
     * The list is diffed against whatever items are current when its turn comes, not when it was
     * submitted. It is skipped if a newer list overtakes it.
     */
    fun submitList(list: List<Any>) {
        subject.onNext(list)
    }

    companion object

    /**
     * Keeps a diff together with the list it was computed for, so onNext installs exactly that
     * list.
     */
    internal class DiffResult(
        val diffResult: DiffUtil.DiffResult,
        val list: List<Any>
    )
}
