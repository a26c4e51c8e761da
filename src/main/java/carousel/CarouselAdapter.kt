package carousel

import android.os.Bundle
import recycler.ItemAdapter

class CarouselAdapter(
    listener: (Any, Bundle) -> Unit
) : ItemAdapter(listener) {

    init {
        // Each item class is mapped to the holder constructor that renders it inside the carousel.
        typeStore.add(CarouselItemVO::class to ::CarouselItemViewHolder)
        typeStore.add(CarouselItemLoader::class to ::CarouselItemLoaderHolder)
        typeStore.add(CarouselItemErrorItem::class to ::CarouselItemErrorHolder)
    }
}
