package app.serialization;

/**
 * Exposes only the subtype descriptor and has no resolver.
 */
public interface PolymorphicAdapter extends nd.f_2, nd.d_2 {
    SubtypeDescriptor descriptor();
}
