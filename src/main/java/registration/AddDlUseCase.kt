/*
 * Registers a driver license number for the user as a chain of reactive steps, where each step
 * starts only after the previous one succeeds. First it stops if the server reports the user
 * transfer as running or finished. Then it removes a car, gets the profile document and sends the
 * license number to the API under that document's id. Finally it stores the returned license
 * locally and emits its id.
 */
package registration

import android.content.res.Resources
import api.ApiException
import api.FinesApi
import app.action.SingleArgAction
import app.di.presenters.ProfileDocumentRepository
import app.inject.applyIoMainSingle
import app.transport.TransportEntity
import io.reactivex.Completable
import io.reactivex.Single
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Dl
import ru.syredex.android.common.entities.Error
import ru.syredex.android.common.network.response.UserTransferStatusResponse
import ru.syredex.android.profile.entities.ProfileDocument
import ru.rostaxes.android.R

class AddDlUseCase(
    private val api: FinesApi,
    private val resources: Resources,
    private val database: Database,
    private val getOrCreateProfileDocumentUseCase: ProfileDocumentRepository
) : SingleArgAction<AddDlUseCase.Params, Long>() {

    override fun build(params: Params): Single<Long> =
        checkUserTransferStatus()
            .flatMap { removeCarIfExists(params) }
            .flatMap { getOrCreateProfileDocument() }
            .flatMap { addDl(it.id, params.number) }
            .flatMap { saveDl(it) }
            .applyIoMainSingle()

    /**
     * A failed status request is replaced by a response with status ERROR, so a network failure
     * here is judged by isRunOrFinished instead of failing the chain.
     */
    private fun checkUserTransferStatus(): Single<Boolean> = api.getUserTransferStatus()
        .onErrorResumeNext { _: Throwable ->
            Single.just(
                UserTransferStatusResponse(
                    status = UserTransferStatusResponse.Status.ERROR
                )
            )
        }
        .map { UserTransferStatusResponse.Status.isRunOrFinished(it.status) }
        .flatMap { transferIsRunOrFinished ->
            if (transferIsRunOrFinished) {
                val message = resources.getString(R.string.registration_user_transfer_is_running)
                // This error carries a localized message and skips every later step, so nothing is
                // deleted or added.
                Single.error(ApiException(Error.errorWithMessage(message)))
            } else {
                Single.just(false)
            }
        }

    private fun getOrCreateProfileDocument(): Single<ProfileDocument> =
        getOrCreateProfileDocumentUseCase.loadDocument()

    private fun removeCarIfExists(params: Params): Single<Params> = Single.fromCallable { params }
        .flatMap {
            // When isIgnoreAddedCar is true, no car is touched at all.
            if (params.isIgnoreAddedCar) {
                Single.just(params)
            } else {
                val carIdToDelete = params.carId
                // A known carId is deleted directly, and a failure there fails the whole chain,
                // unlike searchAndRemoveCar. A null carId falls back to the search.
                val miviVex = if (carIdToDelete != null) {
                    deleteCar(carIdToDelete).andThen(Single.just(params))
                } else {
                    null
                }

                miviVex
                    ?: searchAndRemoveCar(params)
            }
        }

    // Removes the first stored transport; on no transport or any failure the params pass through unchanged.
    private fun searchAndRemoveCar(params: Params): Single<Params> = database.transportDao()
        .getAll()
        .map { transports: List<TransportEntity> ->
            transports.map { transportEntity: TransportEntity ->
                transportEntity.id
            }.first()
        }
        .flatMap { transportId: Long ->
            deleteCar(transportId).andThen(Single.just(params))
        }
        .onErrorResumeNext(Single.just(params))

    /**
     * The local row is removed only after the API deletion completes, so a remote failure leaves
     * the local row in place.
     */
    private fun deleteCar(carId: Long): Completable = api.deleteTransport(carId)
        .andThen(database.transportDao().deleteById(carId))

    private fun addDl(profileDocumentId: Long, dlNumber: String): Single<Dl> =
        api.addDriverLicense(profileDocumentId, dlNumber)
            .map { it.dl }

    private fun saveDl(dl: Dl): Single<Long> {
        val dlEntity = dl.toEntity()
        // The emitted id comes from the API's Dl, not from the upsert.
        return database.dlDao()
            .upsert(dlEntity)
            .andThen(Single.just(dl.id))
    }

    data class Params(
        val carId: Long?,
        val number: String,
        val isIgnoreAddedCar: Boolean
    )
}
