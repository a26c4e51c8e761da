/*
 * Fetches preload data of a type; while the server reports a positive wait, it sleeps that many
 * seconds and requests again, with no retry limit.
 */
package app.fines

import api.FinesApi
import io.reactivex.Single
import ru.syredex.android.common.network.response.PreloadResponse
import java.util.concurrent.TimeUnit

class PreloadService(private val apiService: FinesApi) {

    companion object

    fun preload(type: String): Single<PreloadResponse> =
        apiService.getPreload(type).flatMap { response ->
            if (response.wait > 0L) waitThenPreload(response.wait, type) else Single.just(response)
        }

    /**
     * Calls preload again, so a further positive wait repeats the delay.
     */
    private fun waitThenPreload(delay: Long, type: String): Single<PreloadResponse> = Single.timer(delay, TimeUnit.SECONDS).flatMap { preload(type) }
}
