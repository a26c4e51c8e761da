/*
 * Declares a minimal object queue: offer, poll, an emptiness check and clear.
 */
package app.base;

public interface Queue 
{

    void clear();

    boolean isEmpty();

    boolean offer(Object elem);

    Object poll();
}
