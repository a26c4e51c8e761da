package app.payment.request;

import api.FinesApi;

import cb.d_2;

import ec.a_2;

/**
 * Builds a new BannerWidgetUseCase on every get() call, with nothing cached between calls.
 */
public final class CollectEmailCommandFactory implements d_2 {
    private final a_2 provider;

    public CollectEmailCommandFactory(a_2 finesApiProvider) {
        this.provider = finesApiProvider;
    }

    public static CollectEmailCommandFactory create(a_2 finesApiProvider) {
        return new CollectEmailCommandFactory(finesApiProvider);
    }

    @Override
    public BannerWidgetUseCase get() {
        // The cast throws ClassCastException unless the provider yields a FinesApi.
        return newCollectEmailCommand((FinesApi) this.provider.get());
    }

    public static BannerWidgetUseCase newCollectEmailCommand(FinesApi finesApi) {
        return new BannerWidgetUseCase(finesApi);
    }
}
