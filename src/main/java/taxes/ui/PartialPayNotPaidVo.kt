package taxes.ui

/**
 * Partial payment card of a tax with no payment yet. It carries no data, so any two are equal.
 */
class PartialPayNotPaidVo {

    override fun equals(other: Any?) = other is PartialPayNotPaidVo

    override fun hashCode() = javaClass.hashCode()

    override fun toString() = "PartialPayNotPaidVo()"
}
