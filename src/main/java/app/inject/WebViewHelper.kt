/*
 * Holds WebView support routines that screens share: routing tapped links, asking the user about
 * certificate errors, enabling web settings and taking over popup windows. handleRequest sorts a
 * request's URL into app links, mailto links and tel links, and sends each to a private opener
 * that starts an activity. Any other URL is left to the WebView. showSslErrorDialog passes the
 * user's choice back to the SslErrorHandler. onCreateWindow gives popups a child that loads
 * nothing and hands their URL to BrowserLauncher.openUrlDirect. The object keeps no state between
 * calls.
 */
package app.inject

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Message
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.net.MailTo
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.rostaxes.android.R

object WebViewHelper {

    /**
     * Обрабатывает ссылку из запроса. Возвращает true, если ссылка была обработана.
     */
    fun handleRequest(
        context: Context,
        request: WebResourceRequest?,
        doAction: (urlCommand: String) -> Unit = {}
    ): Boolean {
        // A null request or a null url returns false, so the WebView loads the page itself.
        val urlString = request?.url?.toString() ?: return false
        when {
            // App links take one of two paths. Action links go to doAction, whose default does
            // nothing, so callers that pass no lambda still get true for them. All other app links
            // open as deep links.
            isAppLink(urlString) -> if (urlString.isActionLink()) {
                doAction(urlString)
            } else {
                openDeepLink(context, urlString)
            }

            // If a URL passes more than one check, only the first matching branch runs.
            isMailtoLink(urlString) -> sendMail(context, urlString)
            isTelLink(urlString) -> dial(context, urlString)
            else -> return false
        }
        // Every handled branch reaches this line, so true means an activity start was attempted or
        // doAction ran. This holds even when sendMail or dial swallowed a failure.
        return true
    }

    fun showSslErrorDialog(context: Context, handler: SslErrorHandler?, error: SslError?) {
        // A null error, or a code that is not listed, shows the generic message.
        val messageRes = when (error?.primaryError) {
            SslError.SSL_NOTYETVALID -> R.string.message_certificate_ssl_notyetvalid
            SslError.SSL_EXPIRED -> R.string.message_certificate_ssl_expired
            SslError.SSL_IDMISMATCH -> R.string.message_certificate_ssl_idmismatch
            SslError.SSL_UNTRUSTED -> R.string.message_certificate_ssl_untrusted
            SslError.SSL_DATE_INVALID -> R.string.message_certificate_ssl_date_invalid
            else -> R.string.message_certificate_ssl_default
        }

        val builder = MaterialAlertDialogBuilder(context)
        builder.setTitle(R.string.message_certificate_attention)
        builder.setMessage(messageRes)
        // Each button answers the handler and then dismisses the dialog, so one dialog produces a
        // single proceed or cancel.
        builder.setPositiveButton(R.string.message_certificate_continue) { dialog, id ->
            onSslProceed(handler, dialog, id)
        }
        builder.setNegativeButton(R.string.message_certificate_cancel) { dialog: DialogInterface, id: Int ->
            onSslCancel(
                handler,
                dialog,
                id
            )
        }
        // The back press and outside taps cannot close the dialog, so the user has to pick one of
        // the two buttons.
        builder.setCancelable(false)
        val alertDialog = builder.create()
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.show()
    }

    private fun onSslProceed(handler: SslErrorHandler?, dialog: DialogInterface, id: Int) {
        // A null handler is skipped, and the dialog still closes.
        handler?.proceed()
        dialog.dismiss()
    }

    private fun onSslCancel(handler: SslErrorHandler?, dialog: DialogInterface, id: Int) {
        handler?.cancel()
        dialog.dismiss()
    }

    /**
     * Настраивает вебвью: JavaScript, DOM-хранилище, базы данных,
     * доступ к файлам и поддержку нескольких окон.
     */
    fun configureSettings(webView: WebView) {
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.allowFileAccess = true
        // Supporting multiple windows makes the WebView call onCreateWindow for new-window
        // requests. The next setting lets scripts request windows without a user tap.
        settings.setSupportMultipleWindows(true)
        settings.javaScriptCanOpenWindowsAutomatically = true
        webView.isVerticalScrollBarEnabled = true
    }

    /**
     * Обрабатывает открытие нового окна: создает дочерний вебвью без доступа к сети,
     * передает его через [resultMsg] и отправляет сообщение.
     */
    fun onCreateWindow(activity: Activity, resultMsg: Message): Boolean {
        // The child never shows the popup. The URL it starts loading is sent to openUrlDirect,
        // which opens it in an outside browser or, failing that, in the in-app screen.
        val popupWebViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                url?.let {
                    BrowserLauncher.openUrlDirect(activity, it)
                }
                super.onPageStarted(view, url, favicon)
            }
        }
        val childWebView = WebView(activity)
        childWebView.webViewClient = popupWebViewClient
        // Turning the network off and blocking network loads keeps the child from fetching the
        // popup page itself.
        childWebView.setNetworkAvailable(false)
        childWebView.settings.blockNetworkLoads = true

        // resultMsg.obj must be a WebViewTransport, and the cast throws otherwise. The child has
        // to be set before sendToTarget, which delivers it to the parent WebView.
        val transport = resultMsg.obj as WebView.WebViewTransport
        transport.webView = childWebView
        resultMsg.sendToTarget()

        // Returning true tells the WebView that a window was created for the request.
        return true
    }

    /**
     * Открывает диплинк, созданный на основе исходной ссылки.
     *
     * @param url исходная URL
     */
    private fun openDeepLink(context: Context, url: String) {
        // The intent is built from the full URL string.
        val intent = DeepLinkActivity.createDeeplinkIntent(context, url)
        context.startActivity(intent)
    }

    /**
     * Открывает стороннее приложение, чтобы послать письмо.
     *
     * @param url исходная URL
     */
    private fun sendMail(context: Context, url: String) {
        // MailTo.parse takes the recipients from the part after "mailto:" and the subject from its
        // subject query parameter.
        val mailToUrl = MailTo.parse(url)
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "message/rfc822"
        intent.putExtra(Intent.EXTRA_SUBJECT, mailToUrl.subject)
        // EXTRA_EMAIL needs a String array. The whole to string becomes one element, even when it
        // lists several recipients.
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(mailToUrl.to))
        // A missing mail app or any other failure is passed to ignore, and handleRequest still
        // returns true.
        try {
            context.startActivity(intent)
        } catch (exception: Exception) {
            ignore(exception)
        }
    }

    /**
     * Открывает стороннее приложение, чтобы позвонить.
     *
     * @param url исходная URL
     */
    private fun dial(context: Context, url: String) {
        // ACTION_DIAL opens the dialer with the number filled in. It does not place the call.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
        try {
            context.startActivity(intent)
        } catch (exception: Exception) {
            ignore(exception)
        }
    }

}
