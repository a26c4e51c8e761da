/*
 * Background worker that collects log files and prepares each one for upload, reporting success
 * once all are prepared. It takes its dependencies from the app component when it is built, and
 * the work runs on the io scheduler.
 */
package ru.syredex.android.common.utils

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import io.reactivex.schedulers.Schedulers
import io.reactivex.Scheduler
import io.reactivex.Single
import app.logs.LogArchiveFactory
import app.logs.SendLogFileUseCase
import ru.syredex.android.common.app.App

class SendLogsWorker(context: Context, workerParams: WorkerParameters) :
    RxWorker(context, workerParams) {

    private val logFiles: LogArchiveFactory
    private val logSender: SendLogFileUseCase

    init {
        logFiles = App.appComponent.getLogArchiveFactory()
        logSender = App.appComponent.getSendLogFileUseCase()
    }

    override fun createWork(): Single<Result> {
        return logFiles.getLogFiles()
            .flatMapCompletable { logSender.prepareUpload(it.first) }
            .andThen(
                Single.just(
                    Result.success()
                )
            )
            .onErrorReturn(::toFailure)
    }

    override fun getBackgroundScheduler(): Scheduler {
        return Schedulers.io()
    }

    private fun toFailure(error: Throwable): Result {
        return Result.failure()
    }
}
