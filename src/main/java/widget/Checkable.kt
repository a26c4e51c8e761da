package widget

/**
 * A block widget that checks its nested items: isChecked is false when the block holds an item
 * type it cannot show. WidgetListRepository rejects a widget list with an unchecked block.
 */
interface Checkable {
    val isChecked: Boolean
}
