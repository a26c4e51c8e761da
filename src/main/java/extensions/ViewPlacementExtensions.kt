package extensions

import android.view.View

/**
 * Moves this view so that its top edge sits [offsetY] pixels below the bottom edge of [anchor].
 * Both views must already be laid out; the position is taken relative to this view's parent.
 */
fun View.placeUnder(anchor: View, offsetY: Int = 0) {
    val anchorLocation = IntArray(2)
    anchor.getLocationInWindow(anchorLocation)
    val parentLocation = IntArray(2)
    (parent as? View)?.getLocationInWindow(parentLocation)
    y = (anchorLocation[1] - parentLocation[1] + anchor.height + offsetY).toFloat()
}
