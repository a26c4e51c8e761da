package okio

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level

/** An [AsyncTimeout] that closes its [java.net.Socket] when it times out. */
internal class SocketAsyncTimeout(private val socket: Socket) : AsyncTimeout() {

    /**
     * Callers get a SocketTimeoutException, with the underlying failure as its cause when one is
     * given.
     */
    override fun newTimeoutException(cause: IOException?): IOException {
        val ioe = SocketTimeoutException("timeout")
        if (cause != null) {
            ioe.initCause(cause)
        }
        return ioe
    }

    /**
     * A failed close is logged rather than thrown.
     */
    override fun timedOut() {
        try {
            socket.close()
        } catch (e: Exception) {
            n_2.a().log(Level.WARNING, "Failed to close timed out socket $socket", e)
        } catch (e: AssertionError) {
            // Only assertion errors accepted by m_2.e are logged; others are rethrown.
            if (!m_2.e(e)) {
                throw e
            }
            n_2.a().log(Level.WARNING, "Failed to close timed out socket $socket", e)
        }
    }
}
