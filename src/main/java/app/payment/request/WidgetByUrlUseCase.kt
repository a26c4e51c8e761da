/*
 * Returns the widget for a URL, either from a database cache keyed by that URL or from the
 * network. loadWidget chooses between a forced fetch and the cache-first path, which decodes the
 * stored JSON with Moshi while the row is under an hour old. Every fetch stores the widget as JSON
 * with an elapsed-realtime timestamp before emitting it.
 */
package app.payment.request

import android.os.SystemClock
import api.FinesApi
import app.action.SingleArgAction
import app.cache.entity.CacheDao
import app.cache.entity.WidgetEntity as CachedResponse
import app.contract.BaseWidget
import app.inject.applyIoMainSingle
import app.inject.orThrow
import com.squareup.moshi.Moshi
import io.reactivex.Completable
import io.reactivex.Single
import androidx.room.EmptyResultSetException
import ru.syredex.android.common.database.Database

class WidgetByUrlUseCase(private val api: FinesApi, private val moshi: Moshi, database: Database) : SingleArgAction<WidgetByUrlUseCase.WidgetByUrlParams, BaseWidget>() {
    private val cache: CacheDao = database.cacheDao()

    override fun run(params: WidgetByUrlParams): Single<BaseWidget> {
        return loadWidget(params)
    }

    fun loadWidget(params: WidgetByUrlParams): Single<BaseWidget> {
        return (if (params.isForce) fetchAndCache(params.url) else getCachedOrFetch(params.url))
                .applyIoMainSingle()
    }

    /**
     * An EmptyResultSetException from the cache lookup leads to a fetch; any other throwable is
     * handed to Single.error.
     */
    private fun getCachedOrFetch(url: String): Single<BaseWidget> {
        return cache.get(url)
                .flatMap { cached ->
                    if (WIDGET_CACHE_LIMIT < Math.abs(SystemClock.elapsedRealtime() - cached.timestamp)) {
                        // Age is measured with elapsedRealtime, the same clock cacheWidget uses.
                        // For example, a row stored at 1,000,000 and read at 4,700,000 is
                        // 3,700,000 ms old, past the one-hour limit, so it is refetched.
                        return@flatMap fetchAndCache(url)
                    }
                    // A Moshi decode failure here is not an EmptyResultSetException, so
                    // onErrorResumeNext passes it to the subscriber instead of refetching.
                    val widget = moshi.adapter(BaseWidget::class.java).fromJson(cached.response).orThrow()
                    return@flatMap Single.just(widget)
                }.onErrorResumeNext { t ->
                    if (t is EmptyResultSetException) fetchAndCache(url) else Single.error(t)
                }
    }

    /**
     * The widget is emitted only after the cache insert completes; if the insert fails, the Single
     * fails even though the network call succeeded.
     */
    private fun fetchAndCache(url: String): Single<BaseWidget> {
        return api.fetchByUrl(url)
                .flatMap { widget ->
                    cacheWidget(widget, url)
                            .andThen(Single.just(widget))
                }
    }

    private fun cacheWidget(widget: BaseWidget, url: String): Completable {
        val adapter = moshi.adapter(BaseWidget::class.java)
        val widgetJson = adapter.toJson(widget)
        val cachedResponse = CachedResponse(url, widgetJson, SystemClock.elapsedRealtime())
        return cache.insert(cachedResponse)
    }

    /**
     * Equality and hashCode cover both url and isForce, so a forced request and a cached request
     * for the same URL are not equal.
     */
    class WidgetByUrlParams(val url: String, val isForce: Boolean = false) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is WidgetByUrlParams) return false
            if (url != other.url) return false
            return isForce == other.isForce
        }

        override fun hashCode(): Int {
            var result = url.hashCode()
            result = 31 * result + if (isForce) 1 else 0
            return result
        }

        override fun toString(): String {
            return "WidgetByUrlUseCaseParams(url=$url, isForce=$isForce)"
        }
    }

    companion object {
        private const val WIDGET_CACHE_LIMIT = 60 * 60 * 1000L
    }
}
