/*
 * Photo item holding a local file, a preview URL and a download URL.
 */
package app.galmelor.ui

import java.io.File

data class PhotoVO(
    val file: File? = null,
    val previewUrl: String? = null,
    val downloadUrl: String? = null
)
