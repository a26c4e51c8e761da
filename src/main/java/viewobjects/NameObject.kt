package viewobjects

import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.prepay.entity.Person

/**
 * The payer's name row of the prepay list, editable ([NameVO]) or already filled ([FilledNameVO]).
 */
interface NameObject {
    val person: Person
    val debtType: DebtType
    val caution: String?
}
