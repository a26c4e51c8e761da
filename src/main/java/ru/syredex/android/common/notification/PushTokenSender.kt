package ru.syredex.android.common.notification

import android.content.Context
import api.FinesApi
import app.inject.getAppVersionName
import app.review.AppPreferences
import app.review.UserController
import com.appsflyer.AppsFlyerLib
import db.b_2
import db.u_2
import push.PushTokenSource

/**
 * Registers the push token with the server only for an initialized user, and only when the token
 * or the notification setting differs from what was last saved.
 */
class PushTokenSender(
  private val context: Context,
  private val apiService: FinesApi,
  private val userController: UserController,
  private val getPushTokenUseCase: PushTokenSource,
  private val preferencesManager: AppPreferences
) {

  private fun notificationChannelEnabledSingle(): u_2<Boolean> {
    return u_2.o {
      isNotificationChannelEnabled()
    }
  }

  private fun isNotificationChannelEnabled(): Boolean {
    return NotificationHelper.isChannelEnabled(context)
  }

  private fun notificationsEnabledSentSingle(): u_2<Boolean> {
    return u_2.o { isNotificationsEnabledSent() }
  }

  private fun isNotificationsEnabledSent(): Boolean {
    return preferencesManager.getBoolean("pref_are_notifications_enabled_sent_value")
  }

  private fun savedGcmTokenSingle(): u_2<String> {
    return u_2.o { getSavedGcmToken() }
  }

  private fun getSavedGcmToken(): String {
    return preferencesManager.getString("gcm_register_token")
  }

  /**
   * Whatever this saves is what the next compareAndSendToken call compares against.
   */
  private fun sendTokenChain(token: String, provider: Int, isEnabled: Boolean): b_2 {
    return apiService.registerPushToken(
      gcmToken = token,
      push = 1,
      currentVersionName = getAppVersionName(context),
      notifyPush = isEnabled,
      provider = provider
    ).b(
      b_2.p { saveTokenState(isEnabled, token) }
    ).k {
      sendUninstallTokenWrapper(token)
    }
  }

  /**
   * These keys must match the ones read by isNotificationsEnabledSent and getSavedGcmToken;
   * otherwise every later check sees a change.
   */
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
   * Sends when there is a user and the token or enabled flag changed, or notifications are off.
   * Example: saved "a", sent true, enabled true, token "a" gives nothing; enabled false sends on
   * every call.
   */
  fun compareAndSendToken(token: String, provider: Int): b_2 {
    val isHasUserSingle = userController.isUserInitialized()
    val savedGcmTokenSingle = savedGcmTokenSingle()
    val notificationContentEnabledSingle = notificationChannelEnabledSingle()
    val notificationsEnabledSentSingle = notificationsEnabledSentSingle()

    return u_2.G(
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
    }.m { state ->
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
        b_2.f()
      }
    }
  }

  /**
   * Each token from the source goes through the same comparison, with the provider's value passed
   * as the int.
   */
  fun getAndSendToken(): b_2 {
    return getPushTokenUseCase.tokens().m { data ->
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
      // Example: saved "a", incoming "b" gives true; the same token with enabled true but sent
      // false also gives true.
      return (savedToken != token || notificationsEnabled != notificationsEnabledSent)
    }
  }

  companion object {
  }
}
