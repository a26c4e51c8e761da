/*
 * Refreshes the stored popups of one screen from the API. The response is split by type into
 * screen popups and document popups, each converted with the screen and Moshi. The screen's old
 * rows are then deleted before the new ones are inserted. All of this runs as one Completable
 * chain, so a failed request or a failed write ends it with an error and the later steps are
 * skipped.
 */
package app.feed2

import api.FinesApi
import app.action.CompletableArgAction
import app.inject.applyIoMainCompletable
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.utils.Screen
import ru.syredex.android.main.popup.v2.item.core.DocPopup
import ru.syredex.android.main.popup.v2.item.core.ScreenPopup

class ScreenPopupsUseCase(
    private val api: FinesApi,
    private val database: Database,
    private val moshi: com.squareup.moshi.Moshi
) : CompletableArgAction<Screen>() {

    override fun run(params: Screen): io.reactivex.Completable {
        return buildWithoutSchedule(params)
            .applyIoMainCompletable()
    }

    /**
     * No schedulers are applied here, so the caller chooses the threads; run adds them through
     * applyIoMainCompletable.
     */
    fun buildWithoutSchedule(screen: Screen): io.reactivex.Completable {
        return api.getPopups(screen.value)
            .flatMapCompletable { response ->
                val screenPopups = response.popups
                    .filterIsInstance<ScreenPopup>()
                val docPopups = response.popups
                    .filterIsInstance<DocPopup>()
                val insertScreenPopups = database.screenPopupDao().insert(screenPopups.map { it.toRenderItem(screen, moshi) })
                val insertDocPopups = database.docPopupDao().insert(docPopups.map { it.toRenderItem(screen, moshi) })
                // Old popups of the screen are removed before the fresh ones are stored
                deleteExisting(screen)
                    .andThen(insertScreenPopups)
                    .andThen(insertDocPopups)
            }
    }

    /**
     * Screen popups are deleted first, then document popups, both matched by the same screen
     * value.
     */
    private fun deleteExisting(screen: Screen): io.reactivex.Completable {
        return database.screenPopupDao().deleteByScreen(screen.value)
            .andThen(database.docPopupDao().deleteByScreen(screen.value))
    }

}
