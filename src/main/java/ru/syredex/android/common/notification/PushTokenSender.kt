/*
 * Registers the current push token with the backend when it matters, records what was sent and
 * passes the token to AppsFlyer uninstall tracking. compareAndSendToken zips four lazily read
 * values (whether a user is initialized, the saved token, the current notification permission and
 * the permission last sent) into a TokenState, then either sends or completes at once.
 * getAndSendToken runs every token from PushTokenSource through that same decision. The two
 * preferences are written only after a successful request.
 */
package ru.syredex.android.common.notification

import android.content.Context
import api.FinesApi
import app.inject.getAppVersionName
import app.review.AppPreferences
import app.review.UserRepository
import com.appsflyer.AppsFlyerLib
import io.reactivex.Completable
import io.reactivex.Single
import push.PushTokenSource

class PushTokenSender(
  private val context: Context,
  private val apiService: FinesApi,
  private val userController: UserRepository,
  private val getPushTokenUseCase: PushTokenSource,
  private val preferencesManager: AppPreferences
) {

  /**
   * fromCallable defers the permission check until subscription time. The two preference reads
   * below are deferred the same way.
   */
  private fun notificationChannelEnabledSingle(): Single<Boolean> {
    return Single.fromCallable {
      isNotificationChannelEnabled()
    }
  }

  private fun isNotificationChannelEnabled(): Boolean {
    return NotificationHelper.areNotificationsEnabled(context)
  }

  private fun notificationsEnabledSentSingle(): Single<Boolean> {
    return Single.fromCallable { isNotificationsEnabledSent() }
  }

  private fun isNotificationsEnabledSent(): Boolean {
    return preferencesManager.getBoolean("pref_are_notifications_enabled_sent_value")
  }

  private fun savedGcmTokenSingle(): Single<String> {
    return Single.fromCallable { getSavedGcmToken() }
  }

  private fun getSavedGcmToken(): String {
    return preferencesManager.getString("gcm_register_token")
  }

  /**
   * State is saved only after registerPushToken completes, so a failed request keeps the old
   * values and the next comparison retries. The error still reaches the subscriber.
   */
  private fun sendTokenChain(token: String, provider: Int, isEnabled: Boolean): Completable {
    return apiService.registerPushToken(
      token,
      1,
      getAppVersionName(context),
      isEnabled,
      provider
    ).andThen(
      Completable.fromAction { saveTokenState(isEnabled, token) }
    ).doOnComplete {
      // This step is skipped if either the request or the save fails.
      sendUninstallTokenWrapper(token)
    }
  }

  private fun saveTokenState(isNotificationsEnabled: Boolean, token: String) {
    preferencesManager.putBoolean("pref_are_notifications_enabled_sent_value", isNotificationsEnabled)
    preferencesManager.putString("gcm_register_token", token)
  }

  private fun sendUninstallTokenWrapper(token: String) {
    updateAppsFlyerUninstallToken(token)
  }

  private fun updateAppsFlyerUninstallToken(gcmToken: String) {
    AppsFlyerLib.getInstance().updateServerUninstallToken(context, gcmToken)
  }

  /**
   * When no user is initialized, no request is made. Otherwise it sends when the token or the
   * permission differs from what was last sent, and also on every call while notifications are
   * disabled.
   */
  fun compareAndSendToken(token: String, provider: Int): Completable {
    val isHasUserSingle = userController.isUserInitialized()
    val savedGcmTokenSingle = savedGcmTokenSingle()
    val notificationContentEnabledSingle = notificationChannelEnabledSingle()
    val notificationsEnabledSentSingle = notificationsEnabledSentSingle()

    return Single.zip(
      isHasUserSingle,
      savedGcmTokenSingle,
      notificationContentEnabledSingle,
      notificationsEnabledSentSingle
    ) { isHasUser, savedToken, areNotificationsEnabled, areNotificationsEnabledSentValue ->
      TokenState(
        isHasUser = isHasUser,
        savedToken = savedToken,
        notificationsEnabled = areNotificationsEnabled,
        notificationsEnabledSent = areNotificationsEnabledSentValue
      )
    }.flatMapCompletable { state ->
      // Отправляем, если изменились токен или настройка уведомлений, либо уведомления выключены
      if (
        state.isHasUser &&
        (state.shouldSendToken(token) || !state.notificationsEnabled)
      ) {
        sendTokenChain(
          token = token,
          provider = provider,
          isEnabled = state.notificationsEnabled
        )
      } else {
        Completable.complete()
      }
    }
  }

  fun getAndSendToken(): Completable {
    // Completes once the token source and every send it started have completed.
    return getPushTokenUseCase.tokens().flatMapCompletable { data ->
      compareAndSendToken(
        token = data.token,
        provider = data.provider.value
      )
    }
  }

  /**
   * Представляет необходимые для принятия решения данные
   */
  private class TokenState(
    val isHasUser: Boolean,
    private val savedToken: String,
    val notificationsEnabled: Boolean,
    private val notificationsEnabledSent: Boolean
  ) {

    /**
     * Проверяет, изменились ли токен или настройка уведомлений
     */
    fun shouldSendToken(token: String): Boolean {
      // Example: the same token with the permission now true but last sent as false gives true.
      // The same token with equal flags gives false.
      return (savedToken != token || notificationsEnabled != notificationsEnabledSent)
    }
  }

  companion object {
  }
}
