package app.fines.support

import app.action.MaybeAction
import app.inject.applyIoMainFlowable
import db.h_2
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Dl

class SubscriptionMapSource constructor(private val database: Database) :
    MaybeAction<Map<Long, String>>() {
    public override fun run(): h_2<Map<Long, String>> {
        // If an id appears in both maps, the dl entry replaces the transport entry, because the
        // right-hand map wins in Kotlin's plus.
        val flowableWith: h_2<Map<Long, String>> = h_2.d(
            this.observeTransportMap(),
            this.observeDlMap()
        ) { transport: Map<Long, String>, dl: Map<Long, String> -> transport + dl }
        return applyIoMainFlowable(flowableWith)
    }

    private fun observeDlMap(): h_2<Map<Long, String>> {
        return this.database.dlDao().subscribeAll().q()
            .G { dls -> dls.map { Dl(it) }.associate { it.id to it.displayName } }
    }

    private fun observeTransportMap(): h_2<Map<Long, String>> {
        // Transports without an sts all share key 0L, so only the last of them stays in the map.
        return this.database.transportDao().subscribeAll().q()
            .G { transports ->
                transports.map { it.toTransport() }
                    .associate { (it.sts?.id ?: 0L) to it.displayName }
            }
    }
}
