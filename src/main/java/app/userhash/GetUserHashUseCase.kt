package app.userhash

import api.FinesApi
import io.reactivex.Single
import ru.syredex.android.common.network.response.UserHashResponse

/**
 * Fetches the user hash from the server. No scheduling is added, so callers can combine it in
 * their own chain.
 */
class GetUserHashUseCase(private val api: FinesApi) {
    fun execute(): Single<UserHashResponse> = api.getWebimUserHash()
}
