package app.media

/**
 * Both an attachment and its loader expose a URL; loader links them.
 */
interface Attachment {
    val loader: MediaLoader

    val url: String
}
