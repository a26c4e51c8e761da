package sts.sync

import ib.b_2
import ru.syredex.android.common.entities.Sts
import ru.syredex.android.profile.entities.TransportOwner

internal class ZipResultCombiner : b_2<Sts, TransportOwner, Pair<Sts, TransportOwner?>> {

    /**
     * Compared with ==, so the EMPTY_OWNER instance itself always maps to null.
     */
    override fun apply(t: Sts, u: TransportOwner): Pair<Sts, TransportOwner?> =
        t to if (u == AddStsAndOwnerUseCase.EMPTY_OWNER) null else u
}
