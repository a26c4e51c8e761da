package widget

/**
 * A block that is checked when all its items are of the types it knows.
 */
interface HasOnlyKnownItems : Checkable {

    fun hasOnlyKnownItems(): Boolean

    override val isChecked: Boolean
        get() = hasOnlyKnownItems()
}
