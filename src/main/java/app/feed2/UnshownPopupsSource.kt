/*
 * Loads, in one step, the stored screen popups and document popups for one screen and keeps only
 * what has not been shown.
 */
package app.feed2

import app.action.SingleArgAction
import app.inject.applyIoMainSingle
import app.popup.entity.ScreenPopupEntity
import doc.popup.DocPopupEntity
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.utils.Screen

class UnshownPopupsSource(private val database: Database) : SingleArgAction<UnshownPopupsSource.Params, UnshownPopupsSource.Data>() {

    override fun run(params: Params): io.reactivex.Single<Data> {
        return load(params).applyIoMainSingle()
    }

    fun load(params: Params): io.reactivex.Single<Data> {
        // Only the first screen popup is checked. If it was shown, the result is null even when
        // later ones are unshown, and an empty list also gives null.
        return io.reactivex.rxkotlin.Singles.zip(
            database.screenPopupDao().getByScreen(params.screen.value),
            database.docPopupDao().getByScreen(params.screen.value)
        ).map { (screenPopups, docPopups) ->
            Data(
                screenPopup = screenPopups.getOrNull(0)?.takeIf { !it.isShown },
                docPopups = docPopups.filter { !it.isShown },
            )
        }
    }

    data class Params(val screen: Screen)

    data class Data(
        val screenPopup: ScreenPopupEntity?,
        val docPopups: List<DocPopupEntity>
    )
}
