/*
 * A WorkManager worker that uploads the push token through the repository taken from the app
 * component. enqueue schedules a single run, with the token and provider as input when they are
 * given. createWork reads those inputs, falling back to an empty token and the FIREBASE provider.
 * A blank token leads to getAndSendToken; otherwise compareAndSendToken runs with the given
 * values. Completion gives success, and any error gives failure, so this code never asks
 * WorkManager to retry.
 */
package ru.syredex.android.common.notification

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.RxWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ru.syredex.android.common.app.App

/** Воркер на upload текущего токена. */
class SendTokenWorker(context: Context, workerParams: WorkerParameters) :
  RxWorker(context, workerParams) {

  /**
   * Taken from App.appComponent when the worker is created, so the component must already exist by
   * then.
   */
  private val tokenRepository
      = App.appComponent.pushTokenRepository()

  companion object {
    fun enqueue(context: Context, data: NotificationModel.TokenData? = null) {
      val request = OneTimeWorkRequest.Builder(SendTokenWorker::class.java)
      // Without data the request has no input, so createWork sees an empty token and takes the
      // getAndSendToken path.
      if (data != null) {
        val data = Data.Builder()
            .putString("token", data.token)
            .putInt("provider", data.provider.value)
            .build()
        request.setInputData(data)
      }
      WorkManager.getInstance(context)
          .enqueue(request.build())
    }
  }

  private fun sendToken(token: String, provider: Int): Single<Result> =
      Single.fromCallable { isEmptyToken(token) }
          .flatMapCompletable {
            if (it) {
              tokenRepository.getAndSendToken()
            } else {
              tokenRepository.compareAndSendToken(token, provider)
            }
          }
          .andThen(Single.just(Result.success()))
          .onErrorReturn { failureResult(it) }

  /**
   * isBlank also treats a token made only of whitespace as empty.
   */
  private fun isEmptyToken(token: String): Boolean {
    return token.isBlank()
  }

  private fun failureResult(error: Throwable): Result {
    return Result.failure()
  }

  override fun createWork(): Single<Result> {
    val token: String = inputData.getString("token") ?: ""
    val provider: Int = inputData.getInt(
        "provider", NotificationModel.Provider.FIREBASE.value
    )
    return sendToken(token, provider)
  }

  /**
   * The Single is subscribed on the io scheduler, so repository calls run on an I/O thread.
   */
  override fun getBackgroundScheduler(): Scheduler {
    return Schedulers.io()
  }
}
