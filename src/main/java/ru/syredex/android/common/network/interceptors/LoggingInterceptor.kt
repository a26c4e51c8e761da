/*
 * Records each HTTP exchange passing through this OkHttp interceptor into the local database.
 * Intercept fills a LogItem with the request path and query, the text request body, two response
 * headers, and either the response text or the IOException. SaveLog then serializes the item with
 * Moshi and inserts it with a timestamp. Photo uploads leave out the request body, and tracking
 * calls are not stored.
 */
package ru.syredex.android.common.network.interceptors

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import logging.LogEntity
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import ru.syredex.android.common.database.Database
import java.io.EOFException
import java.io.IOException
import java.nio.charset.Charset

/**
 * Перехватчик сетевых запросов для записи логов в БД
 */
class LoggingInterceptor(
    private val database: Database,
    private val moshi: Moshi
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val logItem = LogItem()

        val request = chain.request()

        val requestBody = request.body

        logItem.request = request.url.urlWithQuery()

        val skipParamLogging = logItem.request.contains("insurance/policy/photo")
        val skipEventLogging = logItem.request.contains("userAction/tracking")

        // A photo request still has its response logged; only its body is left out.
        if (requestBody != null && !skipParamLogging) {
            val buffer = Buffer()
            requestBody.writeTo(buffer)

            if (buffer.isPlainText()) {
                val contentType = requestBody.contentType()
                val charset = contentType?.charset(UTF8_CHARSET) ?: UTF8_CHARSET
                logItem.parameters = buffer.readString(charset)
            }
        }

        return try {
            val response = chain.proceed(request)
            val responseBody = response.body

            // When the body is null, nothing is saved for this call.
            if (responseBody != null) {
                logItem.headers = response.headers.toMultimap()
                    .filter { it.key == "content-type" || it.key == "date" }
                    .map { "${it.key} : ${it.value.joinToString()}" }
                    .joinToString()

                val source = responseBody.source()
                // Buffers the whole body. The clone read below leaves the original bytes unread,
                // so the caller of intercept can still consume the response.
                source.request(Long.MAX_VALUE)
                val buffer = source.buffer

                // ContentLength is -1 when the length is unknown, so such bodies are still read;
                // only a declared zero length skips this step.
                if (responseBody.contentLength() != 0L) {
                    val contentType = responseBody.contentType()
                    val charset = contentType?.charset(UTF8_CHARSET) ?: UTF8_CHARSET
                    val responseBodyString = buffer.clone().readString(charset)
                    logItem.response = responseBodyString
                }

                if (skipEventLogging.not()) {
                    saveLog(logItem)
                }
            }

            response
        } catch (ex: IOException) {
            if (skipEventLogging.not()) {
                logItem.response = "${ex.javaClass.canonicalName} : ${ex.message}"
                saveLog(logItem)
            }
            // Rethrown after logging, so the caller sees the same failure it would see without
            // this interceptor.
            throw ex
        }
    }

    /**
     * Сохранение лога
     *
     * @param logItem информация о логе
     */
    private fun saveLog(logItem: LogItem) {
        val logDao = database.logDao()

        val timeStamp = System.currentTimeMillis() / 1000
        val data = moshi.adapter(LogItem::class.java).toJson(logItem)
        // Blocks the calling thread until the insert completes, so intercept returns only after
        // the row is written.
        logDao.insert(LogEntity(timeStamp, data)).blockingAwait()
    }

    /**
     * Информация о логе
     */
    @JsonClass(generateAdapter = true)
    class LogItem {

        // Адрес запроса
        @Json(name = "request")
        var request = ""

        // Хедеры
        @Json(name = "headers")
        var headers = ""

        // Параметры
        @Json(name = "parameters")
        var parameters = ""

        // Ответ
        @Json(name = "response")
        var response = ""
    }

    companion object {

        private val UTF8_CHARSET = Charset.forName("UTF-8")

        private fun Buffer.isPlainText(): Boolean {
            return try {
                val prefix = Buffer()
                // Checks at most the first 64 bytes and 16 code points. Any control character,
                // including a newline or tab, marks the body as not plain text.
                val byteCount = size.coerceAtMost(64)
                copyTo(prefix, 0, byteCount)
                for (i in 0 until 16) {
                    if (prefix.exhausted()) {
                        break
                    }

                    val codePoint = prefix.readUtf8CodePoint()
                    if (Character.isISOControl(codePoint)) {
                        return false
                    }
                }
                true
            } catch (_: EOFException) {
                // Thrown when the 64-byte cut ends inside a multi-byte UTF-8 sequence; that case
                // also counts as not plain text.
                false
            }
        }

        private fun HttpUrl.urlWithQuery(): String {
            val base = encodedPath
            val query = encodedQuery

            return if (query == null) {
                base
            } else {
                "$base?$query"
            }
        }
    }
}
