package app.base;

/**
 * Marker type joining Readable and ue.c_2; declares nothing of its own.
 */
public interface CombinedTarget 
    extends Readable, org.reactivestreams.Subscription
{}
