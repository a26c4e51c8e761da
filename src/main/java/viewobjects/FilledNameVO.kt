package viewobjects

import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.prepay.entity.Person

/** The name row of a payer whose name is already valid; a click turns it into a [NameVO]. */
class FilledNameVO(
    override val person: Person,
    override val debtType: DebtType,
    override val caution: String?
) : NameObject
