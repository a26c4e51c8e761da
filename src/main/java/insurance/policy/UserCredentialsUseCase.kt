package insurance.policy

import app.action.SingleArgAction
import app.inject.applyIoMainSingle
import app.inject.buildSignedUrl
import app.review.UserRepository
import db.u_2

class UserCredentialsUseCase(
    private val userController: UserRepository
) : SingleArgAction<String, String>() {
    /**
     * Builds a signed url from params for the current user, scheduled by applyIoMainSingle.
     */
    override fun run(
        params: String
    ): u_2<String> = userController
        .user
        .r { user ->
            user.buildSignedUrl(params)
        }
        .applyIoMainSingle()
}
