package app.di.presenters;

import cb.d_2;

import ec.a_2;

import api.FinesApi;

import app.analytics.UserProfileFacade;

import ru.syredex.android.common.database.Database;

/**
 * Builds a ProfileSync. Each get() reads the three providers in order (api, database, facade) and
 * constructs a new object.
 */
public final class ContactPresenterFactory implements d_2<ProfileSync> {
    private final a_2<FinesApi> interactorProvider;
    private final a_2<Database> databaseProvider;
    private final a_2<UserProfileFacade> routerProvider;

    public ContactPresenterFactory(a_2<FinesApi> interactorProvider, a_2<Database> databaseProvider, a_2<UserProfileFacade> routerProvider) {
        this.interactorProvider = interactorProvider;
        this.databaseProvider = databaseProvider;
        this.routerProvider = routerProvider;
    }

    @Override
    public ProfileSync get() {
        return create(interactorProvider.get(), databaseProvider.get(), routerProvider.get());
    }

    /**
     * Equivalent to calling the constructor with the same providers.
     */
    public static ContactPresenterFactory of(a_2<FinesApi> interactorProvider, a_2<Database> databaseProvider, a_2<UserProfileFacade> routerProvider) {
        return new ContactPresenterFactory(interactorProvider, databaseProvider, routerProvider);
    }

    public static ProfileSync create(FinesApi api, Database database, UserProfileFacade facade) {
        return new ProfileSync(api, database, facade);
    }
}
