package mediatypes

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

/**
 * The media type an uploaded file part is sent with.
 */
typealias MediaPart = MediaType

/**
 * Parses a MIME type such as "image/jpeg" into the media type of an upload part.
 */
fun MediaType.Companion.fromMimeType(mimeType: String): MediaType = mimeType.toMediaType()
