/*
 * Collects the current user's id, a user hash and the stored push token in the background, but
 * only when the sync condition holds at construction. The user and the hash come from two reactive
 * sources that are zipped into one SessionData. Its values are copied into the fields before
 * onSynced runs, and failures are handed to ignore and swallowed.
 */
package app.session

import android.content.Context
import app.inject.FlavorProvider
import app.inject.ignore
import app.review.AppPreferences
import app.review.FeatureStore
import app.review.UserRepository
import app.userhash.GetUserHashUseCase
import app.vehicle.User
import ru.syredex.android.common.network.response.UserHashResponse

class UserHashSync(
    private val context: Context,
    private val getUserHashUseCase: GetUserHashUseCase,
    private val userController: UserRepository,
    private val featureManager: FeatureStore,
    private val preferencesManager: AppPreferences,
    private val flavorProvider: FlavorProvider,
) {
    private var userId: String = ""
    private var userHash: String = ""
    private var pushToken: String = ""

    init {
        // The sync starts from the constructor, so the injected dependencies must be usable as
        // soon as the object is built.
        if (shouldSync()) {
            initSessionData()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSuccess { sessionData ->
                    userId = sessionData.userId
                    userHash = sessionData.userHash
                    pushToken = sessionData.pushToken
                    onSynced()
                }
                .doOnError { ignore(it) }
                .onErrorReturnItem(SessionData())
                .subscribe()
        }
    }

    private fun shouldSync(): Boolean {
        return featureManager.hasFeature(304) && flavorProvider.isEnabled()
    }

    private fun onSynced() {
    }

    private fun initSessionData(): io.reactivex.Single<SessionData> {
        val userSingle: io.reactivex.Single<User> = userController.getUser()
        val userHashSingle: io.reactivex.Single<UserHashResponse> = getUserHashUseCase.execute()
        // zip waits for both sources and fails if either fails; the push token is read only once
        // both have emitted.
        return io.reactivex.Single.zip(
            userSingle, userHashSingle,
            { user: User, hashResponse: UserHashResponse ->
                SessionData(
                    java.lang.String.valueOf(user.id),
                    hashResponse.hash,
                    preferencesManager.getString("gcm_register_token")
                )
            })
    }

    private class SessionData(
        val userId: String = "",
        val userHash: String = "",
        val pushToken: String = "",
    )

    companion object
}
