/*
 * Broadcasts MapAndPhotosVO values to current subscribers only, with no replay; a slow Flowable
 * consumer keeps just the latest value.
 */
package app.fines.load

import app.zennero.MapAndPhotosVO
import io.reactivex.subjects.PublishSubject
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

class MapAndPhotosRelay {
    private var subject = PublishSubject.create<MapAndPhotosVO>()

    fun observe(): Flowable<MapAndPhotosVO> {
        return subject.toFlowable(BackpressureStrategy.LATEST)
    }

    fun publish(mapAndPhotos: MapAndPhotosVO) {
        subject.onNext(mapAndPhotos)
    }
}
