package app.session

import app.inject.ignore
import app.review.UserRepository
import io.reactivex.schedulers.Schedulers

/**
 * App calls initialize() once per process start. It reads the stored user in the background, so
 * UserRepository's cache already holds it when the first screen asks for the user. A failed read
 * is ignored; UserRepository then reads the database again on the next request.
 */
class UserDataManager(private val userRepository: UserRepository) {

    fun initialize() {
        userRepository.getUser()
            .subscribeOn(Schedulers.io())
            .subscribe({ }, ::ignore)
    }
}
