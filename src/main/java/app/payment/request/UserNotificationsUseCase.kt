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
         * Base key; each notification type is cached under its own key derived from this one.
         */
        private const val COUNTER_UPDATE_KEY: Long = 1

        private fun cacheKey(type: NotificationType): Long = COUNTER_UPDATE_KEY + type.ordinal
    }

    override fun run(params: NotificationType): Single<UserNotificationsResponse> {
        return loadNotifications(params)
    }

    fun loadNotifications(params: NotificationType): Single<UserNotificationsResponse> {
        return getUserNotificationsFromCache(params).applyIoMainSingle()
    }

    /**
     * NOTIFICATIONS always goes to the network; SUPPORT starts from its own memCache entry
     * and passes the network load to onErrorResumeNext.
     */
    private fun getUserNotificationsFromCache(type: NotificationType): Single<UserNotificationsResponse> {
        return Single.fromCallable { type }
                .flatMap { notificationType ->
                    return@flatMap when (notificationType) {
                        NotificationType.NOTIFICATIONS -> getUserNotificationsFromNetwork(type)
                        NotificationType.SUPPORT -> memCache.userNotifications
                                .get(cacheKey(type))
                                .onErrorResumeNext(getUserNotificationsFromNetwork(type))
                    }
                }
    }

    /**
     * Each network result is put into memCache under the key for its type.
     */
    private fun getUserNotificationsFromNetwork(type: NotificationType): Single<UserNotificationsResponse> {
        return apiService.getNotificationCounts(type.value)
                .flatMap { value ->
                    return@flatMap memCache.userNotifications.put(cacheKey(type), value)
                }
    }

    enum class NotificationType(val value: String) {
        NOTIFICATIONS("notifications"),
        SUPPORT("support")
    }
}
