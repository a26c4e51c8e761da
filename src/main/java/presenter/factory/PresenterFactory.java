/*
 * Dagger factory that builds a GetProfileUseCase from a FinesApi supplied by the injected
 * provider. Each get() call asks the provider again and creates a new use case.
 */
package presenter.factory;

import api.FinesApi;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresenterFactory implements Factory {
    private final Provider finesApiProvider;

    public PresenterFactory(Provider finesApiProvider) {
        this.finesApiProvider = finesApiProvider;
    }

    public static PresenterFactory create(Provider finesApiProvider) {
        return new PresenterFactory(finesApiProvider);
    }

    public static GetProfileUseCase createInstance(FinesApi finesApi) {
        return new GetProfileUseCase(finesApi);
    }

    @Override
    public GetProfileUseCase get() {
        // The provider is a raw type, so its result is cast to FinesApi. The cast fails at runtime
        // if the provider supplies another type.
        return createInstance((FinesApi) this.finesApiProvider.get());
    }
}
