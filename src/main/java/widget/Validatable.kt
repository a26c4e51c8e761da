package widget

/**
 * A block whose check is isValid().
 */
interface Validatable : Checkable {

    fun isValid(): Boolean

    override val isChecked: Boolean
        get() = isValid()
}
