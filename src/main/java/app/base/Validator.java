package app.base;

import io.reactivex.FlowableSubscriber;

/**
 * Adds a single acceptance check on top of FlowableSubscriber.
 */
public interface Validator extends FlowableSubscriber
{

    boolean accepts(Object source);
}
