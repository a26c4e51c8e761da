/*
 * Wraps Android calls for screens and services: toasts, compat lookups of colours, drawables,
 * fonts and plurals, dp and pixel conversion, the soft keyboard, other apps (browser, store,
 * notification settings, share sheet), the clipboard, package info, permissions, the cache folder
 * and the download manager. Most extensions have a top-level twin with a @JvmName that takes the
 * receiver as its first argument, and many names are aliases that only forward to one
 * implementation. Every function that starts another app's screen adds FLAG_ACTIVITY_NEW_TASK when
 * the context is not an Activity.
 */
package app.inject

import android.app.Activity
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.URLUtil
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import java.io.File
import kotlin.math.roundToInt

/* Toasts */

fun Context.showToastMessage(message: String?) {
    // A null message becomes an empty text.
    Toast.makeText(this, message.orEmpty(), Toast.LENGTH_SHORT).show()
}

/**
 * On the JVM the extension and this function both take (Context, String?), so they need different
 * JVM names to live in the same file class.
 */
@JvmName("showToastMessageIn")
fun showToastMessage(context: Context, message: String?) {
    context.showToastMessage(message)
}

fun Context.showToast(@StringRes messageRes: Int) {
    // Toast resolves the string resource itself.
    Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show()
}

@JvmName("showToastIn")
fun showToast(context: Context, @StringRes messageRes: Int) {
    context.showToast(messageRes)
}

fun Context.showToast(message: String?) {
    // Forwards to showToastMessage, so a null message is handled the same way.
    showToastMessage(message)
}

@JvmName("showToastTextIn")
fun showToast(context: Context, message: String?) {
    context.showToastMessage(message)
}

/* Resources */

@ColorInt
fun Context.getColorCompat(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

@ColorInt
@JvmName("getColorCompatOf")
fun getColorCompat(context: Context, @ColorRes colorRes: Int): Int = context.getColorCompat(colorRes)

fun Context.getDrawableCompat(@DrawableRes drawableRes: Int): Drawable? =
    ContextCompat.getDrawable(this, drawableRes)

@JvmName("getDrawableCompatOf")
fun getDrawableCompat(context: Context, @DrawableRes drawableRes: Int): Drawable? =
    context.getDrawableCompat(drawableRes)

fun Context.getFontCompat(@FontRes fontRes: Int): Typeface? = ResourcesCompat.getFont(this, fontRes)

@JvmName("getFontCompatOf")
fun getFontCompat(context: Context, @FontRes fontRes: Int): Typeface? = context.getFontCompat(fontRes)

/** A plural string for [quantity], formatted with [args]. */
fun Context.getQuantityStringArgs(@PluralsRes pluralRes: Int, quantity: Int, vararg args: Any): String =
    resources.getQuantityString(pluralRes, quantity, *args)

@JvmName("getQuantityStringArgsOf")
fun getQuantityStringArgs(context: Context, @PluralsRes pluralRes: Int, quantity: Int, vararg args: Any): String =
    context.getQuantityStringArgs(pluralRes, quantity, *args)

/** Density-independent pixels to pixels, rounded. */
fun Int.dpToPx(resources: Resources): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), resources.displayMetrics).roundToInt()

/**
 * Unlike dpToPx, this does not round: at density 2.625, 3 dp gives 7.875f, while dpToPx gives 8.
 */
fun dpToPxFloat(dp: Int, context: Context): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)

/** Pixels to density-independent pixels, rounded. */
fun pxToDp(px: Int, resources: Resources): Int = (px / resources.displayMetrics.density).roundToInt()

/* Keyboard */

fun Context.hideKeyboardFor(view: View) {
    // Returns silently when the input service is unavailable.
    val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
    // The view only supplies the window token, so it does not need to hold the focus itself.
    manager.hideSoftInputFromWindow(view.windowToken, 0)
}

@JvmName("hideKeyboardForIn")
fun hideKeyboardFor(context: Context, view: View) {
    context.hideKeyboardFor(view)
}

fun Context.hideKeyboard(view: View) {
    hideKeyboardFor(view)
}

@JvmName("hideKeyboardIn")
fun hideKeyboard(context: Context, view: View) {
    context.hideKeyboardFor(view)
}

/** Hides the keyboard from whichever view of the activity holds the focus. */
fun Activity.hideKeyboard() {
    // Falls back to the decor view, which shares the window token, when nothing has focus. Returns
    // when the activity has no window.
    val view = currentFocus ?: window?.decorView ?: return
    hideKeyboardFor(view)
}

@JvmName("hideKeyboardOf")
fun hideKeyboard(activity: Activity) {
    activity.hideKeyboard()
}

fun Activity.showKeyboard(view: View) {
    // The focus is requested first because showSoftInput acts on the focused view. SHOW_IMPLICIT
    // marks the request as one the user did not ask for explicitly.
    view.requestFocus()
    val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
    manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

@JvmName("showKeyboardIn")
fun showKeyboard(activity: Activity, view: View) {
    activity.showKeyboard(view)
}

/* Links and other apps */

/** Opens [url] in the browser; nothing happens when no app can open it. */
fun Context.openUrlInBrowserTab(url: String) {
    // Uri.parse does not validate the url. A url that no app accepts fails in startActivity and
    // lands in the catch.
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    // An application or service context can only start an activity in a new task.
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // The failure is only logged, at warning level.
        e.ignore()
    }
}

@JvmName("openUrlInBrowserTabIn")
fun openUrlInBrowserTab(context: Context, url: String) {
    context.openUrlInBrowserTab(url)
}

/**
 * openUrl, openWebLink and openExternalUrl all forward to openUrlInBrowserTab.
 */
