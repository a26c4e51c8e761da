/*
 * Reads an STS and the owners of its transport from the local database and returns them as a pair.
 * The work runs on the io scheduler and the result is delivered on the main thread.
 */
package sts.sync

import app.action.SingleArgAction
import app.transport.data.TransportOwnerEntity
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import app.scheduling.MainThreadSchedulers
import kotlin.collections.toList
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Sts
import ru.syredex.android.profile.entities.TransportOwner

class StsWithOwnersUseCase(
    private val database: Database
) : SingleArgAction<Long, Pair<Sts, List<TransportOwner>>>() {

    override fun build(carId: Long): Single<Pair<Sts, List<TransportOwner>>> {
        // The argument goes to stsDao().getById, but the owners are looked up by the loaded STS's
        // transportId and not by that argument.
        return loadFirstSts(carId)
            .flatMap { sts ->
                loadOwnersByCarId(sts.transportId)
                    .map { owners -> sts to owners.map(::TransportOwner).toList() }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
    }

    private fun loadFirstSts(carId: Long): Single<Sts> {
        return database.stsDao()
            .getById(carId)
            .map { Sts(it.first()) }
    }

    private fun loadOwnersByCarId(carId: Long): Single<List<TransportOwnerEntity>> {
        return database.transportOwnerDao().getByCarId(carId)
    }
}
