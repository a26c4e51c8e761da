package api

import cc.b_2
import db.o_2
import net.eltaria.c0_2
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer

/**
 * A body wrapper that calculates and exposes the upload progress.
 */
internal class ProgressResponseBody(private val delegate: c0_2) : c0_2() {
    private val progressSubject = b_2.D<Int>()

    override fun a() = delegate.a()

    override fun b() = delegate.b()

    override fun g(sink: BufferedSink) {
        val progressSink = wrapSink(sink, progressSubject)
        val bufferSink = progressSink.buffer()
        delegate.g(bufferSink)
        // Buffered bytes wait in bufferSink; flushing pushes the tail through progressSink so it
        // is counted.
        bufferSink.flush()
    }

    fun getProgressObservable(): o_2<Int> = progressSubject

    private fun wrapSink(sink: Sink, progressSubject: b_2<Int>): ProgressForwardingSink = ProgressForwardingSink(sink, progressSubject)

    private inner class ProgressForwardingSink(sink: Sink, private val progressSubject: b_2<Int>) : ForwardingSink(sink) {
        private var bytesWritten = 0L

        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            bytesWritten += byteCount
            updateProgress()
        }

        private fun updateProgress() {
            // Truncated percentage of a(): 512 of 2048 gives 25, 2047 gives 99.
            val progress = (bytesWritten / a().toFloat() * 100).toInt()
            progressSubject.c(progress)
            // i() is reached only when the truncated value is exactly 100.
            if (progress == 100) {
                progressSubject.i()
            }
        }
    }
}
