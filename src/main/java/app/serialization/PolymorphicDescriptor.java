package app.serialization;

/**
 * Exposes both a subtype descriptor and a subtype resolver.
 */
public interface PolymorphicDescriptor extends nd.e_2, nd.c_2 {
    SubtypeDescriptor descriptor();

    SubtypeResolver subtypeResolver();
}
