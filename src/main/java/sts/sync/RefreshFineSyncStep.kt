package sts.sync

import db.u_2
import db.y_2
import ru.syredex.android.common.entities.Sts

/**
 * Wraps refreshFineSync as a step taking the Sts, which it does not read.
 */
internal class RefreshFineSyncStep(
    private val useCase: AddStsAndOwnerUseCase
) : Function1<Sts, y_2<Sts>> {

    override fun invoke(t: Sts): y_2<Sts> = useCase.refreshFineSync().d(u_2.q(t))
}
