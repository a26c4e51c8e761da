/*
 * Keeps the current user in memory and reads or writes it through the database user DAO as Rx
 * types. getUser returns the cached user when it has an id. Otherwise it queries the DAO, caches
 * the result and falls back to an empty User on error. isLoggedIn and isUserInitialized both rest
 * on hasId.
 */
package app.review

import io.reactivex.Completable
import io.reactivex.Single
import app.inject.logMessage
import ru.syredex.android.common.database.Database
import app.vehicle.User

class UserRepository(
    private val database: Database,
    private val crashlyticsManager: CrashReporter
) {
    private var user: User? = null

    /** Whether a user is signed up, from the user read last. */
    val isLoggedIn: Boolean get() = user?.hasId() == true

    fun getUser(): Single<User> {
        val cachedUser = user
        return if (cachedUser != null && cachedUser.hasId()) {
            Single.just(cachedUser)
        } else {
            database.userDao().getCurrentUser()
                .doOnSuccess {
                    crashlyticsManager.logValue(it?.id)
                    logMessage(4, "User success")
                    logMessage(3, it)
                }
                .map(::User)
                .doOnError { it.printStackTrace() }
                .onErrorReturnItem(User())
                .doOnSuccess { user = it }
        }
    }

    fun isUserInitialized(): Single<Boolean> {
        return getUser().map { it.hasId() }
    }

    fun saveUser(user: User): Completable {
        return database.userDao().insertUser(user.toEntity())
            .doOnError { it.printStackTrace() }
            .onErrorComplete()
            .doOnComplete { this.user = user }
    }

    fun updateEmail(email: String): Completable {
        return Completable.fromAction {
            // The cache is updated before the DAO call, and only if a user is already cached.
            // Nothing runs until the Completable is subscribed.
            user = user?.copy(email = email)
            database.userDao().updateEmail(email)
        }
    }

    fun updateMsisdn(phone: String): Completable {
        return Completable.fromAction {
            user = user?.copy(msisdn = phone)
            database.userDao().updateMsisdn(phone)
        }
    }
}
