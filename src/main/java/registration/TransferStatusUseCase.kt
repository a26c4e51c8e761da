package registration

import api.FinesApi
import app.action.MaybeArgAction
import app.inject.applySchedulers
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import ru.syredex.android.common.network.response.UserTransferStatusResponse
import java.util.concurrent.TimeUnit

/**
 * Юзкейс получения статуса переноса регистрации.
 */
class TransferStatusUseCase(
    private val api: FinesApi
) : MaybeArgAction<TransferStatusUseCase.Params, UserTransferStatusResponse>() {

    companion object

    data class Params(
        val id: Int,
        val code: String
    )

    /**
     * Starts the transfer only when the first status check does not report it as running or
     * finished, then polls the status. Polling never completes by itself, so it runs until the
     * subscriber disposes.
     */
    override fun build(params: Params): Flowable<UserTransferStatusResponse> {
        // Ошибка получения статуса превращается в ответ со статусом ERROR
        val sf = api.userTransferStatus.onErrorResumeNext { _: Throwable ->
            Single.just(UserTransferStatusResponse(UserTransferStatusResponse.Status.ERROR))
        }
        val so = sf.map { UserTransferStatusResponse.Status.isRunOrFinished(it.status) }
        /**
         * Polling errors are not turned into ERROR the way the first check's are, so one failed
         * poll ends the stream.
         */
        val su = so.flatMapCompletable { transferIsRunOrFinished ->
            // Если процесс переноса не был запущен ранее, то запускаем его
            if (transferIsRunOrFinished) Completable.complete()
            else api.startUserTransfer(params.id, params.code)
        }.andThen(
            // Запускаем прогрессив на получения статуса переноса:
            // первый запрос с задержкой 1 с, следующие - с интервалом 5 с.
            Observable.interval(1, 5, TimeUnit.SECONDS)
                .flatMapSingle { api.userTransferStatus }
        )
        // The status stream is handed out as the Flowable the action base works with.
        return su.toFlowable(BackpressureStrategy.LATEST)
            .applySchedulers()
    }
}
