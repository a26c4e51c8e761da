/*
 * After saveOwner completes, the same owner is emitted, so addTransport yields the saved owner; if
 * the write fails, the zipped result fails.
 */
package sts.sync

import io.reactivex.Single
import io.reactivex.SingleSource
import ru.syredex.android.profile.entities.TransportOwner

/**
 * Lets saveOwner be passed as a (TransportOwner) -> SingleSource<TransportOwner> step.
 */
internal class SaveOwnerStep(
    private val useCase: AddStsAndOwnerUseCase
) : Function1<TransportOwner, SingleSource<TransportOwner>> {

    override fun invoke(t: TransportOwner): SingleSource<TransportOwner> =
        useCase.saveOwner(t).andThen(Single.just(t))
}
