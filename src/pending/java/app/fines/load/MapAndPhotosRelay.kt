package app.fines.load

import app.zennero.MapAndPhotosData
import io.reactivex.subjects.PublishSubject
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

/**
 * One subject is shared by every observer and every publish call.
 */
class MapAndPhotosRelay {
    private var subject = PublishSubject.create<MapAndPhotosData>()

    fun observe(): Flowable<MapAndPhotosData> {
        return subject.toFlowable(BackpressureStrategy.LATEST)
    }

    fun publish(mapAndPhotos: MapAndPhotosData) {
        subject.onNext(mapAndPhotos)
    }
}
