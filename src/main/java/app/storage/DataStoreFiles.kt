/*
 * Builds paths under the app's files directory, inside a datastore folder.
 */
package app.storage

import android.content.Context
import java.io.File

fun Context.dataStoreFile(
    fileName: String,
): File {
    return File(
        applicationContext.filesDir,
        "datastore/$fileName",
    )
}
