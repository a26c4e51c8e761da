package app.di2;

import api.AutoPaymentApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.squareup.moshi.Moshi;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Provides {@link AutoPaymentApi} through {@link AppModule}.
 */
public final class ServiceProviderFactory implements Factory<AutoPaymentApi> {

    private final AppModule module;
    /**
     * The providers are raw types. get() casts their results to OkHttpClient and Moshi, so passing
     * them in the wrong order fails only when get() runs, with a ClassCastException.
     */
    private final Provider firstProvider;
    private final Provider secondProvider;

    public ServiceProviderFactory(final AppModule module, final Provider firstProvider,
                                  final Provider secondProvider) {
        this.module = module;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }


    @Override
    public AutoPaymentApi get() {
        // Each call asks both providers again and builds the service through module. Nothing is
        // cached here.
        return provideService(module, (OkHttpClient) firstProvider.get(),
            (Moshi) secondProvider.get());
    }

    public static ServiceProviderFactory create(final AppModule module,
                                                final Provider firstProvider, final Provider secondProvider) {
        return new ServiceProviderFactory(module, firstProvider, secondProvider);
    }

    public static AutoPaymentApi provideService(final AppModule module,
                                                final OkHttpClient restClient, final Moshi serializer) {
        return Preconditions.checkNotNullFromProvides(module.providePaymentService(restClient,
            serializer));
    }
}
