package taxitems

/**
 * Row shown in place of a context offer when the page has no united taxes. It carries no data, so
 * any two are equal.
 */
class AppRateItem {

    override fun equals(other: Any?) = other is AppRateItem

    override fun hashCode() = javaClass.hashCode()

    override fun toString() = "AppRateItem()"
}
