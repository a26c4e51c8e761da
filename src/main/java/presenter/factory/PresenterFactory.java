package presenter.factory;

import api.FinesApi;
import cb.d_2;
import ec.a_2;

public final class PresenterFactory implements d_2 {
    private final a_2 finesApiProvider;

    public PresenterFactory(a_2 provider) {
        this.finesApiProvider = provider;
    }

    public static PresenterFactory create(a_2 provider) {
        return new PresenterFactory(provider);
    }

    /**
     * Each call builds a new GetProfileUseCase.
     */
    public static GetProfileUseCase createInstance(FinesApi finesApi) {
        return new GetProfileUseCase(finesApi);
    }

    @Override
    public GetProfileUseCase get() {
        // The cast throws ClassCastException if the value from finesApiProvider is not a FinesApi.
        return createInstance((FinesApi) this.finesApiProvider.get());
    }
}
