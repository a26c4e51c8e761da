package app.payment.request;

import api.FinesApi;

import binding.AllRightBinding;

import cb.d_2;

import ec.a_2;

/**
 * Builds a new UserNotificationsUseCase on every get() call.
 */
public final class SelectTabCommandFactory implements d_2 {
    private final a_2 firstProvider;
    private final a_2 secondProvider;

    /**
     * Both parameters have the same type, so swapping them still compiles but throws
     * ClassCastException at the casts in get().
     */
    public SelectTabCommandFactory(a_2 finesApiProvider, a_2 allRightBindingProvider) {
        this.firstProvider = finesApiProvider;
        this.secondProvider = allRightBindingProvider;
    }

    public static SelectTabCommandFactory create(a_2 finesApiProvider, a_2 allRightBindingProvider) {
        return new SelectTabCommandFactory(finesApiProvider, allRightBindingProvider);
    }

    @Override
    public UserNotificationsUseCase get() {
        return newSelectTabCommand((FinesApi) this.firstProvider.get(), (AllRightBinding) this.secondProvider.get());
    }

    public static UserNotificationsUseCase newSelectTabCommand(FinesApi finesApi, AllRightBinding allRightBinding) {
        return new UserNotificationsUseCase(finesApi, allRightBinding);
    }
}
