package app.di.presenters;

import cb.d_2;

import ec.a_2;

import api.FinesApi;

import app.review.UserRepository;

import ru.syredex.android.common.database.Database;

/**
 * Builds a ProfileRepository from three providers. Each get() asks every provider once and
 * constructs a new instance.
 */
public final class PrepayPresenterFactory implements d_2<ProfileRepository> {

    private final a_2<FinesApi> interactorProvider;
    private final a_2<Database> databaseProvider;
    private final a_2<UserRepository> routerProvider;

    public PrepayPresenterFactory(a_2<FinesApi> interactorProvider, a_2<Database> databaseProvider, a_2<UserRepository> routerProvider) {
        this.interactorProvider = interactorProvider;
        this.databaseProvider = databaseProvider;
        this.routerProvider = routerProvider;
    }

    @Override
    public ProfileRepository get() {
        return create(interactorProvider.get(), databaseProvider.get(), routerProvider.get());
    }

    public static PrepayPresenterFactory of(a_2<FinesApi> interactorProvider, a_2<Database> databaseProvider, a_2<UserRepository> routerProvider) {
        return new PrepayPresenterFactory(interactorProvider, databaseProvider, routerProvider);
    }

    /**
     * Static, so the object can be built from plain values without providers.
     */
    public static ProfileRepository create(FinesApi api, Database database, UserRepository repository) {
        return new ProfileRepository(api, database, repository);
    }
}
