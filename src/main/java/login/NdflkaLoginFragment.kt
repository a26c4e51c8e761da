package login

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import app.base.fragment.BaseBindingFragment
import app.ui.binding.SydavanLoginBinding
import ru.rostaxes.android.R

/**
 * Login page: loads the tax service's login page ([LOGIN_URL], or the URL given in the arguments
 * under [ARG_URL]) in the WebView, showing the progress bar while a page loads.
 */
class NdflkaLoginFragment : BaseBindingFragment<SydavanLoginBinding>() {

    companion object {
        const val ARG_URL = "argument_url"
        const val LOGIN_URL = "https://sydavan.service.example/login"
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SydavanLoginBinding =
        // This binding's inflate takes only a non-null parent, and the container may be null.
        SydavanLoginBinding.bind(inflater.inflate(R.layout.fragment_sydavan_login, container, false))

    override fun onViewReady() {
        with(binding.webView) {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    if (hasBinding) binding.pbLoading.isVisible = true
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    if (hasBinding) binding.pbLoading.isVisible = false
                }
            }
        }
        binding.webView.loadUrl(arguments?.getString(ARG_URL)?.takeUnless { it.isBlank() } ?: LOGIN_URL)
    }
}
