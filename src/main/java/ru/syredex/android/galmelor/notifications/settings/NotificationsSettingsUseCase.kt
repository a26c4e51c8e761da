/*
 * Sends one notification-setting change to the fines API and returns its response as a Single.
 * Params fields go into the request in the same order, and carId may be null. The Single passes
 * through applyIoMainSingle before callers subscribe.
 */
package ru.syredex.android.galmelor.notifications.settings

import app.action.SingleArgAction
import api.FinesApi
import io.reactivex.Single
import app.inject.applyIoMainSingle
import ru.syredex.android.galmelor.notifications.settings.entity.NotificationsSettingsResponse

class NotificationsSettingsUseCase(private val apiService: FinesApi) :
    SingleArgAction<NotificationsSettingsUseCase.Params, NotificationsSettingsResponse>() {

    override fun run(params: Params): Single<NotificationsSettingsResponse> {
        return apiService.updateNotificationsSettings(
            NotificationsSettingsRequest(params.carId, params.type, params.key, params.value)
        )
            .applyIoMainSingle()
    }

    data class Params(val carId: Int?, val type: String, val key: String, val value: Boolean)
}
