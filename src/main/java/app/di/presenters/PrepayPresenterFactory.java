/*
 * Dagger factory that produces a ProfileRepository from a FinesApi, a Database and a
 * UserRepository. The providers are held until get() is called, which reads one value from each
 * and hands them to the static create(); of() builds the factory from providers, and create() can
 * be called directly when the dependencies are already at hand.
 */
package app.di.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import api.FinesApi;

import app.review.UserRepository;

import ru.syredex.android.common.database.Database;

public final class PrepayPresenterFactory implements Factory<ProfileRepository> {

    private final Provider<FinesApi> interactorProvider;
    private final Provider<Database> databaseProvider;
    private final Provider<UserRepository> routerProvider;

    public PrepayPresenterFactory(Provider<FinesApi> interactorProvider, Provider<Database> databaseProvider, Provider<UserRepository> routerProvider) {
        this.interactorProvider = interactorProvider;
        this.databaseProvider = databaseProvider;
        this.routerProvider = routerProvider;
    }

    @Override
    public ProfileRepository get() {
        return create(interactorProvider.get(), databaseProvider.get(), routerProvider.get());
    }

    public static PrepayPresenterFactory of(Provider<FinesApi> interactorProvider, Provider<Database> databaseProvider, Provider<UserRepository> routerProvider) {
        return new PrepayPresenterFactory(interactorProvider, databaseProvider, routerProvider);
    }

    public static ProfileRepository create(FinesApi api, Database database, UserRepository repository) {
        // A new repository is built on every call; nothing is cached here.
        return new ProfileRepository(api, database, repository);
    }
}
