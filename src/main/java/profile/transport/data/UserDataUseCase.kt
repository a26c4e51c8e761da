/*
 * Returns the user from UserRepository as a Single, with applyIoMainSingle applied before it is
 * handed to callers.
 */
package profile.transport.data

import app.action.SingleAction
import app.inject.applyIoMainSingle
import app.review.UserRepository
import io.reactivex.Single
import app.vehicle.User

class UserDataUseCase(private val userController: UserRepository) : SingleAction<User>() {

    override fun run(): Single<User> {
        return userController.getUser().applyIoMainSingle()
    }
}
