package app.scheduling;

import android.os.Handler;
import android.os.Looper;

import db.t_2;

import java.util.concurrent.Callable;

public abstract class MainThreadSchedulers {
    /**
     * SchedulerHolder is read only inside call(), so the main-looper Handler is not created until
     * call() first runs.
     */
    private static final t_2 mainScheduler = eb.a_2.d(new Callable<t_2>(){

        @Override
        public t_2 call() {
            return SchedulerHolder.instance;
        }
    });

    public static t_2 mainThread() {
        return eb.a_2.e(mainScheduler);
    }

    private static abstract class SchedulerHolder {
        static final t_2 instance = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);

        private SchedulerHolder() {
        }
    }

}
