/*
 * Acts as the Firebase messaging entry point. Every incoming message is first logged to the local
 * database, and messages that carry a data payload are wrapped in Push with the Moshi instance and
 * handed to NotificationProcessor. A new token is not sent from here. It is enqueued through
 * SendTokenWorker and tagged as a Firebase token.
 */
package ru.syredex.android.common.notification.services

import app.inject.print
import io.reactivex.schedulers.Schedulers
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import logging.LogEntity
import ru.syredex.android.common.app.App
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.notification.NotificationModel
import ru.syredex.android.common.notification.NotificationProcessor
import ru.syredex.android.common.notification.Push
import ru.syredex.android.common.notification.SendTokenWorker

class NotificationListenerService : FirebaseMessagingService() {

  private val serializer = App.appComponent.moshi()
  private val processor: NotificationProcessor = App.appComponent.notificationProcessor()
  private val database: Database = App.appComponent.database()

  private fun logReceivedMessage(
    message: String
  ) {
    // The timestamp is in seconds. The insert runs on the io scheduler and its errors go to print,
    // so logging does not block message handling.
    database.logDao().insert(LogEntity(System.currentTimeMillis() / 1000, "RemoteMessage received!  |||   $message"))
      .subscribeOn(Schedulers.io()).subscribe(::doNothing, Throwable::print)
  }
  
  private fun doNothing() {}

  override fun onMessageReceived(
    remoteMessage: RemoteMessage
  ) {
    super.onMessageReceived(remoteMessage)
    logReceivedMessage(remoteMessage.toIntent().extras.toString())
    // Messages that have only a notification part are logged but not processed.
    if (remoteMessage.data.isNotEmpty()) {
      val notificationData = Push(remoteMessage.data, serializer)
      processor.handleReceivedPush(notificationData)
    }
  }

  override fun onNewToken(
    token: String
  ) {
    super.onNewToken(token)
    SendTokenWorker.enqueue(this, NotificationModel.TokenData(token, NotificationModel.Provider.FIREBASE))
  }

  companion object
}
