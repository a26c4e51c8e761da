package app.fines.load

import app.zennero.MapAndPhotosData
import cc.b_2
import db.a_2
import db.h_2

/**
 * One subject is shared by every observer and every publish call.
 */
class MapAndPhotosRelay {
    private var subject = b_2.D<MapAndPhotosData>()

    fun observe(): h_2<MapAndPhotosData> {
        return subject.B(a_2.LATEST)
    }

    fun publish(mapAndPhotos: MapAndPhotosData) {
        subject.c(mapAndPhotos)
    }
}
