package app.feed2

import app.action.SingleArgAction
import app.inject.applyIoMainSingle
import app.popup.entity.ScreenPopupEntity
import doc.popup.DocPopupEntity
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.utils.Screen

class UnshownPopupsSource(private val database: Database) : SingleArgAction<UnshownPopupsSource.Params, UnshownPopupsSource.Data>() {

    override fun run(params: Params): db.u_2<Data> {
        return load(params).applyIoMainSingle()
    }

    /**
     * Reads both popup tables for the same screen.
     */
    fun load(params: Params): db.u_2<Data> {
        // Only the first screen popup is considered. If it is shown, screenPopup is null even when
        // later rows are unshown.
        return ac.e_2.a(
            database.screenPopupDao().getByScreen(params.screen.value),
            database.docPopupDao().getByScreen(params.screen.value)
        ).r { (screenPopups, docPopups) ->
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
