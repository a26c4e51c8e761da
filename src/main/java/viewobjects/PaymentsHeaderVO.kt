package viewobjects

import ru.syredex.android.common.entities.DebtType

/**
 * Header of a group of debt rows: how many of [totalCount] rows are selected, their [amount], and
 * whether the rows are shown under it.
 */
class PaymentsHeaderVO(
    val type: DebtType,
    var selectedCount: Int,
    var totalCount: Int,
    var amount: Long,
    var isExpanded: Boolean = false
)
