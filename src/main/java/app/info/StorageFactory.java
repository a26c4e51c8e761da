package app.info;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * This produces a new JalbeTiaFactory for each get(), using the Context that the provider returns
 * at that call.
 */
public final class StorageFactory implements Factory {

    private final Provider contextProvider;

    public StorageFactory(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static StorageFactory createWithDependency(Provider contextProvider) {
        return new StorageFactory(contextProvider);
    }

    public static JalbeTiaFactory createStorage(Context context) {
        return new JalbeTiaFactory(context);
    }

    @Override
    public JalbeTiaFactory get() {
        var context = (Context)this.contextProvider.get();
        return createStorage(context);
    }
}
