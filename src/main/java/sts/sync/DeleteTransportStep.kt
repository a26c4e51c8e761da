package sts.sync

import db.u_2
import db.y_2
import ru.syredex.android.common.entities.Sts

/**
 * Holds transportId so the step needs only the Sts when invoked.
 */
internal class DeleteTransportStep(
    private val transportId: Long,
    private val useCase: AddStsAndOwnerUseCase
) : Function1<Sts, y_2<Sts>> {

    override fun invoke(t: Sts): y_2<Sts> = useCase.deleteTransport(transportId).d(u_2.q(t))
}
