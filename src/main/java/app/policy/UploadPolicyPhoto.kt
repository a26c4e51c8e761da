/*
 * Uploads a policy photo as a multipart request and streams its state. Throttled percent progress
 * from a wrapped request body is merged with the updated policy the server returns. That policy
 * replaces the cached row for its transport before it is emitted.
 */
package app.policy

import app.action.MaybeArgAction
import api.FinesApi
import io.reactivex.Completable
import io.reactivex.Flowable
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.MediaType
import okhttp3.MultipartBody
import app.inject.ServiceFactory
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Policy
import java.io.File

class UploadPolicyPhoto(
        private val api: FinesApi,
        private val database: Database,
        private val factoryHelper: ServiceFactory
) : MaybeArgAction<UploadPolicyPhoto.Params, UploadPolicyPhoto.UploadState>() {

    /**
     * Progress items pass through unchanged, while Data is emitted only after its database write
     * completes.
     */
    override fun build(params: Params): Flowable<UploadState> = uploadPhotoFile(params.policyId, params.file, params.type)
            .flatMap { uploadState ->
                when (uploadState) {
                    is UploadState.Data ->
                        insertPolicy(uploadState.policy).andThen(Flowable.just(uploadState))
                    else ->
                        Flowable.just(uploadState)
                }
            }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

    data class Params(val policyId: Long, val file: File, val type: MediaType?)

    private fun uploadPhotoFile(policyId: Long, file: File, type: MediaType?): Flowable<UploadState> {
        val body = file.asRequestBody(type)
        // The wrapper from ServiceFactory exposes a progress observable for the body while it is
        // sent, so the image part must use it rather than the raw body.
        val bodyWithProgress = factoryHelper.createWrapper(body)
        val reqId = MultipartBody.Part.createFormData("policyId", policyId.toString())
        val reqImage = MultipartBody.Part.createFormData("image", file.name, bodyWithProgress)

        // For readings 3, 7, 12 and 100, scan yields 0, 0, 7, 7 and 100, since 3 and 12 are not
        // more than 5 above the last kept value; distinctUntilChanged then leaves 0, 7 and 100.
        val progressObservable = bodyWithProgress.getProgressObservable()

        // Only report progress after a step of more than 5 or on completion.
        val progressUploadState = progressObservable
                .scan(0) { previous, current ->
                    if (current - previous > 5 || current == 100) current else previous
                }
                .distinctUntilChanged()
                .map { UploadState.Progress(it) }
                .toFlowable(io.reactivex.BackpressureStrategy.LATEST)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())

        // The merge completes only when both the request and the progress observable complete.
        val dataUploadState = api.uploadPolicyPhoto(reqImage, reqId)
                .map { UploadState.Data(it.policy) }
                .toFlowable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())

        return Flowable.merge(dataUploadState, progressUploadState)
    }

    private fun insertPolicy(policy: Policy): Completable {
        val dao = database.policyDao()
        // Deleting by transport id first clears any other cached row for the same transport.
        return dao.deleteByTransportId(policy.transportId)
                .andThen(dao.upsert(policy.toEntity()))
    }

    /**
     * Progress carries the throttled percent, and Data carries the policy returned by the server.
     */
    sealed class UploadState {
        data class Progress(val value: Int) : UploadState()
        data class Data(val policy: Policy) : UploadState()
    }

    companion object
}
