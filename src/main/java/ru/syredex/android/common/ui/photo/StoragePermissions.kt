package ru.syredex.android.common.ui.photo

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.inject.AndroidVersion

/**
 * Whether a photo may be saved to shared storage now: from Android 10 no permission is needed,
 * older versions must hold WRITE_EXTERNAL_STORAGE.
 */
class StoragePermissions(
    private val context: Context,
    private val androidVersion: AndroidVersion,
) {

    fun isGranted(): Boolean =
        androidVersion.isAndroid10OrLater() ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED
}
