package presenter.factory;

import api.FinesApi;
import cb.d_2;
import ec.a_2;

public final class ScreenFactory implements d_2 {
    private final a_2 finesApiProvider;

    public ScreenFactory(a_2 provider) {
        this.finesApiProvider = provider;
    }

    public static ScreenFactory create(a_2 provider) {
        return new ScreenFactory(provider);
    }

    /**
     * Each call builds a new UpdateProfileUseCase.
     */
    public static UpdateProfileUseCase createInstance(FinesApi finesApi) {
        return new UpdateProfileUseCase(finesApi);
    }

    @Override
    public UpdateProfileUseCase get() {
        // The cast throws ClassCastException if the value from finesApiProvider is not a FinesApi.
        return createInstance((FinesApi) this.finesApiProvider.get());
    }
}
