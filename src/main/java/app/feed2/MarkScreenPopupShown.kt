/*
 * Marks one screen popup as shown by passing a copy with isShown set to true to the DAO's update.
 * run adds applyIoMainCompletable, while markShown leaves the threads to the caller.
 */
package app.feed2

import app.action.CompletableArgAction
import app.inject.applyIoMainCompletable
import app.popup.entity.ScreenPopupEntity
import ru.syredex.android.common.database.Database

class MarkScreenPopupShown(private val database: Database) : CompletableArgAction<ScreenPopupEntity>() {

    override fun run(params: ScreenPopupEntity): io.reactivex.Completable {
        return markShown(params).applyIoMainCompletable()
    }

    fun markShown(entity: ScreenPopupEntity): io.reactivex.Completable {
        return database.screenPopupDao().update(listOf(entity.copy(isShown = true)))
    }
}
