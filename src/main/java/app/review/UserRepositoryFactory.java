/*
 * Dagger factory that builds a new UserRepository on each get() from a Database and a
 * CrashReporter taken from its two providers; newInstance() does the same without providers.
 */
package app.review;

import dagger.internal.Factory;
import javax.inject.Provider;
import ru.syredex.android.common.database.Database;

public final class UserRepositoryFactory implements Factory {
    private final Provider databaseProvider;
    /**
     * Supplies the CrashReporter argument, not a repository; get() casts its value to
     * CrashReporter and passes it second.
     */
    private final Provider repositoryProvider;

    public UserRepositoryFactory(Provider databaseProvider, Provider repositoryProvider) {
        this.databaseProvider = databaseProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static UserRepositoryFactory create(Provider databaseProvider, Provider repositoryProvider) {
        return new UserRepositoryFactory(databaseProvider, repositoryProvider);
    }

    public static UserRepository newInstance(Database database, CrashReporter crashReporter) {
        return new UserRepository(database, crashReporter);
    }

    @Override
    public UserRepository get() {
        return newInstance((Database) this.databaseProvider.get(), (CrashReporter) this.repositoryProvider.get());
    }
}
