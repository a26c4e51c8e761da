package sts.sync

import io.reactivex.Single
import io.reactivex.SingleSource
import ru.syredex.android.common.entities.Sts

/**
 * Lets saveSts be passed as a (Sts) -> SingleSource<Sts> step, as in syncTransport.
 */
internal class SaveStsStep(
    private val useCase: AddStsAndOwnerUseCase
) : Function1<Sts, SingleSource<Sts>> {

    override fun invoke(t: Sts): SingleSource<Sts> = useCase.saveSts(t).andThen(Single.just(t))
}
