package app.payment.request;

import api.FinesApi;

import cb.d_2;

import ec.a_2;

/**
 * Builds a new WidgetsByScreenUseCase on every get() call, with nothing cached between calls.
 */
public final class ShowLoadingCommandFactory implements d_2 {
    private final a_2 provider;

    public ShowLoadingCommandFactory(a_2 finesApiProvider) {
        this.provider = finesApiProvider;
    }

    public static ShowLoadingCommandFactory create(a_2 finesApiProvider) {
        return new ShowLoadingCommandFactory(finesApiProvider);
    }

    @Override
    public WidgetsByScreenUseCase get() {
        // The cast throws ClassCastException unless the provider yields a FinesApi.
        return newShowLoadingCommand((FinesApi) this.provider.get());
    }

    public static WidgetsByScreenUseCase newShowLoadingCommand(FinesApi finesApi) {
        return new WidgetsByScreenUseCase(finesApi);
    }
}
