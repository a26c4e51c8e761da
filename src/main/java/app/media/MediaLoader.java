package app.media;

/**
 * A loader tied to one attachment. Callers set the loading flag through setLoading.
 */
public interface MediaLoader {
    Attachment getAttachment();

    void setLoading(boolean loading);

    String getUrl();

    boolean isLoading();
}
