/*
 * Dagger factory that builds a new UserNotificationsUseCase on every get() call from two
 * providers. newSelectTabCommand does the same construction from instances the caller already has.
 */
package app.payment.request;

import api.FinesApi;

import app.cache.MemCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectTabCommandFactory implements Factory {
    private final Provider firstProvider;
    private final Provider secondProvider;

    public SelectTabCommandFactory(Provider finesApiProvider, Provider allRightBindingProvider) {
        this.firstProvider = finesApiProvider;
        this.secondProvider = allRightBindingProvider;
    }

    public static SelectTabCommandFactory create(Provider finesApiProvider, Provider allRightBindingProvider) {
        return new SelectTabCommandFactory(finesApiProvider, allRightBindingProvider);
    }

    @Override
    public UserNotificationsUseCase get() {
        // The providers are read in a fixed order: the first must yield a FinesApi and the second
        // a MemCache, or the casts throw ClassCastException.
        return newSelectTabCommand((FinesApi) this.firstProvider.get(), (MemCache) this.secondProvider.get());
    }

    public static UserNotificationsUseCase newSelectTabCommand(FinesApi finesApi, MemCache allRightBinding) {
        return new UserNotificationsUseCase(finesApi, allRightBinding);
    }
}
