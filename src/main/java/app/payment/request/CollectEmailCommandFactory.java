/*
 * Dagger factory that builds a new BannerWidgetUseCase on every get() call from the FinesApi its
 * provider returns. The static newCollectEmailCommand does the same construction from a FinesApi
 * the caller already has.
 */
package app.payment.request;

import api.FinesApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CollectEmailCommandFactory implements Factory {
    private final Provider provider;

    public CollectEmailCommandFactory(Provider finesApiProvider) {
        this.provider = finesApiProvider;
    }

    public static CollectEmailCommandFactory create(Provider finesApiProvider) {
        return new CollectEmailCommandFactory(finesApiProvider);
    }

    @Override
    public BannerWidgetUseCase get() {
        return newCollectEmailCommand((FinesApi) this.provider.get());
    }

    public static BannerWidgetUseCase newCollectEmailCommand(FinesApi finesApi) {
        return new BannerWidgetUseCase(finesApi);
    }
}
