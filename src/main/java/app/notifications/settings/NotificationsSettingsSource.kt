/*
 * Fetches notification settings as a single-value action; run returns the API's
 * notificationsSettings Single passed through applyIoMainSingle.
 */
package app.notifications.settings

import api.FinesApi
import app.action.SingleAction
import app.inject.applyIoMainSingle
import io.reactivex.Single
import ru.syredex.android.galmelor.notifications.settings.entity.NotificationsSettingsResponse

class NotificationsSettingsSource(private val apiService: FinesApi) : SingleAction<NotificationsSettingsResponse>() {

    override fun run(): Single<NotificationsSettingsResponse> {
        return apiService.notificationsSettings.applyIoMainSingle()
    }
}
