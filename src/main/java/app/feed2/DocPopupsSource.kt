/*
 * Loads the popups stored for one document on one screen and keeps only those not yet shown. run
 * adds applyIoMainSingle, while load can be composed by a caller as it is.
 */
package app.feed2

import app.action.SingleArgAction
import app.inject.applyIoMainSingle
import doc.popup.DocPopupEntity
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Document
import ru.syredex.android.common.utils.Screen

class DocPopupsSource(
    private val database: Database
) : SingleArgAction<DocPopupsSource.Params, List<DocPopupEntity>>() {

    override fun run(params: Params): io.reactivex.Single<List<DocPopupEntity>> {
        return load(params).applyIoMainSingle()
    }

    fun load(params: Params): io.reactivex.Single<List<DocPopupEntity>> {
        val docType = params.docType?.value
        val docNumber = params.docNumber
        // If either the type or the number is null, no query is made and an empty list is emitted;
        // for example Params(screen, null, "123") yields emptyList().
        if (docType != null && docNumber != null) {
            return database.docPopupDao().getByDocument(params.screen.value, docType, docNumber)
                .map { popups -> popups.filter { !it.isShown } }
        } else {
            return io.reactivex.Single.just(emptyList())
        }
    }

    data class Params(
        val screen: Screen,
        val docType: Document.Type?,
        val docNumber: String?
    )
}
