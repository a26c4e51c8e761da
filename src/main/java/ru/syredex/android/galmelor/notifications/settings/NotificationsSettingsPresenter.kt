package ru.syredex.android.galmelor.notifications.settings

import android.content.res.Resources
import androidx.core.os.bundleOf
import api.ApiException
import app.inject.ignore
import app.notifications.NotificationItemVO
import app.notifications.settings.NotificationsSettingsSource
import app.notifications.settings.NotificationsSettingsView
import app.notifications.settings.toListItems
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.galmelor.notifications.settings.entity.NotificationsSettingsResponse

/**
 * Loads the OSAGO notification settings (common ones and per car) and sends each switch the user
 * flips; the list is rebuilt from whatever the server answers.
 */
class NotificationsSettingsPresenter(
    private val resources: Resources,
    private val updateSettingsUseCase: NotificationsSettingsUseCase,
    private val getSettingsUseCase: NotificationsSettingsSource
) : BasePresenter<NotificationsSettingsView>() {

    override fun onFirstViewAttach() {
        loadSettings()
    }

    private fun loadSettings() {
        interact(getSettingsUseCase) {
            onStart(false) { viewState.showProgress() }
            onSuccess(false) { showSettings(it) }
            onError(false) { showError(it) }
        }
    }

    /**
     * The switch reports the state it was changed to, so the new value is the opposite of the
     * disabled flag.
     */
    fun onItemChanged(item: NotificationItemVO) {
        val params = NotificationsSettingsUseCase.Params(
            carId = item.carId,
            type = item.type.name.lowercase(),
            key = item.key,
            value = !item.isDisabled
        )
        interact(updateSettingsUseCase, params) {
            onStart(false) { viewState.showProgress() }
            onSuccess(false) { showSettings(it) }
            onError(false) { showError(it) }
        }
    }

    private fun showSettings(response: NotificationsSettingsResponse) {
        viewState.hideProgress()
        viewState.showItems(response.toListItems(resources))
    }

    /**
     * Only a server error carries a message; any other failure shows the view's default text.
     */
    private fun showError(throwable: Throwable) {
        ignore(throwable)
        viewState.hideProgress()
        val message = (throwable as? ApiException)?.error?.message
        viewState.openPayload(if (message != null) bundleOf("error_message" to message) else bundleOf())
    }
}
