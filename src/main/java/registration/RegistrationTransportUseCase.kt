/*
 * Registers a new transport or edits an existing one for the locally stored profile, and emits the
 * transport's id. The flow first asks the server for the user transfer status and fails if a
 * transfer is running. It then reads the profile id from the database. Next it either adds the
 * transport through the API and caches it (with its STS, if any) locally, or edits an existing
 * transport and attaches an STS by number. run chains these steps in that order and applies
 * applyIoMainSingle to the whole chain.
 */
package registration

import android.content.res.Resources
import api.ApiException
import api.FinesApi
import app.action.SingleArgAction
import app.inject.applyIoMainSingle
import app.inject.removeWhitespace
import io.reactivex.Single
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Error
import ru.syredex.android.common.entities.Sts
import ru.syredex.android.common.network.response.StsResponse
import ru.syredex.android.common.network.response.UserTransferStatusResponse
import ru.syredex.android.profile.entities.Transport
import ru.rostaxes.android.R

class RegistrationTransportUseCase(
    private val api: FinesApi,
    private val database: Database,
    private val resources: Resources,
) : SingleArgAction<RegistrationTransportUseCase.Params, Long>() {

    private fun checkTransferIsRunning(): Single<Boolean> {
        return api.userTransferStatus
            .onErrorResumeNext { Single.just(UserTransferStatusResponse(UserTransferStatusResponse.Status.ERROR)) }
            .map { UserTransferStatusResponse.Status.isRunning(it.status) }
            .flatMap { transferIsRunOrFinished ->
                if (transferIsRunOrFinished) {
                    // When a transfer is running, the chain fails with an ApiException carrying
                    // the localized message, so the profile lookup and all writes are skipped.
                    val errorEntity = Error.errorWithMessage(
                        resources.getString(R.string.registration_user_transfer_is_running),
                    )
                    return@flatMap Single.error<Boolean>(ApiException(errorEntity))
                } else {
                    return@flatMap Single.just(false)
                }
            }
    }

    private fun saveTransport(transport: Transport): Single<Long> {
        return database.transportDao()
            .upsert(transport.toEntity())
            .andThen(Single.just(transport.id))
    }

    private fun saveStsForTransport(sts: Sts): Single<Long> {
        return database.stsDao()
            .upsert(sts.toEntity())
            .andThen(Single.just(sts.transportId))
    }

    private fun getProfileId(): Single<Long> {
        // Takes the first stored profile; -1 marks "no profile", and run checks for it with it <
        // 0.
        return database.profileDao().observeAll().map { it.firstOrNull()?.id ?: -1 }
    }

    private fun updateTransport(carId: Long, number: String, region: String): Single<Transport> {
        return api.updateTransport(carId, number, region, null)
            .map { it.transport }
    }

    private fun addTransport(profileId: Long, grz: String, stsNumber: String?): Single<Long> {
        // grz must be "number region" separated by a space, e.g. "A123BC 77" gives number "A123BC"
        // and region "77"; without a space plate[1] throws.
        val plate = grz.split(" ")
        val number = plate[0]
        val region = plate[1]
        return api.addTransport(profileId, number, region, stsNumber, null)
            .map { it.transport }
            .flatMap { transport ->
                database.transportDao()
                    .upsert(transport.toEntity())
                    .andThen(Single.just(transport))
            }
            .flatMap { transport ->
                transport.sts
                    ?.let { sts ->
                        database.stsDao()
                            .upsert(sts.toEntity())
                            .andThen(Single.just(transport.id))
                    }
                    ?: Single.just(transport.id)
            }
    }

    private fun findTransport(carId: Long, grz: String): Single<Boolean> {
        return database.transportDao()
            .getById(carId)
            .map { Transport(it) }
            .map { it.fullPlate == grz }
    }

    private fun editTransport(carId: Long, grz: String, stsNumber: String?): Single<Long> {
        val plate = grz.split(" ")
        val number = plate[0]
        val region = plate[1]

        // Only the STS is attached when the stored plate already matches
        return findTransport(carId, grz)
            .flatMap { equals ->
                if (equals) {
                    return@flatMap attachStsToTransport(carId, stsNumber)
                }

                // The plate differs, so the server record is updated and the returned transport
                // cached. saveTransport's id is then discarded, and attachStsToTransport supplies
                // the result.
                return@flatMap updateTransport(
                    carId = carId,
                    number = number,
                    region = region,
                )
                    .flatMap(this::saveTransport)
                    .flatMap { attachStsToTransport(carId, stsNumber) }
            }
    }

    private fun addOrUpdateTransport(profileId: Long, params: Params): Single<Long> {
        val (transportId, grz, stsNumber) = params

        // A non-null carId means edit; null means the transport is created under profileId.
        if (transportId != null) {
            return editTransport(transportId, grz, stsNumber)
        }

        return addTransport(profileId, grz, stsNumber)
    }

    private fun fetchStsByNumber(carId: Long, stsNumber: String): Single<StsResponse> {
        // Whitespace is stripped before sending, e.g. "12 34 567890" becomes "1234567890".
        return api.addTransportSts(carId, mapOf("stsNumber" to stsNumber.removeWhitespace()))
    }

    private fun attachStsToTransport(carId: Long, stsNumber: String?): Single<Long> {
        // With no STS number no request is made, and carId is emitted unchanged.
        return stsNumber
            ?.let {
                fetchStsByNumber(carId, it)
                    .map(StsResponse::sts)
                    .flatMap(this::saveStsForTransport)
            }
            ?: Single.just(carId)
    }

    override fun run(params: Params): Single<Long> = checkTransferIsRunning()
        .flatMap { getProfileId() }
        .flatMap {
            if (it < 0) {
                // Turns the -1 sentinel from getProfileId into a failed Single.
                return@flatMap Single.error<Long>(IllegalArgumentException("Profile not found"))
            } else {
                return@flatMap addOrUpdateTransport(profileId = it, params)
            }
        }
        .applyIoMainSingle()

    /**
     * carId is null for a new transport; grz holds the plate as "number region".
     */
    data class Params(
        val carId: Long?,
        val grz: String,
        val stsNumber: String?,
    )
}
