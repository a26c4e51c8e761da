package app.media

/**
 * A loader tied to one attachment. Callers set the loading flag through isLoading.
 */
interface MediaLoader {
    val attachment: Attachment

    var isLoading: Boolean

    val url: String
}
