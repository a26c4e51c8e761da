/*
 * Uploads a file to sendClientLogs as a multipart form part named logs, keeping the file's own
 * name. factoryHelper wraps the request body inside fromCallable, so that work starts only on
 * subscription; run adds the IO/main scheduling and prepareUpload does not.
 */
package app.logs

import app.action.CompletableArgAction
import api.FinesApi
import io.reactivex.Completable
import io.reactivex.Single
import app.inject.ServiceFactory
import app.inject.applyIoMainCompletable
import java.io.File
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

internal class SendLogFileUseCase(
    private val apiService: FinesApi,
    private val factoryHelper: ServiceFactory
) : CompletableArgAction<File>() {

    override fun run(params: File): Completable {
        return prepareUpload(params).applyIoMainCompletable()
    }

    fun prepareUpload(params: File): Completable {
        return uploadFile(params)
    }

    private fun uploadFile(file: File): Completable {
        return Single.fromCallable { factoryHelper.createWrapper(file.asRequestBody()) }
            .flatMapCompletable { multipartBody ->
                apiService.sendClientLogs(
                    MultipartBody.Part.createFormData(
                        NAME,
                        file.name,
                        multipartBody
                    )
                )
            }
    }

    companion object {
        /**
         * Form field name under which the server receives the uploaded file.
         */
        private const val NAME = "logs"
    }

}
