package app.fines

import ib.a_2

/**
 * Each run asks the manager's profile save action to refresh.
 */
internal class PendingRefresh(private val manager: FineSyncManager): a_2 {
    override fun run() {
        manager.profileSaveAction().refresh()
    }
}
