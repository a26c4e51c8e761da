package app.media;

/**
 * Both an attachment and its loader expose a URL; getLoader links them.
 */
public interface Attachment {
    MediaLoader getLoader();

    String getUrl();
}
