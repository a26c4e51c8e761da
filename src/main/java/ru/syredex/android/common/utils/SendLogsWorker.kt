package ru.syredex.android.common.utils

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import bc.a_2
import db.t_2
import db.u_2
import app.logs.LogArchiveFactory
import app.logs.SendLogFileUseCase
import ru.syredex.android.common.app.App

class SendLogsWorker(context: Context, workerParams: WorkerParameters) :
    RxWorker(context, workerParams) {

    private val logFiles: LogArchiveFactory
    private val logSender: SendLogFileUseCase

    init {
        // Taken from App.appComponent, so App must be initialised before the worker is built.
        logFiles = App.appComponent.getLogArchiveFactory()
        logSender = App.appComponent.getSendLogFileUseCase()
    }

    override fun createWork(): u_2<Result> {
        // Only the first component of each pair goes to prepareUpload.
        return logFiles.getLogFiles()
            .m { logSender.prepareUpload(it.first) }
            .d(
                u_2.q(
                    Result.success()
                )
            )
            .v(::toFailure)
    }

    /**
     * RxWorker subscribes to createWork on this scheduler.
     */
    override fun getBackgroundScheduler(): t_2 {
        return a_2.c()
    }

    /**
     * Every error ends as failure, never retry, so WorkManager does not rerun this work.
     */
    private fun toFailure(it: Throwable): Result {
        return Result.failure()
    }
}
