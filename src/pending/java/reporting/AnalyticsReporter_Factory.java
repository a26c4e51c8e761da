/*
 * Builds AnalyticsReporter objects for Dagger. create stores the two providers, and each get call
 * takes a context and a tracker from them and passes both to newInstance.
 */
package reporting;

import android.content.Context;

import app.analytics.AnalyticsTracker;
import dagger.internal.Factory;

// Creates AnalyticsReporter instances from the injected context and tracker providers.
public final class AnalyticsReporter_Factory implements Factory {
    private final javax.inject.Provider contextProvider;
    private final javax.inject.Provider trackerProvider;

    public AnalyticsReporter_Factory(javax.inject.Provider contextProvider, javax.inject.Provider trackerProvider) {
        this.contextProvider = contextProvider;
        this.trackerProvider = trackerProvider;
    }

    public static AnalyticsReporter_Factory create(javax.inject.Provider contextProvider, javax.inject.Provider trackerProvider) {
        return new AnalyticsReporter_Factory(contextProvider, trackerProvider);
    }

    public static AnalyticsReporter newInstance(Context context, AnalyticsTracker tracker) {
        return new AnalyticsReporter(context, tracker);
    }

    @Override
    public AnalyticsReporter get() {
        // The raw Provider types return Object, so each value is cast, and a provider yielding
        // another type fails here with ClassCastException. A new reporter is built on every call,
        // since nothing is cached.
        return newInstance((Context) contextProvider.get(), (AnalyticsTracker) trackerProvider.get());
    }
}
