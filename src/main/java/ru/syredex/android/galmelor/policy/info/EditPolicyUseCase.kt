/*
 * Edits a policy's series, number and expiration date. It sends the change to the API first, then
 * writes the updated row to the local database. Last, it moves the photo folder from the old
 * series and number to the new ones. Because the steps run in that order, an API error leaves both
 * the database and the folder unchanged. The folder move is best-effort.
 */
package ru.syredex.android.galmelor.policy.info

import android.content.Context
import io.reactivex.Completable
import app.ext.transportFile
import policy.model.OsagoPolicy2 as GalmelorPolicy
import app.inject.DateUtils
import app.inject.applySchedulers
import ru.syredex.android.common.database.Database
import app.action.CompletableArgAction
import api.FinesApi

class EditPolicyUseCase(
    private val context: Context,
    private val database: Database,
    private val api: FinesApi,
) : CompletableArgAction<EditPolicyUseCase.Params>() {

    override fun build(params: Params): Completable {
        // The edit request is built when build is called, not on subscription, so an exception
        // from formatting the date is thrown from build itself.
        val editRequest = params.toEditRequest()
        return api.editGalmelorPolicy(editRequest)
            .andThen(database.galmelorPolicyDao().update(params.toPolicyEntity()))
            .andThen(renamePhotoDirectory(params))
            .applySchedulers()
    }

    private fun renamePhotoDirectory(params: Params): Completable {
        return Completable.fromCallable { renamePhotoDirectoryBlocking(params) }
            .onErrorComplete()
    }

    private fun renamePhotoDirectoryBlocking(params: Params): Boolean {
        // The old folder is found from oldPolicy's series and number, so the caller must pass the
        // policy as it was before the edit.
        val oldPhotosDir = with(params) {
            context.transportFile(vehiclePlate, oldPolicy.series, oldPolicy.number)
        }
        val newPhotosDir = with(params) {
            context.transportFile(vehiclePlate, newSeries, newNumber)
        }
        // renameTo returning false, for example when the old folder is missing, still completes
        // normally.
        return oldPhotosDir.renameTo(newPhotosDir)
    }

    /**
     * copy keeps every other field of oldPolicy, such as rsaId, so the stored row stays the same
     * record with only these three values replaced.
     */
    private fun Params.toPolicyEntity(): GalmelorPolicy = oldPolicy.copy(
        series = newSeries,
        number = newNumber,
        expirationDate = newExpirationDate,
    )

    /**
     * rsaId comes from the old policy because the edit may change series and number but not that
     * id.
     */
    private fun Params.toEditRequest(): EditGalmelorPolicyRequest = EditGalmelorPolicyRequest(
        rsaId = oldPolicy.rsaId,
        series = newSeries,
        number = newNumber,
        vehiclePlate = vehiclePlate,
        expirationDate = DateUtils.formatDate(newExpirationDate, "yyyy-MM-dd"),
    )

    data class Params(
        val vehiclePlate: String,
        val oldPolicy: GalmelorPolicy,
        val newSeries: String,
        val newNumber: String,
        val newExpirationDate: Long,
    )
}
