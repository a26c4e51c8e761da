package app.payment.request

import api.FinesApi
import app.action.SingleArgAction
import app.cache.MemCache
import app.inject.applyIoMainSingle
import db.u_2
import ru.syredex.android.common.network.response.UserNotificationsResponse

class UserNotificationsUseCase(private val apiService: FinesApi, private val memCache: MemCache) :
        SingleArgAction<UserNotificationsUseCase.NotificationType>() {

    companion object {
        /**
         * Both notification types share this one key, so a NOTIFICATIONS fetch overwrites the
         * counts that SUPPORT later reads.
         */
        private const val COUNTER_UPDATE_KEY: Long = 1
    }

    override fun run(params: NotificationType): u_2<UserNotificationsResponse> {
        return loadNotifications(params)
    }

    fun loadNotifications(params: NotificationType): u_2<UserNotificationsResponse> {
        return getUserNotificationsFromCache(params).applyIoMainSingle()
    }

    /**
     * NOTIFICATIONS always goes to the network; SUPPORT starts from the memCache entry under
     * COUNTER_UPDATE_KEY and passes the network load to t.
     */
    private fun getUserNotificationsFromCache(type: NotificationType): u_2<UserNotificationsResponse> {
        return u_2.o { type }
                .l { notificationType ->
                    return@l when (notificationType) {
                        NotificationType.NOTIFICATIONS -> getUserNotificationsFromNetwork(type)
                        NotificationType.SUPPORT -> memCache.userNotifications
                                .get(COUNTER_UPDATE_KEY)
                                .t(getUserNotificationsFromNetwork(type))
                    }
                }
    }

    /**
     * Each network result is put into memCache under COUNTER_UPDATE_KEY.
     */
    private fun getUserNotificationsFromNetwork(type: NotificationType): u_2<UserNotificationsResponse> {
        return apiService.getNotificationCounts(type.value)
                .l { value ->
                    return@l memCache.userNotifications.put(COUNTER_UPDATE_KEY, value)
                }
    }

    enum class NotificationType(val value: String) {
        NOTIFICATIONS("notifications"),
        SUPPORT("support")
    }
}
