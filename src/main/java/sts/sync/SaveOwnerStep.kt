package sts.sync

import db.u_2
import db.y_2
import ru.syredex.android.profile.entities.TransportOwner

/**
 * Lets saveOwner be passed as a (TransportOwner) -> y_2<TransportOwner> step.
 */
internal class SaveOwnerStep(
    private val useCase: AddStsAndOwnerUseCase
) : Function1<TransportOwner, y_2<TransportOwner>> {

    override fun invoke(t: TransportOwner): y_2<TransportOwner> =
        useCase.saveOwner(t).d(u_2.q(t))
}
