/*
 * Row model with a person, debt type and warning text, selectable by the user.
 */
package payment

import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.prepay.entity.Person

class SelectableDebtItem(override val person: Person, val paymentType: DebtType, val cautionText: String) : NameObjectVO { var isSelected = false }
