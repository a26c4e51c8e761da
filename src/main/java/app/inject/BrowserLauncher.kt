/*
 * Picks a way to open a URL, either an outside app through a browsable ACTION_VIEW intent or one
 * of the app's own screens, and starts it. An instance registers a StartActivityForResult launcher
 * under the given key, so openUrl reports back to the supplied callback. The companion functions
 * start activities straight from a Context and return no result. Every entry point ignores blank
 * URLs. resolveIntent chooses the route from isExternalOpen on the parsed Uri, and fallbackIntent
 * chooses the in-app screen by host. When an outside intent finds no handler, the functions that
 * try one retry with fallbackIntent.
 */
package app.inject

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LifecycleOwner
import inject.isExternalOpen
import ru.syredex.android.common.ui.activity.TrustedWebViewActivity
import ru.syredex.android.feed.notifications.user.UserNotificationsActivity
import ru.rostaxes.android.R

class BrowserLauncher(
    key: String,
    activityResultRegistry: ActivityResultRegistry,
    lifecycleOwner: LifecycleOwner,
    callback: ActivityResultCallback<ActivityResult>
) {

    /**
     * The registry expects registration before the lifecycle owner reaches STARTED, so this object
     * must be built early, for example while the screen is being created.
     */
    private val launcher = activityResultRegistry.register(
        key,
        lifecycleOwner,
        ActivityResultContracts.StartActivityForResult(),
        callback
    )

    /**
     * Launches through the registered launcher, so the outcome arrives at the constructor's
     * callback. If resolveIntent picked an outside app and no activity matches, the first catch
     * launches the in-app intent instead. Any other exception from the first launch is only
     * logged.
     */
    fun openUrl(context: Context, url: String) {
        // A URL made only of whitespace counts as blank and does nothing.
        if (!url.isBlank()) {
            val intent: Intent = resolveIntent(context, url)
            try {
                launcher.launch(intent)
            } catch (e: ActivityNotFoundException) {
                launcher.launch(fallbackIntent(context, url))
            } catch (e: Exception) {
                logMessage(Log.DEBUG, "Couldn't open browser!")
            }
        }
    }

    /**
     * Решает, каким способом открыть переданный url.
     */
    companion object UrlRouter {

        /**
         * Определяет [Intent] в зависимости от URL.
         */
        private fun resolveIntent(context: Context, url: String): Intent {
            val uri = Uri.parse(url)
            // When isExternalOpen is false, the in-app intent is built at once, without first
            // trying an outside app.
            val intent = if (uri.isExternalOpen()) {
                browsableIntent(uri)
            } else {
                fallbackIntent(context, url)
            }
            return intent
        }

        /**
         * Создает интент для открытия TrustedWebViewActivity с указанным заголовком.
         */
        private fun trustedWebIntent(context: Context, url: String, title: String = ""): Intent {
            // The default empty title is what the else branch of fallbackIntent passes for
            // unlisted hosts.
            return TrustedWebViewActivity.IntentFactory.createIntent(context, url, title)
        }

        /**
         * Создает интент для открытия UserNotificationsActivity.
         */
        private fun userNotificationsIntent(context: Context, url: String): Intent {
            return UserNotificationsActivity.createIntent(context, url)
        }

        /**
         * Создает интент для открытия внешнего браузера.
         */
        fun browsableIntent(uri: Uri): Intent {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            // Data and type are set together because setData clears the type and setType clears
            // the data.
            intent.setDataAndType(uri, "text/html")
            // CATEGORY_BROWSABLE limits matches to activities that declare they can be opened from
            // a link.
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            return intent
        }

        /**
         * Создает интент для открытия одной из внутренних (управляемых) активити.
         */
        fun fallbackIntent(context: Context, url: String): Intent {
            val uri = Uri.parse(url)
            // Matches on the host alone, so scheme, path and query never change the choice. For
            // example, any path on inbox.portal.example opens UserNotificationsActivity. A host
            // that is unlisted or missing (uri.host is null) falls to the else branch.
            return when (uri.host) {
                "motor.portal.example" -> trustedWebIntent(
                    context, url, context.getString(R.string.galmelor)
                )

                "wallet.portal.example" -> trustedWebIntent(
                    context, url, context.getString(R.string.main_menu_finances)
                )

                "inbox.portal.example" -> userNotificationsIntent(
                    context, url
                )

                "cover.portal.example" -> trustedWebIntent(
                    context, url, context.getString(R.string.main_menu_insurance)
                )

                else -> trustedWebIntent(context, url)
            }
        }

        /**
         * Открывает ссылку подходящим способом.
         * Если не найдено приложение для ее открытия, открывает внутренними средствами.
         */
        fun openUrlWithFallback(context: Context, url: String) {
            if (!url.isBlank()) {
                try {
                    // Unlike openUrl, the intent is resolved inside the try, so a failure while
                    // building it is also caught and logged.
                    val intent: Intent = resolveIntent(context, url)
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // This start runs outside the try, so an exception thrown here reaches the
                    // caller.
                    context.startActivity(fallbackIntent(context, url))
                } catch (e: Exception) {
                    logMessage(Log.DEBUG, "Couldn't open browser!")
                }
            }
        }

        /**
         * Открывает ссылку во внешнем браузере, при его отсутствии - внутренними средствами.
         */
        fun openUrlDirect(context: Context, url: String) {
            if (!url.isBlank()) {
                try {
                    // Skips isExternalOpen and always tries an outside browser first. Only
                    // ActivityNotFoundException switches to the in-app screen.
                    val uri = Uri.parse(url)
                    val intent = browsableIntent(uri)
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    context.startActivity(fallbackIntent(context, url))
                } catch (e: Exception) {
                    logMessage(Log.DEBUG, "Couldn't open browser!")
                }
            }
        }

        /**
         * Открывает ссылку только внутренними средствами.
         */
        fun openUrlFallbackOnly(context: Context, url: String) {
            // There is no try here, so any exception from starting the in-app activity reaches the
            // caller.
            if (!url.isBlank()) {
                val fallbackIntent: Intent = fallbackIntent(context, url)
                context.startActivity(fallbackIntent)
            }
        }
    }
}
