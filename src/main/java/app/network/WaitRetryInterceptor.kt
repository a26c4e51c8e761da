package app.network

import com.squareup.moshi.Moshi
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit

/**
 * When the server is busy (HTTP 429 or 503) and its JSON body names a wait in seconds
 * ({"wait": 5}), the request is sent again after that wait, at most MAX_RETRIES times. Any other
 * response, or a busy one without a positive wait, is passed on unchanged.
 */
class WaitRetryInterceptor(moshi: Moshi) : Interceptor {

    companion object {
        private const val MAX_RETRIES = 3
        private const val MAX_WAIT_SECONDS = 30L
        private val BUSY_CODES = setOf(429, 503)
    }

    private val bodyAdapter = moshi.adapter(Map::class.java)

    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())
        var retries = 0

        while (retries < MAX_RETRIES && response.code in BUSY_CODES) {
            val waitSeconds = readWait(response)
            if (waitSeconds <= 0L) break

            response.close()
            TimeUnit.SECONDS.sleep(minOf(waitSeconds, MAX_WAIT_SECONDS))
            response = chain.proceed(chain.request())
            retries++
        }

        return response
    }

    /**
     * peekBody leaves the body readable for whoever gets the response. A body that is not a JSON
     * object, or has no numeric wait, gives 0.
     */
    private fun readWait(response: Response): Long = try {
        val json = response.peekBody(Long.MAX_VALUE).string()
        (bodyAdapter.fromJson(json)?.get("wait") as? Number)?.toLong() ?: 0L
    } catch (e: Exception) {
        0L
    }
}
