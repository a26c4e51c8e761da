package app.base;

/**
 * Marker type joining Readable and Subscription; declares nothing of its own.
 */
public interface CombinedTarget 
    extends Readable, org.reactivestreams.Subscription
{}
