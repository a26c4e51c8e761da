/*
 * Drives the document screen through the ScreenView state. readArguments has to run before the
 * first attach, because that is when the stored title goes to the toolbar and the stored type
 * selects the URL lookup, together with a screen event. Later calls from the fragment hide the
 * progress bar once a page has loaded and turn back presses into page or screen navigation.
 */
package ru.syredex.android.document

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.analytics.AnalyticsTracker
import app.inject.orDefault
import app.screen.ScreenView
import ru.syredex.android.common.mvp.BasePresenter
import ru.rostaxes.android.R

class DocumentPresenter(
        private val getDocumentUrlUseCase: GetDocumentUrlUseCase,
        private val analyticsManager: AnalyticsTracker
) : BasePresenter<ScreenView>() {

    private var type = Type.OFFER

    private var title = ""

    // A missing type argument opens the offer, the same as the field's initial value
    private fun Type?.orDefault(): Type = this ?: Type.OFFER

    private fun trackScreenView() {
        analyticsManager.sendEvent(R.string.event_document_screen)
    }

    /**
     * With page history the WebView steps back one page; only on the first page does back close
     * the screen.
     */
    fun handleBackNavigation(canGoBack: Boolean) {
        if (canGoBack) viewState.goBack()
        else viewState.closeScreen()
    }

    fun onPageLoaded() {
        viewState.hideLoading()
    }

    fun readArguments(arguments: Bundle) {
        type = arguments.getParcelable<Type>(DocumentFragment.EXTRA_TYPE).orDefault()
        title = arguments.getString(DocumentFragment.EXTRA_TITLE, "")
    }

    override fun onFirstViewAttach() {
        viewState.setTitle(title)
        // On success the resolved URL goes straight to the WebView, and the progress bar is hidden
        // later, once that page finishes.
        launchSingleWith(getDocumentUrlUseCase, type) {
            setOnSuccess { viewState.loadUrl(it) }
        }
        trackScreenView()
    }

    enum class Type : Parcelable {

        OFFER,

        PRIVACY_POLICY,

        PERSONAL_DATA_POLICY,

        CARBOX_OFFER;

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Only the constant's name is written, and createFromParcel maps it back with valueOf, so
         * both sides must use the same names.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<Type> {
            override fun createFromParcel(parcel: Parcel): Type {
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Type?> {
                return arrayOfNulls(size)
            }
        }
    }
}
