/*
 * Registers the user through FinesApi using a UserData holder. It passes first name, last name,
 * phone and email in that order and returns the Single with applyIoMainSingle applied.
 */
package presenter.factory

import api.FinesApi
import app.action.SingleArgAction
import app.inject.applyIoMainSingle

class UpdateProfileUseCase(private val api: FinesApi) : SingleArgAction<UpdateProfileUseCase.UserData, ru.syredex.android.common.network.response.SydavanRegisterUserResponse>() {
    override fun run(params: UserData) = params.run {
        api.registerSydavanUser(firstname, lastname, phone, email)
            .applyIoMainSingle()
    }

    data class UserData(
        val firstname: String,
        val lastname: String,
        val phone: String,
        val email: String,
    )
}
