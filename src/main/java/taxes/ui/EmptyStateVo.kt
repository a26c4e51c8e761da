package taxes.ui

/**
 * Row shown when a united tax has nothing to list. It carries no data, so any two are equal.
 */
class EmptyStateVo {

    override fun equals(other: Any?) = other is EmptyStateVo

    override fun hashCode() = javaClass.hashCode()

    override fun toString() = "EmptyStateVo()"
}
