package app.media;

/**
 * Implemented by anything that supplies a display title.
 */
public interface Titled {
    String getTitle();
}
