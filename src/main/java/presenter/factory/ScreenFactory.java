/*
 * Dagger factory that builds an UpdateProfileUseCase from a FinesApi supplied by the injected
 * provider. Each get() call asks the provider again and creates a new use case.
 */
package presenter.factory;

import api.FinesApi;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ScreenFactory implements Factory {
    private final Provider finesApiProvider;

    public ScreenFactory(Provider finesApiProvider) {
        this.finesApiProvider = finesApiProvider;
    }

    public static ScreenFactory create(Provider finesApiProvider) {
        return new ScreenFactory(finesApiProvider);
    }

    public static UpdateProfileUseCase createInstance(FinesApi finesApi) {
        return new UpdateProfileUseCase(finesApi);
    }

    @Override
    public UpdateProfileUseCase get() {
        // The provider is a raw type, so its result is cast to FinesApi. The cast fails at runtime
        // if the provider supplies another type.
        return createInstance((FinesApi) this.finesApiProvider.get());
    }
}
