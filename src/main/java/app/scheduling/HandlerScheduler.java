/*
 * Turns an Android Handler into an RxJava Scheduler. Each task passes through
 * RxJavaPlugins.onSchedule, is wrapped in a ScheduledRunnable, and is sent as a Message delayed by
 * the requested time, so it runs on the handler's looper thread. scheduleDirect posts straight to
 * the handler. createWorker hands out HandlerWorker instances whose messages carry the worker as
 * their obj, so one dispose() removes all of that worker's pending tasks. ScheduledRunnable is
 * both the Runnable the handler runs and the Disposable returned to the caller. The async flag is
 * shared by the scheduler and its workers and marks each message asynchronous.
 */
package app.scheduling;

import android.os.Handler;
import android.os.Message;

import io.reactivex.Scheduler;

import io.reactivex.disposables.Disposables;

import java.util.concurrent.TimeUnit;

final class HandlerScheduler
extends Scheduler {
    /**
     * When true, every message is marked asynchronous, so a synchronization barrier in the
     * looper's queue does not hold it back.
     */
    private final boolean async;
    private final Handler handler;

    HandlerScheduler(Handler handler, boolean async) {
        this.handler = handler;
        this.async = async;
    }

    @Override
    public Scheduler.Worker createWorker() {
        return new HandlerWorker(this.handler, this.async);
    }

    @Override
    public io.reactivex.disposables.Disposable scheduleDirect(Runnable runnable, long delay, TimeUnit timeUnit) {
        if (runnable == null) throw new NullPointerException("run == null");
        if (timeUnit == null) throw new NullPointerException("unit == null");
        ScheduledRunnable scheduledRunnable = new ScheduledRunnable(this.handler, io.reactivex.plugins.RxJavaPlugins.onSchedule(runnable));
        Message message = Message.obtain(this.handler, scheduledRunnable);
        if (this.async) {
            message.setAsynchronous(true);
        }
        this.handler.sendMessageDelayed(message, timeUnit.toMillis(delay));
        return scheduledRunnable;
    }

    private static final class HandlerWorker
    extends Scheduler.Worker {
        private final boolean async;
        /**
         * Volatile because dispose() may run on another thread while schedule() checks the flag
         * before and after posting.
         */
        private volatile boolean disposed;
        private final Handler handler;

        HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @Override
        public void dispose() {
            this.disposed = true;
            // Removes every pending callback and message whose obj token is this worker, which
            // covers all tasks this worker scheduled that have not yet run.
            this.handler.removeCallbacksAndMessages(this);
        }

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }

        @Override
        public io.reactivex.disposables.Disposable schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
            if (runnable == null) throw new NullPointerException("run == null");
            if (timeUnit == null) throw new NullPointerException("unit == null");
            if (this.disposed) {
                // Once disposed, nothing is posted and the caller gets Disposables.disposed()
                // instead of a task handle.
                return Disposables.disposed();
            }
            ScheduledRunnable scheduledRunnable = new ScheduledRunnable(this.handler, io.reactivex.plugins.RxJavaPlugins.onSchedule(runnable));
            Message message = Message.obtain(this.handler, scheduledRunnable);
            // tags the message with this worker so dispose() can remove it
            message.obj = this;
            if (this.async) {
                message.setAsynchronous(true);
            }
            this.handler.sendMessageDelayed(message, timeUnit.toMillis(delay));
            // disposed while scheduling: take the message back
            if (!this.disposed) return scheduledRunnable;
            this.handler.removeCallbacks(scheduledRunnable);
            return Disposables.disposed();
        }
    }

    private static final class ScheduledRunnable
    implements Runnable,
    io.reactivex.disposables.Disposable {
        /**
         * Only reported by isDisposed; run() does not consult it, so cancellation relies on
         * removeCallbacks in dispose().
         */
        private volatile boolean disposed;
        private final Runnable delegate;
        private final Handler handler;

        ScheduledRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.delegate = runnable;
        }

        @Override
        public void dispose() {
            // Removes queued messages whose callback is this object; a run already in progress is
            // not interrupted.
            this.handler.removeCallbacks(this);
            this.disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }

        @Override
        public void run() {
            try {
                this.delegate.run();
                return;
            }
            catch (Throwable throwable) {
                // Every Throwable goes to RxJavaPlugins.onError, so nothing propagates out of the
                // Handler's dispatch.
                io.reactivex.plugins.RxJavaPlugins.onError(throwable);
                return;
            }
        }
    }

}
