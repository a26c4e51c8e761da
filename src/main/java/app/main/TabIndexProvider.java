/*
 * Maps a tab tag string to an int index supplied by implementers.
 */
package app.main;

public interface TabIndexProvider {
    int indexOfTab(String tabTag);
}
