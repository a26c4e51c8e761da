/*
 * Drives a pager of tax documents. It observes the stored document list and shows it, adding an
 * extra "all" page in front when there is more than one document. After each list emission it
 * starts one refresh of outdated taxes, and that refresh's events switch the refresh indicator,
 * errors, the selected page and popups. onFirstViewAttach wires up the list, the custom popup and
 * a connectivity listener, which onDestroy unregisters. The host pushes state such as the pending
 * document number, the search text and the review flags through setters, and later events read it.
 */
package ru.syredex.android.taxes.pager

import app.fines.TaxesLoader
import app.analytics.AnalyticsTracker
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import app.feed2.CustomPopupUseCase
import app.feed2.UnshownPopupsSource
import app.feed2.MarkScreenPopupShown
import app.di.AmountFormatter
import com.squareup.moshi.Moshi
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import app.popup.entity.ScreenPopupEntity
import app.feed.repository.WidgetListRepository
import app.inject.AppRateManager
import app.inject.FlavorProvider
import app.inject.ignore
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.TaxDocument
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.utils.Screen
import ru.syredex.android.main.popup.CustomBottomDialogFragment
import ru.syredex.android.main.popup.v2.item.core.DocPopup
import ru.syredex.android.profile.top.ProfilePresenter
import ru.rostaxes.android.R
import app.main.view.MainView
import app.main.view.TaxRepository
import taxdocs.GetVisibleTaxDocumentUseCase
import taxes.HasUnpaidTaxesInHiddenInnsUseCase
import app.review.FeatureStore
import app.review.ReviewManager
import retrofit2.HttpException as NetworkException
import api.ApiException
import java.net.ConnectException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

