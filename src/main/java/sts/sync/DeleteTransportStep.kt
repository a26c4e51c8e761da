/*
 * Runs deleteTransport for the captured transportId, then re-emits the same Sts unchanged; an
 * error stops the chain.
 */
package sts.sync

import io.reactivex.Single
import io.reactivex.SingleSource
import ru.syredex.android.common.entities.Sts

internal class DeleteTransportStep(
    private val transportId: Long,
    private val useCase: AddStsAndOwnerUseCase
) : Function1<Sts, SingleSource<Sts>> {

    override fun invoke(t: Sts): SingleSource<Sts> = useCase.deleteTransport(transportId).andThen(Single.just(t))
}
