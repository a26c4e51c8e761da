package ru.syredex.android.fines.details

import ru.syredex.android.common.network.response.UserNotificationsResponse
import ru.rostaxes.android.R

internal class SupportWidgetHandler(private val presenter: ZenneRoPresenter) :
    (UserNotificationsResponse) -> Unit {
    override fun invoke(response: UserNotificationsResponse) {
        presenter.analyticsManager.sendEvent(R.string.event_fine_details_screen_support_widget_show)
        // The url is stored in uin and copied into jalbeTia only when jalbeTia is not null.
        presenter.uin = response.url
        presenter.jalbeTia?.supportUrl = presenter.uin
        presenter.viewState.notifyData()
    }
}
