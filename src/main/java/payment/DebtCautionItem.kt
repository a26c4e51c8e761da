/*
 * Row model that pairs a person and a debt type with a warning text.
 */
package payment

import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.prepay.entity.Person

class DebtCautionItem(override val person: Person,
                      val paymentType: DebtType,
                      val cautionText: String) : NameObjectVO
