/*
 * Requests the popups for the widget-list screen only when the widget list was cached recently.
 * The timestamp of the cache row stored under "widgetList" is compared with the elapsed-realtime
 * clock. Once that age passes the limit, the Completable completes without a request.
 */
package app.payment.request

import android.os.SystemClock
import app.action.CompletableAction
import app.cache.entity.WidgetEntity as CachedResponse
import app.feed2.ScreenPopupsUseCase
import app.inject.applyIoMainCompletable
import io.reactivex.Completable
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.utils.Screen

class CachedPopupsUseCase(
        private val database: Database,
        private val getPopupsUseCase: ScreenPopupsUseCase
) : CompletableAction() {

    override fun run(): Completable {
        return database.cacheDao().get("widgetList")
                .map(CacheTimestampMapper::getTimestamp)
                .flatMapCompletable { timestamp ->
                    // Popups are requested only while the cached widget list is younger than the limit
                    if (POPUP_SHOW_LIMIT < Math.abs(SystemClock.elapsedRealtime() - timestamp)) {
                        Completable.complete()
                    } else {
                        getPopupsUseCase.buildWithoutSchedule(Screen.WIDGET_LIST)
                    }
                }
                .applyIoMainCompletable()
    }

    private object CacheTimestampMapper {
        fun getTimestamp(cachedResponse: CachedResponse) = cachedResponse.timestamp
    }

    companion object {
        /**
         * 60 * 60 * 1000 = 3,600,000 ms, one hour; an age of exactly 3,600,000 ms still requests
         * popups because the check is strict.
         */
        private const val POPUP_SHOW_LIMIT = 60 * 60 * 1000L
    }
}
