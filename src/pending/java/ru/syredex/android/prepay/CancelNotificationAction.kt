/*
 * Cancels the notification whose id is stored in the nested extra_additional_data bundle, passing
 * -1 to cancel when that bundle is absent.
 */
package ru.syredex.android.prepay

import android.os.Bundle

internal class CancelNotificationAction(val extras: Bundle, val presenter: PrepayPresenter) :
    Function0<Unit> {
    override fun invoke() {
        val id =
            extras.getBundle("extra_additional_data")
                ?.getInt("EXTRA_NOTIFICATION_ID") ?: -1
        presenter.notificationModel.cancel(id)
    }
}
