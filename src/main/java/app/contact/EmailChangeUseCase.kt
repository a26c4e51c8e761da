/*
 * Sends a new email to the server, stores the email returned in the response through the user
 * repository, and then emits that same value, with applyIoMainSingle applied to the whole chain.
 */
package app.contact

import api.FinesApi
import app.action.SingleArgAction
import app.inject.applyIoMainSingle
import app.review.UserRepository
import io.reactivex.Single
import ru.syredex.android.common.network.response.EmailResponse

class EmailChangeUseCase(
    private val apiService: FinesApi,
    private val userController: UserRepository,
): SingleArgAction<Any, String>() {

    fun addEmail(params: String): Single<String> {
        return apiService.addEmail(params)
            .map { response -> response.emailOf() }
            .flatMap { newEmail ->
                newEmail.userFor()
                    .andThen(Single.just(newEmail))
            }
            .applyIoMainSingle()
    }

    private fun String.userFor() = userController.updateEmail(this)

    private fun EmailResponse.emailOf() = this.email

    override fun run(arg: Any): Single<String> {
        // Any argument that is not a String throws ClassCastException.
        return addEmail(arg as String)
    }

}
