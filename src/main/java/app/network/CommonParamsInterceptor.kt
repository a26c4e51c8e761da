package app.network

import app.review.UserRepository
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the parameters every server call carries: the user's id and salt once the user is
 * registered, the device's ANDROID_ID and, once known, the advertising id. They go out as query
 * parameters userId, salt, deviceId and adid; empty values are left out.
 */
class CommonParamsInterceptor(
    private val userController: UserRepository,
    private val deviceId: String
) : Interceptor {

    @Volatile
    private var googleAdId: String = ""

    /**
     * AppStartupBuilder sets this after reading the advertising id; requests sent before that go
     * out without adid.
     */
    fun setGoogleAdId(adId: String) {
        googleAdId = adId
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Runs on OkHttp's thread; a failed read counts as an unregistered user.
        val user = userController.getUser().onErrorReturnItem(app.vehicle.User()).blockingGet()

        val url = request.url.newBuilder().apply {
            if (user.hasId()) {
                addQueryParameter("userId", user.id.toString())
                user.salt?.takeIf { it.isNotEmpty() }?.let { addQueryParameter("salt", it) }
            }
            if (deviceId.isNotEmpty()) addQueryParameter("deviceId", deviceId)
            if (googleAdId.isNotEmpty()) addQueryParameter("adid", googleAdId)
        }.build()

        return chain.proceed(request.newBuilder().url(url).build())
    }
}
