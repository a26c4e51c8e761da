/*
 * Shows a document page in a WebView under a toolbar with a progress bar. A presenter built once
 * from the fragment arguments fetches the page's URL and drives this view through the ScreenView
 * calls. The WebView client reports each finished load back to that presenter. Toolbar navigation
 * and system back both pass whether the WebView has history, and the presenter then either goes
 * back a page or finishes the activity.
 */
package ru.syredex.android.document

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import app.base.fragment.BaseBindingFragment
import app.inject.WebViewHelper
import app.inject.getErrorMessage
import app.inject.showToastMessage
import app.screen.ScreenView
import app.ui.binding.DocumentBinding
import moxy.ktx.MoxyKtxDelegate
import ru.syredex.android.common.app.App

class DocumentFragment : BaseBindingFragment<DocumentBinding>(),
        ScreenView {

    /**
     * Arguments are read inside the factory so the title and type are set before the presenter's
     * first view attach uses them; with no arguments an empty bundle gives the offer type and an
     * empty title.
     */
    private val presenter by MoxyKtxDelegate(mvpDelegate, DocumentPresenter::class.java.name + ".presenter") {
        App.appComponent.documentPresenter().apply {
            readArguments(arguments ?: bundleOf())
        }
    }

    /**
     * Back is reported as handled in every case, and the presenter decides whether it steps back
     * in the page history or closes the activity.
     */
    override fun shouldInterceptBack(): Boolean {
        presenter.handleBackNavigation(binding.webView.canGoBack())
        return true
    }

    override fun createBinding(inflater: LayoutInflater,
                               container: ViewGroup?): DocumentBinding =
            DocumentBinding.inflate(inflater, container, false)

    override fun goBack() {
        binding.webView.goBack()
    }

    override fun loadUrl(url: String) {
        binding.webView.loadUrl(url)
    }

    override fun setTitle(title: String) {
        binding.toolbar.title = title
    }

    override fun closeScreen() {
        requireActivity().finish()
    }

    override fun showLoading() {
        binding.loadingProgress.visibility = View.VISIBLE
    }

    fun restoreState(args: Bundle) = Unit

    override fun showContent() {
        binding.loadingProgress.visibility = View.GONE
    }

    // The page could not be opened: the error's message is shown as a toast
    override fun showError(bundle: Bundle) {
        requireContext().showToastMessage(bundle.getErrorMessage(requireContext()))
    }

    override fun hideLoading() {
        binding.loadingProgress.visibility = View.GONE
    }

    override fun onViewReady() {
        binding.toolbar.setNavigationOnClickListener {
            presenter.handleBackNavigation(binding.webView.canGoBack())
        }

        binding.webView.run {
            webChromeClient = WebChromeClient()

            settings.run {
                // Script, wide viewport and overview mode let full pages render scaled to the
                // screen; pinch zoom stays on while the on-screen zoom buttons are hidden.
                javaScriptEnabled = true
                useWideViewPort = true
                loadWithOverviewMode = true
                setSupportZoom(true)
                builtInZoomControls = true
                displayZoomControls = false
            }

            webViewClient = object : WebViewClient() {
                // Runs after every finished page, including pages reached through links, and each
                // time lets the presenter hide the progress bar.
                override fun onPageFinished(view: WebView, url: String) {
                    presenter.onPageLoaded()
                }

                override fun shouldOverrideUrlLoading(view: WebView,
                                                      request: WebResourceRequest): Boolean =
                        WebViewHelper.handleRequest(requireContext(), request)
            }
        }
    }

    companion object {
        const val EXTRA_TITLE = "extra_title"
        const val EXTRA_TYPE = "extra_type"

        fun createArgs(title: String, type: DocumentPresenter.Type): Bundle =
                bundleOf(
                        EXTRA_TITLE to title,
                        EXTRA_TYPE to type
                )
    }
}
