package app.feed2

import app.action.SingleAction
import api.FinesApi
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.review.UserRepository

/**
 * Subscribers get the e-mail only after updateEmail2 completes; if that call errors, the whole
 * Single fails.
 */
class EmailUpdater(
    private val api: FinesApi, private val userController: UserRepository
) : SingleAction<String>() {

    // Stores the fetched e-mail for the user and passes it on unchanged
    override fun run() = api.getEmail().map { it.email }
        .flatMap { userController.updateEmail(it).andThen(Single.just(it)) }
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
