package app.network

import api.ApiException
import com.squareup.moshi.Moshi
import okhttp3.Interceptor
import okhttp3.Response
import ru.syredex.android.common.entities.Error

/**
 * A server's refusal, an HTTP error whose JSON body has the app's Error shape, is thrown as
 * ApiException(error) for the caller's error branches. Any other answer, an error without that
 * body included, is passed on unchanged (Retrofit then reports it as HttpException).
 */
class ApiErrorInterceptor(moshi: Moshi) : Interceptor {

    private val errorAdapter = moshi.adapter(Error::class.java)

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.isSuccessful) return response
        val error = try {
            errorAdapter.fromJson(response.peekBody(Long.MAX_VALUE).string())
        } catch (e: Exception) {
            null
        } ?: return response
        response.close()
        throw ApiException(error)
    }
}
