/*
 * A kotlinx.serialization decoder, plain and composite, exposing a SubtypeDescriptor and a
 * SubtypeResolver.
 */
package app.serialization;

public interface PolymorphicDescriptor extends kotlinx.serialization.encoding.Decoder, kotlinx.serialization.encoding.CompositeDecoder {
    SubtypeDescriptor descriptor();

    SubtypeResolver subtypeResolver();
}
