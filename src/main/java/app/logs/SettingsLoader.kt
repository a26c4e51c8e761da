package app.logs

import api.FinesApi
import app.action.CompletableAction
import app.inject.ignore
import app.review.SettingsCache
import bc.Schedulers
import db.Completable
import app.scheduling.AndroidSchedulers
import ru.syredex.android.common.network.response.SettingsResponse

class SettingsLoader(
    private val api: FinesApi,
    private val settingsManager: SettingsCache
) : CompletableAction() {

    private fun fetchSettings() = api.getSettings()

    private fun saveSettings(settings: SettingsResponse): Completable {
        return settingsManager.saveSettingsCompletable(settings)
    }

    /**
     * Ends with onErrorComplete, so a failed fetch or save completes instead of erroring.
     */
    private fun getAndSave(): Completable {
        return fetchSettings()
            .m(::saveSettings)
            .l { error -> error.ignore() }
            .onErrorComplete()
    }

    override fun run(): Completable {
        return getAndSave()
            .subscribeOn(Schedulers.c())
            .t(AndroidSchedulers.mainThread())
    }

    /**
     * Same chain as run() without its scheduling; the caller chooses the threads.
     */
    fun loadSettings(): Completable = getAndSave()
}
