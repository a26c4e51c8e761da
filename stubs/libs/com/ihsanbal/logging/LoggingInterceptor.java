// Stand-in for the ihsanbal LoggingInterceptor library (com.ihsanbal.logging), which no registry
// here serves. Only what the app calls: the Builder with setLevel/log/build. At Level.NONE the
// chain passes through untouched; other levels print the request line and response code to
// android.util.Log at the given priority.
package com.ihsanbal.logging;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class LoggingInterceptor implements Interceptor {

    private static final String TAG = "LoggingI";

    private final Level level;
    private final int type;

    private LoggingInterceptor(Builder builder) {
        this.level = builder.level;
        this.type = builder.type;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        Log.println(type, TAG, request.method() + " " + request.url());
        Response response = chain.proceed(request);
        Log.println(type, TAG, response.code() + " " + request.url());
        return response;
    }

    public static class Builder {
        private Level level = Level.BASIC;
        private int type = Log.INFO;

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        /** The android.util.Log priority the lines are printed with. */
        public Builder log(int type) {
            this.type = type;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
