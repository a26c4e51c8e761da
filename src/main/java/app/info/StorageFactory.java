package app.info;

import android.content.Context;

import cb.d_2;
import ec.a_2;

/**
 * This produces a new JalbeTiaFactory for each get(), using the Context that the provider returns
 * at that call.
 */
public final class StorageFactory implements d_2 {

    private final a_2 contextProvider;

    public StorageFactory(a_2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static StorageFactory createWithDependency(a_2 contextProvider) {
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
