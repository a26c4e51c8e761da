/*
 * Wraps a FinesApi provider and builds a new PreloadService around the provided FinesApi on each
 * get(). createRouter does the same for a caller that already holds a FinesApi.
 */
package app.fines;

import api.FinesApi;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RouterFactory implements Factory {

    private final Provider finesApiProvider;

    public RouterFactory(Provider finesApiProvider) {
        this.finesApiProvider = finesApiProvider;
    }

    public static RouterFactory createWithDependency(Provider finesApiProvider) {
        return new RouterFactory(finesApiProvider);
    }

    public static PreloadService createRouter(FinesApi finesApi) {
        return new PreloadService(finesApi);
    }

    @Override
    public PreloadService get() {
        var finesApi = (FinesApi)this.finesApiProvider.get();
        return createRouter(finesApi);
    }
}
