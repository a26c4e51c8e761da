package app.cache.entity

import io.reactivex.Completable
import io.reactivex.Single

/**
 * The widgets table: responses cached by url (the widget list under "widgetList"), each with the
 * elapsedRealtime stamp it was stored at. CacheDao_Impl implements the queries.
 */
abstract class CacheDao {

    /** Fails with EmptyResultSetException when nothing is cached for the url. */
    abstract fun get(url: String): Single<WidgetEntity>

    /** INSERT OR REPLACE by url. */
    abstract fun insert(response: WidgetEntity): Completable

    /** Deletes every cached response and yields the number of rows deleted. */
    abstract fun deleteAll(): Single<Int>

    /** Deletes every cached response. */
    fun deleteWidgets(): Completable = deleteAll().ignoreElement()
}
