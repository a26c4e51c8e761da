/*
 * Loads the user and saves its phone number through the repository. The same number is emitted
 * only after that save completes; the work runs on the IO scheduler, and the result arrives on the
 * main thread.
 */
package app.feed2

import api.FinesApi
import app.action.SingleAction
import app.review.UserRepository
import io.reactivex.Single
import ru.syredex.android.common.network.response.UserResponse

class UserPhoneUseCase(
		private val api: FinesApi,
		private val userController: UserRepository
) : SingleAction<String>() {

	override fun run(): Single<String> = api
			.getUser()
			.map(UserResponse::phone)
			.flatMap {
				userController
						.updateMsisdn(it)
						.andThen(Single.just(it))
			}
			.subscribeOn(io.reactivex.schedulers.Schedulers.io())
			.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
}
