package rectangle

import android.os.Bundle
import recycler.ItemAdapter

/**
 * Showcase cards: one holder per card shape. A tap reports the card and its action under "action".
 */
class ShowcaseAdapter(listener: (item: Any, args: Bundle) -> Unit) : ItemAdapter(listener) {

    init {
        typeStore.add(HorizontalRectangle::class to ::HorizontalRectangleHolder)
        typeStore.add(VerticalRectangleVO::class to ::VerticalRectangleHolder)
        typeStore.add(SquareRectangle::class to ::SquareRectangleHolder)
    }
}
