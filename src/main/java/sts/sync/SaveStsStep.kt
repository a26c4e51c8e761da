package sts.sync

import db.u_2
import db.y_2
import ru.syredex.android.common.entities.Sts

/**
 * Lets saveSts be passed as a (Sts) -> y_2<Sts> step, as in syncTransport.
 */
internal class SaveStsStep(
    private val useCase: AddStsAndOwnerUseCase
) : Function1<Sts, y_2<Sts>> {

    override fun invoke(t: Sts): y_2<Sts> = useCase.saveSts(t).d(u_2.q(t))
}
