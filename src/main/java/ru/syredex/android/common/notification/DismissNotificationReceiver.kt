/*
 * Reports a notification dismissal by reading the broadcast's category and tracking id and sending
 * a DISMISS event through the app-wide NotificationModel.
 */
package ru.syredex.android.common.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import ru.syredex.android.common.app.App

class DismissNotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Missing extras fall back to category 0 and an empty tracking id, and the event is still
        // sent.
        val category = intent.getIntExtra("CATEGORY", 0)
        val trackingId = intent.getStringExtra("TRACKING_ID").orEmpty()

        val appComp = App.appComponent
        appComp.notificationModel.sendEvent(category, trackingId, NotificationModel.Event.DISMISS)
    }

    companion object
}
