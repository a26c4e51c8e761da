/*
 * Rx action that asks the fine sync manager to refresh its sync when run.
 */
package app.fines

import io.reactivex.functions.Action

internal class PendingRefresh(private val manager: FineSyncManager): Action {
    override fun run() {
        manager.refreshSync()
    }
}
