/*
 * Sends a new phone number to the server and saves the number from the response with
 * UserRepository.updateMsisdn, then emits it. The chain is subscribed on the RxJava I/O scheduler,
 * and its result arrives on the Android main thread.
 */
package app.contact

import api.FinesApi
import app.action.SingleArgAction
import app.review.UserRepository
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.syredex.android.common.network.response.PhoneResponse

class PhoneChangeUseCase(
    private val apiService: FinesApi,
    private val userController: UserRepository,
): SingleArgAction<Any, String>() {

    fun addPhone(params: String): Single<String> {
        return apiService.updateUserPhone(params)
            .map { response -> response.phoneOf() }
            .flatMap { newPhone ->
                newPhone.phoneUser()
                    .andThen(Single.just(newPhone))
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun String.phoneUser() = userController.updateMsisdn(this)

    private fun PhoneResponse.phoneOf() = this.phone

    override fun run(arg: Any): Single<String> {
        // A non-String argument throws ClassCastException before any request is made.
        return addPhone(arg as String)
    }
}
