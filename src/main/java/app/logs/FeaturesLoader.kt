/*
 * Fetches the feature list from the API and stores its ids in preferences as one comma-separated
 * string. Any failure becomes normal completion. run() executes the chain on the IO scheduler and
 * delivers completion on the main thread. loadFeatures() returns the same chain without
 * schedulers, so it runs on whatever thread subscribes to it.
 */
package app.logs

import api.FinesApi
import app.action.CompletableAction
import app.inject.ignore
import app.review.AppPreferences
import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import app.scheduling.MainThreadSchedulers

class FeaturesLoader(
    private val api: FinesApi,
    private val preferencesManager: AppPreferences
) : CompletableAction() {

    private fun fetchFeatureIds() =
        api.getFeatures().map { response -> response.features.map { it.id.toString() } }

    private fun saveFeatures(featureIds: List<String>): Completable {
        // The write is deferred until subscription, so it happens only after the fetch has
        // produced the ids.
        return Completable.fromAction {
            // For example, ids 3 and 7 are stored as "3, 7" under "pref_features".
            val joinedFeatureIds = featureIds.joinToString(", ")
            preferencesManager.putString("pref_features", joinedFeatureIds)
        }
    }

    private fun getAndSaveFeatures(): Completable {
        return fetchFeatureIds()
            .flatMapCompletable(::saveFeatures)
            .doOnError { error -> error.ignore() }
            .onErrorComplete()
    }

    override fun run(): Completable {
        return getAndSaveFeatures()
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
    }

    fun loadFeatures(): Completable = getAndSaveFeatures()
}
