/*
 * Turns a string into a signed URL using the current user via buildSignedUrl, as a Single
 * scheduled through applyIoMainSingle.
 */
package insurance.policy

import app.action.SingleArgAction
import app.inject.applyIoMainSingle
import app.inject.buildSignedUrl
import app.review.UserRepository
import io.reactivex.Single

class UserCredentialsUseCase(
    private val userController: UserRepository
) : SingleArgAction<String, String>() {
    override fun run(
        params: String
    ): Single<String> = userController
        .getUser()
        .map { user ->
            user.buildSignedUrl(params)
        }
        .applyIoMainSingle()
}
