package app.cache

import app.fines.load.PaymentDataLoader
import io.reactivex.Completable
import io.reactivex.Single
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.entities.Order
import ru.syredex.android.common.network.response.UserNotificationsResponse
import java.util.concurrent.ConcurrentHashMap

/**
 * In-memory caches of the data last loaded from the network, kept for the life of the process.
 */
class MemCache {

    /**
     * One keyed cache. get() fails with NoSuchElementException when nothing is stored under the
     * key, so callers fall back to the database or the network with onErrorResumeNext.
     */
    class Cache<K : Any, V : Any> {
        private val items = ConcurrentHashMap<K, V>()

        fun get(key: K): Single<V> = Single.fromCallable { items[key] ?: throw NoSuchElementException("no cached value for $key") }

        /** Stores the value and emits it. */
        fun put(key: K, value: V): Single<V> = Single.fromCallable { items[key] = value; value }

        fun save(key: K, value: V): Single<V> = put(key, value)

        fun clear(): Completable = Completable.fromAction { items.clear() }

        /** Clears the cache, then emits the value given. */
        fun <T : Any> clear(passThrough: T): Single<T> = clear().andThen(Single.just(passThrough))

        fun invalidate(): Completable = clear()
    }

    val fines = Cache<Long, Fine>()
    val orders = Cache<Long, Order>()
    val userNotifications = Cache<Long, UserNotificationsResponse>()
    val historyDataCache = Cache<Long, Any>()
    private val payments = Cache<Long, PaymentDataLoader.Result>()
    private val taxes = Cache<Long, Any>()

    val finesCache get() = fines
    val ordersCache get() = orders

    fun fineCache() = fines
    fun finesCache() = fines
    fun primaryCache() = fines
    fun orderCache() = orders
    fun secondaryCache() = orders
    fun paymentData() = payments
    fun paymentsCache() = payments
    fun taxesCache() = taxes

    /** Drops every cached value, e.g. after a migration rewrote the tables they were read from. */
    fun resetCache() {
        listOf(fines, orders, userNotifications, historyDataCache, payments, taxes).forEach { it.clear().blockingAwait() }
    }
}
