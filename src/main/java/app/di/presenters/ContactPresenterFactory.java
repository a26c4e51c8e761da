/*
 * Dagger factory that produces a ProfileSync from three providers: a FinesApi, a Database and a
 * UserProfileFacade. get() pulls one value from each provider when it is called and passes them to
 * the static create(), which code that already holds the dependencies can call directly; of() only
 * wraps the providers in a new factory.
 */
package app.di.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import api.FinesApi;

import app.analytics.UserProfileFacade;

import ru.syredex.android.common.database.Database;

public final class ContactPresenterFactory implements Factory<ProfileSync> {
    private final Provider<FinesApi> interactorProvider;
    private final Provider<Database> databaseProvider;
    private final Provider<UserProfileFacade> routerProvider;

    public ContactPresenterFactory(Provider<FinesApi> interactorProvider, Provider<Database> databaseProvider, Provider<UserProfileFacade> routerProvider) {
        this.interactorProvider = interactorProvider;
        this.databaseProvider = databaseProvider;
        this.routerProvider = routerProvider;
    }

    @Override
    public ProfileSync get() {
        // Every call reads all three providers anew, in argument order, so whether results share
        // dependencies follows the providers' own scoping.
        return create(interactorProvider.get(), databaseProvider.get(), routerProvider.get());
    }

    public static ContactPresenterFactory of(Provider<FinesApi> interactorProvider, Provider<Database> databaseProvider, Provider<UserProfileFacade> routerProvider) {
        return new ContactPresenterFactory(interactorProvider, databaseProvider, routerProvider);
    }

    public static ProfileSync create(FinesApi api, Database database, UserProfileFacade facade) {
        return new ProfileSync(api, database, facade);
    }
}
