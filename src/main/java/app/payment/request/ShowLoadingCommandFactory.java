/*
 * Dagger factory that builds a new WidgetsByScreenUseCase on every get() call from the FinesApi
 * its provider returns. newShowLoadingCommand does the same construction from a FinesApi the
 * caller already has.
 */
package app.payment.request;

import api.FinesApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShowLoadingCommandFactory implements Factory {
    private final Provider provider;

    public ShowLoadingCommandFactory(Provider finesApiProvider) {
        this.provider = finesApiProvider;
    }

    public static ShowLoadingCommandFactory create(Provider finesApiProvider) {
        return new ShowLoadingCommandFactory(finesApiProvider);
    }

    @Override
    public WidgetsByScreenUseCase get() {
        return newShowLoadingCommand((FinesApi) this.provider.get());
    }

    public static WidgetsByScreenUseCase newShowLoadingCommand(FinesApi finesApi) {
        return new WidgetsByScreenUseCase(finesApi);
    }
}
