package app.io;

import app.lang.ThrowableUtils;

import java.io.Closeable;

public abstract class Closeables {

    /**
     * Closes the given closeable if it is not null. When {@code cause} is not null, an exception
     * thrown while closing is added to {@code cause} as suppressed instead of being thrown.
     *
     * @param cause the exception that is currently in flight or null if no exception occurred.
     */
    public static final void closeQuietly(Closeable closeable, Throwable cause) {
        // The outer catch sends anything thrown while closing, including checked exceptions,
        // through rethrow, so callers need not declare them.
        try {
            if (closeable != null) {
                // With no exception already in flight, a failing close propagates straight to the
                // caller.
                if (cause == null) {
                    closeable.close();
                } else {
                    // A close failure here must not hide the original cause, so it is attached to
                    // that cause as suppressed.
                    try {
                        closeable.close();
                    } catch (final Throwable closeException) {
                        ThrowableUtils.addSuppressed(cause, closeException);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring checked exceptions.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the throwable leaves unchanged; the
        // RuntimeException return type only lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }
}
