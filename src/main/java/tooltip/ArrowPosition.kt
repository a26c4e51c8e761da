package tooltip

/** Which edge of a tooltip carries the arrow pointing at its anchor. */
enum class ArrowPosition {
    /** The arrow is on the top edge: the tooltip sits under the anchor. */
    TOP
}
