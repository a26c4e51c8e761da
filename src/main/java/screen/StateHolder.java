/*
 * Contract to resolve a request for a target, show or hide progress, and report availability.
 */
package screen;

import org.jetbrains.annotations.NotNull;

public interface StateHolder {

    Object resolve(@NotNull String request, @NotNull String target);
    void setProgressVisible(boolean visible);
    boolean isAvailable();
}
