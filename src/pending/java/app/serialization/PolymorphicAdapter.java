/*
 * A kotlinx.serialization encoder, both plain and composite, that also exposes a
 * SubtypeDescriptor.
 */
package app.serialization;

public interface PolymorphicAdapter extends kotlinx.serialization.encoding.Encoder, kotlinx.serialization.encoding.CompositeEncoder {
    SubtypeDescriptor descriptor();
}