fun Context.openUrl(url: String) {
    openUrlInBrowserTab(url)
}

@JvmName("openUrlIn")
fun openUrl(context: Context, url: String) {
    context.openUrl(url)
}

fun Context.openWebLink(url: String) {
    openUrlInBrowserTab(url)
}

@JvmName("openWebLinkIn")
fun openWebLink(context: Context, url: String) {
    context.openWebLink(url)
}

fun Context.openExternalUrl(url: String) {
    openUrlInBrowserTab(url)
}

/** Opens this app's page in the store app, or in the browser when there is no store app. */
fun Context.openStoreListing() {
    // The market scheme is handled by the store app. Without one, startActivity throws and the web
    // page for the same package id opens instead.
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // When no browser is installed either, openUrlInBrowserTab only logs the failure.
        openUrlInBrowserTab("https://play.google.com/store/apps/details?id=$packageName")
    }
}

@JvmName("openStoreListingIn")
fun openStoreListing(context: Context) {
    context.openStoreListing()
}

/** Opens the system settings of this app's notifications. */
fun Context.openNotificationSettings() {
    // The per-app notification settings screen exists from Android 8 (API 26). Earlier versions
    // open the app's details page through a package: uri.
    val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
    } else {
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
    }
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        e.ignore()
    }
}

/** Offers [text] to other apps through the system share sheet titled [caption]. */
fun Context.shareText(caption: String, text: String) {
    val send = Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, text)
    // The chooser asks each time, even when the user has a default app for text/plain.
    val chooser = Intent.createChooser(send, caption)
    if (this !is Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(chooser)
}

@JvmName("shareTextIn")
fun shareText(context: Context, caption: String, text: String) {
    context.shareText(caption, text)
}

fun Context.copyToClipboard(text: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
    // The copied text also serves as the clip's label.
    clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
}

@JvmName("copyToClipboardIn")
fun copyToClipboard(context: Context, text: String) {
    context.copyToClipboard(text)
}

/** The installed app with [packageName], or null when it is not installed. */
fun Context.findApplicationInfo(packageName: String): ApplicationInfo? =
    try {
        // Flags 0 ask for no extra data. NameNotFoundException covers a package that is not
        // installed or not visible to this app.
        packageManager.getApplicationInfo(packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

fun Context.getAppVersionName(): String =
    try {
        // versionName may be null, so it becomes "", the same as a failed lookup.
        packageManager.getPackageInfo(packageName, 0).versionName.orEmpty()
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }

@JvmName("getAppVersionNameOf")
fun getAppVersionName(context: Context): String = context.getAppVersionName()

/* Permissions */

fun Activity.shouldShowPermissionRationale(permission: String): Boolean =
    ActivityCompat.shouldShowRequestPermissionRationale(this, permission)

@JvmName("shouldShowPermissionRationaleIn")
fun shouldShowPermissionRationale(activity: Activity, permission: String): Boolean =
    activity.shouldShowPermissionRationale(permission)

/** One of PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED. */
fun checkPermission(context: Context, permission: String): Int =
    ContextCompat.checkSelfPermission(context, permission)

/* Files and downloads */

/** Deletes the folder [name] inside the cache folder, with everything in it. */
fun Context.clearCacheDir(name: String) {
    // The result of the deletion is not checked, so a missing or partly deleted folder goes
    // unnoticed.
    File(cacheDir, name).deleteRecursively()
}

/** The file name a download of [url] gets, as the browser would pick it. */
fun guessFileName(url: String, contentDisposition: String?, mimeType: String?): String =
    URLUtil.guessFileName(url, contentDisposition, mimeType)

@JvmName("guessFileNameOf")
fun String.guessFileName(contentDisposition: String?, mimeType: String?): String =
    guessFileName(this, contentDisposition, mimeType)

/**
 * Queues a download of [url] into the public Downloads folder, under [fileName] or, without one,
 * under the name guessed from the url. Returns the download's id, or null when there is no url
 * and so nothing was queued.
 */
fun DownloadManager.enqueueDownloadWithName(url: String?, fileName: String? = null): Long? {
    // A null or blank url returns before any request is built.
    if (url.isNullOrBlank()) return null
    // Without a header or mime type, the name comes from the url's path, e.g. report.pdf for a url
    // ending in /report.pdf.
    val name = fileName ?: guessFileName(url, null, null)
    // The name is both the notification title and the file name. The notification stays visible
    // during the download and after it completes.
    val request = DownloadManager.Request(Uri.parse(url))
        .setTitle(name)
        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name)
    // The returned id is the key for querying or removing this download in DownloadManager.
    return enqueue(request)
}

@JvmName("enqueueDownloadWithNameIn")
fun enqueueDownloadWithName(downloadManager: DownloadManager, url: String?, fileName: String? = null): Long? =
    downloadManager.enqueueDownloadWithName(url, fileName)

/**
 * startDownload and both enqueueDownload overloads forward to enqueueDownloadWithName.
 */
fun DownloadManager.startDownload(url: String?, fileName: String? = null): Long? =
    enqueueDownloadWithName(url, fileName)

fun DownloadManager.enqueueDownload(url: String?): Long? = enqueueDownloadWithName(url)

/**
 * The Uri is turned back into a string, so the blank check and name guessing apply to it as well.
 */
fun DownloadManager.enqueueDownload(uri: Uri): Long? = enqueueDownloadWithName(uri.toString())

@JvmName("enqueueDownloadIn")
fun enqueueDownload(downloadManager: DownloadManager, uri: Uri): Long? = downloadManager.enqueueDownload(uri)
