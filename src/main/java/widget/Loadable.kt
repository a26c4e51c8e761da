package widget

/**
 * A block that is checked when all its items can be loaded (items or their loaders).
 */
interface Loadable : Checkable {

    val isLoaded: Boolean

    override val isChecked: Boolean
        get() = isLoaded
}
