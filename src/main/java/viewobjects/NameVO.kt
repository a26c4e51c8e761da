package viewobjects

import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.prepay.entity.Person

/** The editable name row; [isError] marks a name that failed validation. */
class NameVO(
    override val person: Person,
    override val debtType: DebtType,
    override val caution: String?
) : NameObject {
    var isError: Boolean = false
}
