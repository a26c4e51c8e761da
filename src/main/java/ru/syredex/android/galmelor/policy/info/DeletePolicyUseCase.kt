/*
 * Deletes a policy in three steps: on the remote source, from the local database by id, and its
 * photo folder on the device. build chains them in that order, so if the remote delete fails, the
 * row and photos are kept. Params must give the same series and number used to name the photo
 * folder, or the folder found by transportFile will not be the one removed.
 */
package ru.syredex.android.galmelor.policy.info

import android.content.Context
import io.reactivex.Completable
import io.reactivex.Single
import app.ext.transportFile
import galmelor.PolicyStatusSource
import app.inject.applySchedulers
import ru.syredex.android.common.database.Database
import app.action.CompletableArgAction

class DeletePolicyUseCase(
    private val context: Context,
    private val policyRepository: PolicyStatusSource,
    private val database: Database,
) : CompletableArgAction<DeletePolicyUseCase.Params>() {

    override fun build(params: Params): Completable {
        // The request is built inside fromCallable, so it is created only on subscription, and any
        // exception becomes an error on the returned Completable instead of being thrown from
        // build.
        return Single.fromCallable { createRequest(params) }
            .flatMapCompletable { policyRepository.delete(it) }
            .andThen(database.galmelorPolicyDao().deleteById(params.policyId))
            .andThen(deletePhotos(params.vehiclePlate, params.series, params.number))
            .applySchedulers()
    }

    private fun createRequest(params: Params): DeleteGalmelorPolicyRequest {
        return DeleteGalmelorPolicyRequest(
            series = params.series,
            number = params.number,
        )
    }

    private fun deletePhotos(vehiclePlate: String, policySeries: String, policyNumber: String): Completable {
        // onErrorComplete means a failure while deleting files never fails the use case after the
        // remote and database steps have succeeded. A false result from deleteRecursively is
        // ignored as well.
        return Completable.fromCallable { deletePhotosBlocking(vehiclePlate, policySeries, policyNumber) }
            .onErrorComplete()
    }

    private fun deletePhotosBlocking(vehiclePlate: String, policySeries: String, policyNumber: String) =
        context.transportFile(vehiclePlate, policySeries, policyNumber).deleteRecursively()

    data class Params(
        val policyId: Long,
        val vehiclePlate: String,
        val series: String,
        val number: String,
    )
}
