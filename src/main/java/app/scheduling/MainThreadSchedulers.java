/*
 * Provides the main-thread Scheduler: a non-async HandlerScheduler on the main Looper, built in a
 * holder class. It is passed once through RxAndroidPlugins.initMainThreadScheduler and, on every
 * mainThread() call, through onMainThreadScheduler, so a registered plugin handler can replace it.
 */
package app.scheduling;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;

import java.util.concurrent.Callable;

public abstract class MainThreadSchedulers {
    private static final Scheduler mainScheduler = io.reactivex.android.plugins.RxAndroidPlugins.initMainThreadScheduler(new Callable<Scheduler>(){

        @Override
        public Scheduler call() {
            return SchedulerHolder.instance;
        }
    });

    public static Scheduler mainThread() {
        return io.reactivex.android.plugins.RxAndroidPlugins.onMainThreadScheduler(mainScheduler);
    }

    private static abstract class SchedulerHolder {
        static final Scheduler instance = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);

        private SchedulerHolder() {
        }
    }

}
