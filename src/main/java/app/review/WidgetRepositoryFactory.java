package app.review;

import app.payment.request.WidgetsByScreenUseCase;
import dagger.internal.Factory;
import com.squareup.moshi.Moshi;
import javax.inject.Provider;
import ru.syredex.android.common.database.Database;

/**
 * Builds a new WidgetRepository on each get() from three providers.
 */
public final class WidgetRepositoryFactory implements Factory {
    private final Provider firstProvider;
    private final Provider databaseProvider;
    private final Provider thirdProvider;

    public WidgetRepositoryFactory(Provider firstProvider, Provider databaseProvider, Provider thirdProvider) {
        this.firstProvider = firstProvider;
        this.databaseProvider = databaseProvider;
        this.thirdProvider = thirdProvider;
    }

    public static WidgetRepositoryFactory create(Provider firstProvider, Provider databaseProvider, Provider thirdProvider) {
        return new WidgetRepositoryFactory(firstProvider, databaseProvider, thirdProvider);
    }

    public static WidgetRepository newInstance(WidgetsByScreenUseCase widgetsByScreenUseCase, Database database, Moshi moshi) {
        return new WidgetRepository(widgetsByScreenUseCase, database, moshi);
    }

    @Override
    public WidgetRepository get() {
        // The arguments follow constructor order: firstProvider must yield a
        // WidgetsByScreenUseCase, databaseProvider a Database, and thirdProvider a t_2. A mismatch
        // throws ClassCastException.
        return newInstance((WidgetsByScreenUseCase) this.firstProvider.get(), (Database) this.databaseProvider.get(), (Moshi) this.thirdProvider.get());
    }
}
