package app.policy

import app.action.MaybeArgAction
import api.FinesApi
import db.b_2
import db.h_2
import net.eltaria.c0_2
import net.eltaria.x_2
import net.eltaria.y_2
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
     * Only a Data result writes to the database. Progress values pass through unchanged.
     */
    override fun build(params: Params): h_2<UploadState> = uploadPhotoFile(params.policyId, params.file, params.type)
            .u { uploadState ->
                when (uploadState) {
                    is UploadState.Data ->
                        insertPolicy(uploadState.policy).c(h_2.F(uploadState))
                    else ->
                        h_2.F(uploadState)
                }
            }
            .d0(bc.a_2.c())
            .J(fb.a_2.a())

    data class Params(val policyId: Long, val file: File, val type: x_2?)

    /**
     * The image part carries the wrapped body, not the raw one, so the reported progress follows
     * the real upload.
     */
    private fun uploadPhotoFile(policyId: Long, file: File, type: x_2?): h_2<UploadState> {
        val body = c0_2.a.d(file, type)
        val bodyWithProgress = factoryHelper.createWrapper(body)
        val reqId = y_2.c_2.c.b("policyId", policyId.toString())
        val reqImage = y_2.c_2.c.c("image", file.name, bodyWithProgress)

        // With previous 0, a value of 3 keeps 0 and 7 replaces it. 100 always passes, even
        // straight after 98.
        val progressObservable = bodyWithProgress.getProgress()

        // Only report progress after a step of more than 5 or on completion.
        val progressUploadState = progressObservable
                .q(0) { previous, current ->
                    if (current - previous > 5 || current == 100) current else previous
                }
                .j()
                .m { UploadState.Progress(it) }
                .B(db.a_2.LATEST)
                .d0(bc.a_2.c())

        val dataUploadState = api.addPolicyPhoto(reqId, reqImage)
                .r { UploadState.Data(it.policy) }
                .E()
                .d0(bc.a_2.c())

        // Progress and the server result share one stream, and callers tell them apart by
        // UploadState subtype.
        return h_2.H(dataUploadState, progressUploadState)
    }

    /**
     * Removes the cached policy with the same transportId before inserting the new one, as
     * DeletePolicyPhoto does.
     */
    private fun insertPolicy(policy: Policy): b_2 {
        val dao = database.policyDao()
        return dao.deleteByTransportId(policy.transportId)
                .b(dao.insert(policy.toEntity()))
    }

    sealed class UploadState {
        data class Progress(val value: Int) : UploadState()
        data class Data(val policy: Policy) : UploadState()
    }

    companion object
}
