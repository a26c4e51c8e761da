package app.payment.request

import api.FinesApi
import app.action.SingleArgAction
import app.cache.MemCache
import app.inject.applyIoMainSingle
import io.reactivex.Single
import ru.syredex.android.common.network.response.UserNotificationsResponse

class UserNotificationsUseCase(private val apiService: FinesApi, private val memCache: MemCache) :
        SingleArgAction<UserNotificationsUseCase.NotificationType, UserNotificationsResponse>() {

    companion object {
        /**
         * Both notification types share this one key, so a NOTIFICATIONS fetch overwrites the
         * counts that SUPPORT later reads.
         */
        private const val COUNTER_UPDATE_KEY: Long = 1
    }

    override fun run(params: NotificationType): Single<UserNotificationsResponse> {
        return loadNotifications(params)
    }

    fun loadNotifications(params: NotificationType): Single<UserNotificationsResponse> {
        return getUserNotificationsFromCache(params).applyIoMainSingle()
    }

    /**
     * NOTIFICATIONS always goes to the network; SUPPORT starts from the memCache entry under
     * COUNTER_UPDATE_KEY and passes the network load to t.
     */
    private fun getUserNotificationsFromCache(type: NotificationType): Single<UserNotificationsResponse> {
        return Single.fromCallable { type }
                .flatMap { notificationType ->
                    return@flatMap when (notificationType) {
                        NotificationType.NOTIFICATIONS -> getUserNotificationsFromNetwork(type)
                        NotificationType.SUPPORT -> memCache.userNotifications
                                .get(COUNTER_UPDATE_KEY)
                                .onErrorResumeNext(getUserNotificationsFromNetwork(type))
                    }
                }
    }

    /**
     * Each network result is put into memCache under COUNTER_UPDATE_KEY.
     */
    private fun getUserNotificationsFromNetwork(type: NotificationType): Single<UserNotificationsResponse> {
        return apiService.getNotificationCounts(type.value)
                .flatMap { value ->
                    return@flatMap memCache.userNotifications.put(COUNTER_UPDATE_KEY, value)
                }
    }

    enum class NotificationType(val value: String) {
        NOTIFICATIONS("notifications"),
        SUPPORT("support")
    }
}
