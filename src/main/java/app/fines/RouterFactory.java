package app.fines;

import api.FinesApi;
import cb.d_2;
import ec.a_2;

/**
 * This returns a new PreloadService on each get(), built from the FinesApi its single provider
 * returns at that call.
 */
public final class RouterFactory implements d_2 {

    private final a_2 finesApiProvider;

    public RouterFactory(a_2 finesApiProvider) {
        this.finesApiProvider = finesApiProvider;
    }

    public static RouterFactory createWithDependency(a_2 finesApiProvider) {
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
