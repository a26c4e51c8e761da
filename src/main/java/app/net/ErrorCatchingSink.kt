package app.net

import java.io.IOException
import okio.Buffer
import okio.ForwardingSink
import okio.Sink

/**
 * After the first IOException, reports it once to onException without rethrowing; later writes
 * and flushes never reach the delegate, though close still does.
 */
open class ErrorCatchingSink(
  delegate: Sink,
  private val onException: (IOException) -> Unit,
) : ForwardingSink(delegate) {
  private var failed: Boolean = false

  override fun write(source: Buffer, byteCount: Long) =
    when (failed) {
      // Still drains source, so callers see the bytes consumed.
      true -> source.skip(byteCount)
      else -> try {
        super.write(source, byteCount)
      } catch (e: IOException) {
        failed = true
        onException(e)
      }
    }

  override fun flush() =
    when (failed) {
      true -> {}
      else -> try {
        super.flush()
      } catch (e: IOException) {
        failed = true
        onException(e)
      }
    }

  override fun close() =
    when (failed) {
      true -> try {
        super.close()
      } catch (e: IOException) {
      }
      else -> try {
        super.close()
      } catch (e: IOException) {
        failed = true
        onException(e)
      }
    }
}
