/*
 * Runs refreshFineSync, then re-emits the incoming Sts so the chain keeps it; a failure stops the
 * chain.
 */
package sts.sync

import io.reactivex.Single
import io.reactivex.SingleSource
import ru.syredex.android.common.entities.Sts

internal class RefreshFineSyncStep(
    private val useCase: AddStsAndOwnerUseCase
) : Function1<Sts, SingleSource<Sts>> {

    override fun invoke(t: Sts): SingleSource<Sts> = useCase.refreshFineSync().andThen(Single.just(t))
}
