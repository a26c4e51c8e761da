/*
 * Builds one map from ids to display names by merging the live transport and Dl tables,
 * re-emitting whenever either table changes and delivering through applyIoMainFlowable.
 */
package app.fines.support

import app.action.MaybeAction
import app.inject.applyIoMainFlowable
import io.reactivex.Flowable
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Dl

class SubscriptionMapSource constructor(private val database: Database) :
    MaybeAction<Map<Long, String>>() {
    public override fun run(): Flowable<Map<Long, String>> {
        val flowableWith: Flowable<Map<Long, String>> = Flowable.combineLatest(
            this.observeTransportMap(),
            this.observeDlMap()
        ) { transport: Map<Long, String>, dl: Map<Long, String> -> transport + dl }
        return applyIoMainFlowable(flowableWith)
    }

    private fun observeDlMap(): Flowable<Map<Long, String>> {
        return this.database.dlDao().subscribeAll().distinctUntilChanged()
            .map { dls -> dls.map { Dl(it) }.associate { it.id to it.formatShortName() } }
    }

    private fun observeTransportMap(): Flowable<Map<Long, String>> {
        return this.database.transportDao().observeAll().distinctUntilChanged()
            .map { transports ->
                transports.map { it.toTransport() }
                    .associate { (it.sts?.id ?: 0L) to it.getDisplayName() }
            }
    }
}
