package widget

/**
 * The grid block: checked when it holds only grid items and their loaders.
 */
interface ContentWidget : Checkable {

    fun hasOnlyGridItems(): Boolean

    override val isChecked: Boolean
        get() = hasOnlyGridItems()
}
