/*
 * Pairs both branch results and turns the EMPTY_OWNER marker into null, so callers see null when
 * no owner data was sent.
 */
package sts.sync

import io.reactivex.functions.BiFunction
import ru.syredex.android.common.entities.Sts
import ru.syredex.android.profile.entities.TransportOwner

internal class ZipResultCombiner : BiFunction<Sts, TransportOwner, Pair<Sts, TransportOwner?>> {

    override fun apply(t: Sts, u: TransportOwner): Pair<Sts, TransportOwner?> =
        t to if (u == AddStsAndOwnerUseCase.EMPTY_OWNER) null else u
}
