/*
 * Marks one document popup as shown by passing a copy of it, with isShown set to true, to the
 * DAO's update.
 */
package app.feed2

import app.action.CompletableArgAction
import app.inject.applyIoMainCompletable
import doc.popup.DocPopupEntity
import ru.syredex.android.common.database.Database

class MarkDocPopupShown(private val database: Database) : CompletableArgAction<DocPopupEntity>() {

    override fun run(params: DocPopupEntity): io.reactivex.Completable {
        return markShown(params).applyIoMainCompletable()
    }

    /**
     * The copy is wrapped in a one-element list because update takes a list.
     */
    fun markShown(entity: DocPopupEntity): io.reactivex.Completable {
        return database.docPopupDao().update(listOf(entity.copy(isShown = true)))
    }
}
