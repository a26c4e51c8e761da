/*
 * Fetches settings from the API and hands them to SettingsCache for saving. Any failure in either
 * the fetch or the save becomes normal completion. run() subscribes on the IO scheduler and
 * delivers on the main thread. loadSettings() returns the unscheduled chain, for callers that pick
 * their own threads.
 */
package app.logs

import api.FinesApi
import app.action.CompletableAction
import app.inject.ignore
import app.review.SettingsCache
import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import app.scheduling.MainThreadSchedulers
import ru.syredex.android.common.network.response.SettingsResponse

class SettingsLoader(
    private val api: FinesApi,
    private val settingsManager: SettingsCache
) : CompletableAction() {

    private fun fetchSettings() = api.getSettings()

    private fun saveSettings(settings: SettingsResponse): Completable {
        return settingsManager.saveSettingsCompletable(settings)
    }

    private fun getAndSave(): Completable {
        return fetchSettings()
            .flatMapCompletable(::saveSettings)
            .doOnError { error -> error.ignore() }
            .onErrorComplete()
    }

    override fun run(): Completable {
        return getAndSave()
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
    }

    fun loadSettings(): Completable = getAndSave()
}
