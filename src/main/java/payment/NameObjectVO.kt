package payment

import ru.syredex.android.prepay.entity.Person

/** A list row that carries the payer's name. */
interface NameObjectVO {
    val person: Person
}
