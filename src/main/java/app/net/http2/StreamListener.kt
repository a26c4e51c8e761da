/*
 * Defines per-stream callbacks for incoming HTTP/2 data, request and response headers, and resets,
 * each keyed by stream id; NO_OP is a ready-made listener that accepts everything.
 */
package app.net.http2

import okhttp3.internal.http2.ErrorCode

interface StreamListener {
    /** Receives [byteCount] bytes of data for [streamId] from [source]. */
    fun onData(streamId: Int, source: okio.BufferedSource, byteCount: Int, inFinished: Boolean): Boolean

    fun onRequestHeaders(streamId: Int, requestHeaders: List<*>): Boolean

    fun onResponseHeaders(streamId: Int, responseHeaders: List<*>, inFinished: Boolean): Boolean

    fun onReset(streamId: Int, errorCode: ErrorCode)

    /**
     * NO_OP returns true from every Boolean callback and ignores resets.
     */
    companion object {
        /** Accepts all headers and skips all incoming data. */
        @JvmField
        val NO_OP: StreamListener = object : StreamListener {
            override fun onReset(streamId: Int, errorCode: ErrorCode) = Unit

            override fun onRequestHeaders(streamId: Int, requestHeaders: List<*>): Boolean = true

            override fun onResponseHeaders(
                streamId: Int,
                responseHeaders: List<*>,
                inFinished: Boolean,
            ): Boolean = true

            override fun onData(
                streamId: Int,
                source: okio.BufferedSource,
                byteCount: Int,
                inFinished: Boolean,
            ): Boolean {
                // Skipping exactly byteCount bytes consumes this frame's payload from the shared
                // source, so whatever follows is read from the right position.
                source.skip(byteCount.toLong())
                return true
            }
        }
    }
}
