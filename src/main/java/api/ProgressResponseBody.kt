/*
 * Wraps a request body and reports how much of it has been uploaded. The length and content type
 * come from the wrapped body. During writeTo, the real sink is wrapped in a counting sink, and
 * each write adds its byte count and emits a whole percentage on a PublishSubject. The subject
 * completes once 100 is reached. A PublishSubject does not replay values, so observers must
 * subscribe through getProgressObservable before writeTo runs.
 */
package api

import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer

/**
 * A body wrapper that calculates and exposes the upload progress.
 */
internal class ProgressResponseBody(private val delegate: RequestBody) : RequestBody() {
    private val progressSubject = PublishSubject.create<Int>()

    override fun contentLength() = delegate.contentLength()

    override fun contentType() = delegate.contentType()

    override fun writeTo(sink: BufferedSink) {
        val progressSink = wrapSink(sink, progressSubject)
        val bufferSink = progressSink.buffer()
        delegate.writeTo(bufferSink)
        // Flushing pushes the buffered bytes through the counting sink, so the last progress
        // values are emitted before writeTo returns.
        bufferSink.flush()
    }

    fun getProgressObservable(): Observable<Int> = progressSubject

    private fun wrapSink(sink: Sink, progressSubject: PublishSubject<Int>): ProgressForwardingSink = ProgressForwardingSink(sink, progressSubject)

    private inner class ProgressForwardingSink(sink: Sink, private val progressSubject: PublishSubject<Int>) : ForwardingSink(sink) {
        private var bytesWritten = 0L

        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            bytesWritten += byteCount
            updateProgress()
        }

        private fun updateProgress() {
            // For example, if contentLength is 2000, then after 500 bytes this gives 500 / 2000 *
            // 100 = 25. After 1999 bytes, 99.95 is truncated to 99, so only the full length yields
            // 100.
            val progress = (bytesWritten / contentLength().toFloat() * 100).toInt()
            progressSubject.onNext(progress)
            if (progress == 100) {
                progressSubject.onComplete()
            }
        }
    }
}
