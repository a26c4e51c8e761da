/*
 * Feed list adapter that hands its two-argument listener to DelegateAdapter and registers four
 * model classes, each paired with a holder constructor reference.
 */
package app.feed

import adapter.delegate.DelegateAdapter
import app.zennero.LoadingPhotoHolder
import app.zennero.LoadingPhotoVO
import app.zennero.MapItemHolder
import app.zennero.MapVO
import app.zennero.PhotoHolder
import app.zennero.SecondItemModel
import app.ui.items.HorizontalSpaceAdapterDelegate
import app.ui.items.HorizontalSpaceVO

class FeedAdapter(listener: (Any?, Any?) -> Unit) : DelegateAdapter(listener) {

    init {
        // Each pair links a model class with the holder constructor passed for it.
        registerTypes(
            MapVO::class to ::MapItemHolder,
            SecondItemModel::class to ::PhotoHolder,
            HorizontalSpaceVO::class to ::HorizontalSpaceAdapterDelegate,
            LoadingPhotoVO::class to ::LoadingPhotoHolder
        )
    }
}
