/*
 * Posts a custom popup survey result through FinesApi as a Completable. The request runs on the IO
 * scheduler, and completion or error is delivered on the Android main thread.
 */
package ru.syredex.android.main.usecases

import api.FinesApi
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import app.action.CompletableArgAction

class SendCustomPopupSurveyResultUseCase constructor(
    private val api: FinesApi
) : CompletableArgAction<SendCustomPopupSurveyResultUseCase.SurveyResult>() {

    override fun run(arg: SurveyResult): Completable {
        return sendSurveyResult(arg)
    }

    fun sendSurveyResult(params: SurveyResult): Completable = api.sendCustomPopupSurveyResult(params)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * Serialized with the JSON keys id and results, where results may hold values of any type.
     */
    @JsonClass(generateAdapter = true)
    data class SurveyResult(
        @Json(name = "id") val id: Long,
        @Json(name = "results") val results: List<Any>
    )
}