class TaxesPagerPresenter(
    private val context: Context,
    private val stringProvider: AmountFormatter,
    private val featureManager: FeatureStore,
    private val flavorProvider: FlavorProvider,
    private val taxesModel: TaxRepository,
    private val analyticsManager: AnalyticsTracker,
    private val widgetSyncModel: WidgetListRepository,
    private val getCustomPopupUseCase: CustomPopupUseCase,
    private val hasUnpaidTaxesInHiddenInnsUseCase: HasUnpaidTaxesInHiddenInnsUseCase,
    private val getUnshownPopupsUseCase: UnshownPopupsSource,
    private val markScreenPopupAsShownUseCase: MarkScreenPopupShown,
    private val getVisibleTaxDocumentUseCase: GetVisibleTaxDocumentUseCase,
    private val reviewManager: ReviewManager,
    private val moshi: Moshi
) : BasePresenter<MainView>() {
    /**
     * The same instance must be passed to both register and unregister, so it is kept in a val and
     * built once in the init block.
     */
    private val networkCallback: ConnectivityManager.NetworkCallback
    /**
     * Document number to select on the next Loading event; selectFirstDocument clears it, so it
     * takes effect once.
     */
    private var docNumber: String = ""
    /**
     * Document number selected again on every CompleteTaxes event.
     */
    private var lastDocNumber = ""
    /**
     * Latest list from observeAll, without the "all" entry; indices found in selectDocument refer
     * to this list.
     */
    private var documents: List<TaxDocument> = emptyList()
    private var simpleMode = false
    private var reviewShown = false
    /**
     * Suppresses a review request; tryToShowReview clears it whenever it does not request a
     * review.
     */
    private var skipNextReview = false
    /**
     * Starts disposed so the first syncOutdatedTaxes call subscribes; while a refresh subscription
     * is live, further calls return without starting another.
     */
    private var disposable: Disposable = Disposables.disposed()
    /**
     * Full search query rebuilt on each text change and re-dispatched to the child pages after a
     * complete sync.
     */
    private var currentText: String = ""
    /**
     * When true, an empty list on the feature 245 branch of showDocuments opens nothing.
     */
    private var emptyPopupShown = false

    /** Set when the screen opens straight after a successful payment ("extra_payment_from_success"). */
    var isPaymentSuccess = false

    /**
     * Placeholder entry for the "all" page: it has an empty number and the localized label as
     * series, so it never matches a real document number.
     */
    data class AllDocuments(
        override val number: String = "",
        override val series: String = ""
    ) : TaxDocument {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes number then series; createFromParcel reads them back in the same order, so both
         * must change together.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(number)
            dest.writeString(series)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AllDocuments> = object : Parcelable.Creator<AllDocuments> {
                override fun createFromParcel(source: Parcel): AllDocuments {
                    return AllDocuments(
                        source.readString()!!,
                        source.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<AllDocuments?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Order here is the startup sequence: set the back arrow, start observing documents (which in
     * turn starts syncing), request the screen's custom popup, then listen for network
     * availability.
     */
    override fun onFirstViewAttach() {
        showBackArrow()
        loadDocuments()
        subscribeTaxPopup()
        registerNetworkCallback()
    }

    fun getDocNumber(): String {
        return docNumber
    }

    fun setDocNumber(docNumber: String) {
        this.docNumber = docNumber
    }

    fun getLastDocNumber(): String {
        return lastDocNumber
    }

    fun setLastDocNumber(lastDocNumber: String) {
        this.lastDocNumber = lastDocNumber
    }

    fun getDocuments(): List<TaxDocument> {
        return documents
    }

    fun setDocuments(documents: List<TaxDocument>) {
        this.documents = documents
    }

    fun getCurrentText(): String {
        return currentText
    }

    fun setSimpleMode(simpleMode: Boolean) {
        this.simpleMode = simpleMode
    }

    fun setReviewShown(reviewShown: Boolean) {
        this.reviewShown = reviewShown
    }

    fun setSkipNextReview(skipNextReview: Boolean) {
        this.skipNextReview = skipNextReview
    }

    fun setEmptyPopupShown(emptyPopupShown: Boolean) {
        this.emptyPopupShown = emptyPopupShown
    }

    /**
     * Asks for a custom popup for the tax list screen and shows it if one comes back; failures are
     * passed to ignore and nothing is shown.
     */
    private fun subscribeTaxPopup() {
        launchSingleWith(getCustomPopupUseCase, Screen.TAX_LIST) {
            disableLoading(false)
            setOnSuccess(false) { data: CustomBottomDialogFragment.Data ->
                viewState.showCustomPopup(data)
            }
            setOnError(false) { error: Throwable -> ignore(error) }
        }
    }

    /**
     * Called after each complete sync. It fetches popups not yet shown for the tax list screen and
     * passes the screen popup (possibly null) plus the document popups to the view.
     */
    private fun subscribeUnshownPopups() {
        launchSingleWith(
            getUnshownPopupsUseCase,
            UnshownPopupsSource.Params(Screen.TAX_LIST)
        ) {
            disableLoading(false)
            setOnSuccess(false) { result: UnshownPopupsSource.Data ->
                val screenPopup = result.screenPopup
                // The screen popup is marked shown as soon as it arrives, before the view displays
                // it.
                screenPopup?.let { markPopupShown(it) }
                // Each entry is converted with moshi and cast to DocPopup; a value of another type
                // makes the cast throw.
                val docPopups = result.docPopups.map { doc ->
                    doc.toDocPopup(moshi) as DocPopup
                }
                viewState.showPopups(screenPopup?.toScreenPopup(moshi), docPopups)
            }
            setOnError(false) { error: Throwable -> ignore(error) }
        }
    }

    private fun markPopupShown(popup: ScreenPopupEntity) {
        launchCompletableWith(
            markScreenPopupAsShownUseCase,
            popup
        ) {
            setLoadingOnStart(false)
            setLoadingOnComplete(false)
            setOnError(false) { error: Throwable -> ignore(error) }
        }
    }

    /**
     * Used for an empty list when feature 245 is on. If hidden INNs have unpaid taxes, the view
     * shows them; otherwise, or if the check fails, it falls back to the welcome or adding-INN
     * screen.
     */
    private fun checkUnpaidTaxesInHiddenInns() {
        launchSingle(hasUnpaidTaxesInHiddenInnsUseCase) {
            disableLoading(false)
            setOnSuccess(false) { hasUnpaidTaxes: Boolean ->
                if (hasUnpaidTaxes) {
                    viewState.openShowHiddenInns()
                } else {
                    openWelcomeOrAddingInn()
                }
            }
            setOnError(false) { error: Throwable ->
                ignore(error)
                openWelcomeOrAddingInn()
            }
        }
    }

    /**
     * Opens external adding for the chosen document type and sends an analytics event labelled
     * with the result's string.
     */
    fun onAddingResult(result: ProfilePresenter.AddingResult) {
        viewState.openAddingExternal(result.toDocumentType())
        showCheckedTaxesNumber(result.labelRes)
    }

    fun onHelpClick() {
        analyticsManager.trackTaxEvent(R.string.event_taxes_help_click)
        viewState.showTaxesHelpDialog()
    }

    private fun showCheckedTaxesNumber(propertiesText: Int) {
        analyticsManager.sendEvent(
            R.string.event_taxes_menu_add_click, mapOf(
                "label" to stringProvider.getString(propertiesText)
            )
        )
    }

    /**
     * Only marks the document visible; page selection is not changed here.
     */
    fun onDocumentClick(document: TaxDocument) {
        getVisibleTaxDocumentUseCase.markVisible(document)
    }

    fun onSearchClick() {
        viewState.startSearch()
    }

    fun onSearchCancel() {
        viewState.stopSearch()
    }

    /**
     * The query is rebuilt from the text before, the new text and the text after, and forwarded to
     * the child pages.
     */
    fun onSearchTextChanged(before: String, old: String, new: String, after: String) {
        currentText = before + new + after
        viewState.dispatchChildrenSearch(currentText)
    }

    /**
     * Shared by the list stream, the sync stream and sync Error results: it shows the error state
     * and tracks a list error event.
     */
    private fun handleError(error: Throwable) {
        showErrorState(error)
        trackListError()
        ignore(error)
    }

    private fun showBackArrow() {
        viewState.showBackArrow(flavorProvider.isBackArrowVisible())
    }

    /**
     * Maps the error to a code for the view. 1 means an unknown host, connect or SSL failure; 2 an
     * HTTP exception; 3 an ApiException; 0 anything else. The first matching check wins.
     */
    private fun showErrorState(error: Throwable) {
        var code = 0
        if (error is UnknownHostException || error is ConnectException || error is SSLException) {
            code = 1
        } else if (error is NetworkException) {
            code = 2
        } else if (error is ApiException) {
            code = 3
        }
        // Only an ApiException carries a message; otherwise the bundle holds null.
        val message = if (error is ApiException) error.error.message else null
        viewState.showError(bundleOf("bundle_error_code" to code, "bundle_error_message" to message))
    }

    /**
     * Runs after every list emission, but the guard keeps at most one outdated-refresh
     * subscription alive at a time.
     */
    private fun syncOutdatedTaxes() {
        if (!disposable.isDisposed) {
            return
        }
        disposable = subscribeFlowable(
            taxesModel.refresh(TaxesLoader.RefreshMode.OUTDATED),
            object : io.reactivex.subscribers.DisposableSubscriber<TaxesLoader.SyncResult>() {
                override fun onNext(syncResult: TaxesLoader.SyncResult) {
                    syncFinished(syncResult)
                }

                override fun onError(error: Throwable) {
                    handleError(error)
                }

                override fun onComplete() {
                    //do nothing
                }
            })
    }

    /**
     * Outdated turns on the refresh indicator and hides the error. Loading applies the pending
     * docNumber. CompleteTaxes stops refreshing, reapplies the search, selects lastDocNumber and
     * loads unshown popups. Error stops refreshing and shows the error.
     */
    private fun syncFinished(syncResult: TaxesLoader.SyncResult) {
        if (syncResult is TaxesLoader.SyncResult.Outdated) {
            viewState.setRefreshing(true)
            viewState.hideError()
        } else if (syncResult is TaxesLoader.SyncResult.Loading) {
            selectFirstDocument(documents)
        } else if (syncResult is TaxesLoader.SyncResult.CompleteTaxes) {
            viewState.setRefreshing(false)
            // Only a non-blank query is re-sent, so child pages without a search are not filtered
            // with empty text.
            if (!currentText.isBlank()) {
                viewState.dispatchChildrenSearch(currentText)
            }
            selectDocument(lastDocNumber, documents)
            subscribeUnshownPopups()
        } else if (syncResult is TaxesLoader.SyncResult.Error) {
            viewState.setRefreshing(false)
            handleError(syncResult.throwable)
        }
    }

    /**
     * Selection uses docNumber and then clears it, so later Loading events do not jump back to
     * that document.
     */
    private fun selectFirstDocument(docList: List<TaxDocument>) {
        selectDocument(docNumber, docList)
        docNumber = ""
    }

    /**
     * Returns the pager position, or -1 when nothing is selected. With documents [A, B, C] and
     * number "B", the index is 1 and the pager moves to 2, because page 0 is the "all" entry. With
     * a single document there is no "all" page, so it returns 0 without moving the pager.
     */
    private fun selectDocument(docNumber: String, docList: List<TaxDocument>): Int {
        // A blank number or an empty list means nothing to select, and the current page stays as
        // is.
        if (docNumber.isBlank() || docList.isEmpty()) {
            return -1
        }
        val index = findIndexOf(docNumber, docList)
        if (index < 0 || index >= docList.size) {
            return -1
        }
        return if (docList.size > 1) {
            viewState.setCurrentItem(index + 1)
            index + 1
        } else {
            0
        }
    }

    /**
     * Matches on number only; with duplicate numbers, the first occurrence wins and -1 means not
     * found.
     */
    private fun findIndexOf(docNumber: String, docList: List<TaxDocument>): Int {
        return docList.indexOfFirst { doc: TaxDocument -> doc.number == docNumber }
    }

    /**
     * Each emitted list replaces the shown pages and attempts an outdated refresh; stream errors
     * go to handleError.
     */
    private fun loadDocuments() {
        subscribeFlowable(
            taxesModel.observeAll(), object : io.reactivex.subscribers.DisposableSubscriber<List<TaxDocument>>() {
                override fun onNext(resultDocs: List<TaxDocument>) {
                    onDocsLoaded(resultDocs)
                }

                override fun onError(error: Throwable) {
                    handleError(error)
                }

                override fun onComplete() {
                    //do nothing
                }
            })
    }

    /**
     * A review is requested only when the flavor allows it, the app is not rated, no review was
     * shown and no skip is pending. Success opens the dialog; a Result.Error or a thrown error
     * shows nothing.
     */
    fun tryToShowReview() {
        if (flavorProvider.isReviewAvailable() && !AppRateManager.isRated()
            && !reviewShown && !skipNextReview
        ) {
            val reviewDisposable = reviewManager.getReviewObject(ReviewManager.ScreenType.TAXES).subscribe(
                { result: ReviewManager.Result ->
                    when (result) {
                        is ReviewManager.Result.Success -> viewState.openReviewDialog(result.reviewInfo)
                        is ReviewManager.Result.Error -> {}
                    }
                }) { error: Throwable -> ignore(error) }
            reviewDisposable.addToDisposables()
        } else {
            // Any blocked attempt, not only a skip, clears the skip flag, so a skip suppresses at
            // most one attempt.
            skipNextReview = false
        }
    }

    /**
     * Listens to all networks with a default request; if the connectivity service is unavailable,
     * nothing is registered.
     */
    private fun registerNetworkCallback() {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val request = NetworkRequest.Builder().build()
        connectivityManager?.registerNetworkCallback(request, networkCallback)
    }

    /**
     * Passes the same flag both to enabling tax sync and to the widget refresh; the network
     * callback always passes false.
     */
    fun refreshOnNetwork(hardReject: Boolean) {
        taxesModel.setSyncEnabled(hardReject)
        widgetSyncModel.refreshIfNotLoading(hardReject)
    }

    /**
     * The view switches to content before pages are updated, and the sync starts only after
     * documents holds the new list, because sync events read it.
     */
    private fun onDocsLoaded(resultDocs: List<TaxDocument>) {
        viewState.showContent()
        documents = resultDocs
        showDocuments(resultDocs)
        syncOutdatedTaxes()
    }

    /**
     * An empty list leads to the hidden-INN check (feature 245 on, and no empty popup shown yet)
     * or straight to welcome or adding. A non-empty list builds the pages, and the tab layout
     * shows only for two or more documents.
     */
    private fun showDocuments(docs: List<TaxDocument>) {
        if (docs.isEmpty()) {
            if (featureManager.hasFeature(245)) {
                if (!emptyPopupShown) {
                    checkUnpaidTaxesInHiddenInns()
                }
            } else {
                openWelcomeOrAddingInn()
            }
        } else {
            // For three documents the pager receives four pages: the "all" placeholder and then
            // the documents in order.
            val all = if (docs.size > 1) listOf(AllDocuments(series = stringProvider.getString(R.string.app_all))) else emptyList<TaxDocument>()
            val list = all + docs
            viewState.updateViewPager(list)
            viewState.setTabLayoutVisibility(docs.size > 1)
        }
    }

    private fun trackListError() {
        App.appComponent().analyticsManager().trackTaxEvent(
            R.string.event_taxes_list_screen,
            AnalyticsTracker.PaymentMethod.ERROR
        )
    }

    /**
     * Simple mode, or a flavor or feature 388 that rules out the welcome tab, sends the user to
     * adding an INN; otherwise the welcome tab opens.
     */
    private fun openWelcomeOrAddingInn() {
        val welcomeAvailable = flavorProvider.isWelcomeTabAvailable() && featureManager.hasFeature(388)
        if (simpleMode || !welcomeAvailable) {
            viewState.openAddingInn()
        } else {
            viewState.openWelcomeTab()
        }
    }

    /**
     * Each time any network becomes available, it calls refreshOnNetwork(false).
     */
    private fun createNetworkCallback(): ConnectivityManager.NetworkCallback {
        return object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                refreshOnNetwork(false)
            }
        }
    }

    /**
     * The callback is unregistered before the base class tears down the presenter.
     */
    override fun onDestroy() {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        connectivityManager?.unregisterNetworkCallback(networkCallback)
        super.onDestroy()
    }

    /**
     * It sits after all field initializers, so networkCallback is set before onFirstViewAttach can
     * register it.
     */
    init {
        networkCallback = createNetworkCallback()
    }
}
