package rg

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * The widgets_by_screen table, keyed by screen and space. WidgetsDao_Impl implements the queries.
 */
abstract class WidgetsDao {

    /** INSERT OR REPLACE by screen and space. */
    abstract fun insert(entities: List<WidgetsEntity>): Completable

    abstract fun getByScreen(screen: String, space: String): Single<List<WidgetsEntity>>

    /** Emits again whenever widgets_by_screen changes. */
    abstract fun observeByScreen(screen: String, space: String): Flowable<List<WidgetsEntity>>
}
