/*
 * Dagger factory that builds a new WidgetRepository on each get() from a WidgetsByScreenUseCase, a
 * Database and a Moshi, each pulled from its own provider when get() runs. The constructor only
 * stores the providers, so creating the factory touches no dependency. newInstance() lets callers
 * that already hold all three objects build the repository directly.
 */
package app.review;

import app.payment.request.WidgetsByScreenUseCase;
import dagger.internal.Factory;
import com.squareup.moshi.Moshi;
import javax.inject.Provider;
import ru.syredex.android.common.database.Database;

public final class WidgetRepositoryFactory implements Factory {
    private final Provider widgetsByScreenUseCaseProvider;
    private final Provider databaseProvider;
    private final Provider moshiProvider;

    public WidgetRepositoryFactory(Provider widgetsByScreenUseCaseProvider, Provider databaseProvider, Provider moshiProvider) {
        this.widgetsByScreenUseCaseProvider = widgetsByScreenUseCaseProvider;
        this.databaseProvider = databaseProvider;
        this.moshiProvider = moshiProvider;
    }

    public static WidgetRepositoryFactory create(Provider widgetsByScreenUseCaseProvider, Provider databaseProvider, Provider moshiProvider) {
        return new WidgetRepositoryFactory(widgetsByScreenUseCaseProvider, databaseProvider, moshiProvider);
    }

    /**
     * Forwards its three arguments unchanged; a null passed here reaches the WidgetRepository
     * constructor as is.
     */
    public static WidgetRepository newInstance(WidgetsByScreenUseCase widgetsByScreenUseCase, Database database, Moshi moshi) {
        return new WidgetRepository(widgetsByScreenUseCase, database, moshi);
    }

    @Override
    public WidgetRepository get() {
        // The arguments follow constructor order: widgetsByScreenUseCaseProvider must yield a
        // WidgetsByScreenUseCase, databaseProvider a Database, and moshiProvider a Moshi. A
        // mismatch throws ClassCastException.
        return newInstance((WidgetsByScreenUseCase) this.widgetsByScreenUseCaseProvider.get(), (Database) this.databaseProvider.get(), (Moshi) this.moshiProvider.get());
    }
}
