package app.fines

import api.FinesApi
import db.u_2
import ru.syredex.android.common.network.response.PreloadResponse
import java.util.concurrent.TimeUnit

class PreloadService(private val apiService: FinesApi) {

    companion object

    /**
     * While the server keeps sending a positive delay, the request is repeated after it.
     */
    fun preload(type: String): u_2<PreloadResponse> =
        apiService.getPreload(type).l { response ->
            if (response.delay > 0L) waitThenPreload(response.delay, type) else u_2.q(response)
        }

    /**
     * The delay is read in seconds.
     */
    private fun waitThenPreload(delay: Long, type: String): u_2<PreloadResponse> = u_2.C(delay, TimeUnit.SECONDS).l { preload(type) }
}
