package app.feed2

import api.FinesApi
import app.action.SingleAction
import app.review.UserRepository
import db.u_2
import ru.syredex.android.common.network.response.UserResponse

class UserPhoneUseCase(
		private val api: FinesApi,
		private val userController: UserRepository
) : SingleAction() {

	override fun run(): u_2<String> = api
			.getUser()
			.r(UserResponse::phone)
			.l {
				// The phone from the response goes to userController and is also returned.
				userController
						.x(it)
						.d(u_2.q(it))
			}
			.A(bc.a_2.c())
			.s(fb.a_2.a())
}
