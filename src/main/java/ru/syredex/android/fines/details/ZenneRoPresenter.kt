/*
 * Builds and drives the detail screen for one fine or order: it reads launch arguments, loads the
 * record from cache through FineLoader, and turns the result into a flat list of view items that
 * rebuildItems hands to the view. For a payable record, payment data is fetched and kept in
 * paymentInfo, and onPaymentSuccess configures the pay buttons from it. Photos load on a separate
 * path and are pushed into the existing MapAndPhotosVO through updatePhotosSubject instead of
 * rebuilding the list. User taps arrive as numeric action codes in onActionClick, and scroll
 * changes feed updateToolbarColors. Several builders read and write shared fields (fineResult,
 * paymentInfo, items, amount, uin), so the order of loads changes what is shown and reported.
 */
package ru.syredex.android.fines.details

import android.animation.ArgbEvaluator
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import app.analytics.AnalyticsTracker
import com.google.android.gms.maps.model.LatLng
import app.zennero.DateAndUinVo
import app.zennero.DescriptionVo
import app.zennero.DisputeVO as DisputeItem
import app.zennero.DocumentsVO as Documents
import app.zennero.ErrorItem
import app.zennero.HeaderLoadingVO
import app.zennero.HeaderVo
import app.zennero.InsuranceVo
import app.zennero.KeyValueVo
import fines.list.LoadingItem
import app.zennero.MapAndPhotosVO
import app.zennero.MapVO
import app.zennero.MoveToPaidVo
import app.zennero.OffenceLocationVo
import app.zennero.PhotosVO
import app.zennero.TitleVO
import app.ui.items.HorizontalSpaceVO
import app.ui.items.SpaceVO
import api.ApiException
import app.payment.request.UserNotificationsUseCase
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.entities.Order
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.notification.NotificationHelper
import ru.syredex.android.common.notification.NotificationModel
import ru.syredex.android.common.ui.widget.ProgressPayButton
import ru.syredex.android.fines.OffenceType
import ru.syredex.android.fines.details.info.InfoPresenter
import ru.syredex.android.payment.PaymentTypesModel
import ru.syredex.android.payment.entities.PaymentType
import ru.syredex.android.receipt.ReceiptActivity
import ru.rostaxes.android.R
import app.review.AppPreferences
import app.review.FeatureStore
import app.info.JalbeTiaFactory
import taxes.ui.DelimiterItem
import app.fines.load.FineLoader
import app.fines.load.FinePhotosLoader
import app.fines.load.MapAndPhotosRelay
import app.fines.load.PaymentDataLoader
import app.inject.DateUtils
import app.inject.clearCacheDir
import app.inject.formatAmountFromContext
import app.inject.getColorCompat
import app.inject.getPayDefectsDescRes
import app.inject.handleNotificationOpen
import app.inject.orThrow
import app.inject.toAnalyticsPaymentType
import app.inject.formatIdentifier
import app.inject.trackNotificationSource
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.TimeUnit

/**
 * Holds the screen state between callbacks. All view output goes through viewState from
 * BasePresenter, and each asynchronous load goes through interact with onStart, onSuccess and
 * onError blocks. readArguments must run before onFirstViewAttach, because the first load reads
 * the id, type and flags it sets.
 */
class ZenneRoPresenter(
    internal val context: Context,
    private val notificationHelper: NotificationHelper,
    private val notificationModel: NotificationModel,
    private val photosUseCase: FinePhotosLoader,
    private val payDataUseCase: PaymentDataLoader,
    private val fineUseCase: FineLoader,
    private val featureManager: FeatureStore,
    val analyticsManager: AnalyticsTracker,
    private val fineStatusHelper: JalbeTiaFactory,
    private val preferenceManager: AppPreferences,
    private val updatePhotosSubject: MapAndPhotosRelay,
    private val getUserNotificationsUseCase: UserNotificationsUseCase
) : BasePresenter<ZenneRoView>() {
    companion object {
        /**
         * Fallback map position, used only when a fine has neither its own coordinates nor the
         * department coordinates.
         */
        private val DEFAULT_LOCATION = LatLng(66.250000, 94.150000)
    }

    /**
     * Id of the record to show, read from extra_id. It stays 0 when readArguments gets a null
     * bundle or the extra is missing.
     */
    private var fineId: Long = 0

    /**
     * True when the screen was opened from a payment flow; showPaymentResult then shows the result
     * instead of hiding the content.
     */
    private var fromPayment: Boolean = false

    /**
     * When true, payment data is never requested, and onFirstViewAttach finishes the screen right
     * after starting the load.
     */
    private var fromPrepay: Boolean = false

    /**
     * Nested bundle handed to the notification open and source tracking helpers; it may be null.
     */
    private var additionalData: Bundle? = null

    /**
     * Amount shown in the header. buildHeaderItems sets it and buildAnalyticsParams reads it, so
     * the button events report 0 until the first rebuild.
     */
    private var amount: Long = 0

    /**
     * Milliseconds from presenter creation until payment data arrived. trackPayButton reports it
     * after rounding by formatSeconds.
     */
    internal var paymentDuration = 0L

    /**
     * Start time of the current photo load, which sendPhotosUploadedEvent uses to report the
     * elapsed seconds.
     */
    internal var photosStartTime = 0L

    /**
     * True while a payment data request is running. handlePaymentInfoFor starts no new request
     * while it is set, and both success and error clear it.
     */
    internal var hasPendingPayment = false

    internal var jalbeTia: HeaderVo? = null

    /**
     * Holds the url of the support notification that subscribeSupport fetches, not a record
     * identifier.
     */
    internal var uin: String? = null

    /**
     * Current app bar offset from setScrollOffset. Together with scrollRange it gives the toolbar
     * color fraction.
     */
    private var scrollOffset = 0

    /**
     * Total scroll range, set by action 10. While it is 0 the toolbar keeps its expanded colors.
     */
    private var scrollRange = 0

    /**
     * Latest loaded record. Most builders and click handlers return early or do nothing while it
     * is null.
     */
    internal var fineResult: FineLoader.Result? = null

    /**
     * Cached payment data. Once it is set, handlePaymentInfoFor reuses it instead of requesting
     * again.
     */
    internal var paymentInfo: PaymentDataLoader.Result? = null

    /**
     * Photo block built by buildMapItems. applyPhotos updates it, and action 1 reads its urls.
     */
    private var photosInfo: PhotosVO? = null

    /**
     * Stays FINE unless extra_type names another type. It decides the loader parameters and which
     * fields action 9 reads.
     */
    private var offenceType: OffenceType = OffenceType.FINE

    /**
     * Creation time. The screen loaded event and paymentDuration are both measured from it.
     */
    internal val startTime = System.currentTimeMillis()

    /**
     * Single list of view items shared by the loading, error and loaded states. Each state clears
     * and refills it before passing it to showOffences.
     */
    internal val items = mutableListOf<Any>()

    /**
     * Placeholder header shown first in the loading and error lists.
     */
    internal var header: HeaderLoadingVO = HeaderLoadingVO()

    private val argbEvaluator = ArgbEvaluator()

    /**
     * Elevation at full collapse; updateToolbarColors scales it by the scroll fraction.
     */
    private val sizeS = context.resources.getDimensionPixelSize(R.dimen.size_s)

    /**
     * updateToolbarColors blends two color pairs by the scroll fraction: this gray toward the
     * primary color, and the expanded tint toward the collapsed tint.
     */
    private val grayColor = context.getColorCompat(R.color.base_fair_gray)

    private val primaryColor = context.getColorCompat(R.color.colorPrimary)

    private val expandedTintColor = context.getColorCompat(R.color.expandedTintColor)

    private val collapsedTintColor = context.getColorCompat(R.color.collapsedTintColor)

    /**
     * Runs the payment path again for the loaded record. With paymentInfo cached this only
     * reconfigures the buttons, and before a record is loaded it does nothing.
     */
    fun retryPayment() {
        fineResult?.let { handlePaymentInfoFor(it) }
    }

    fun showPaymentResult() {
        if (fromPayment) {
            viewState.showPaymentResult(null, null)
        } else {
            viewState.hideContent()
        }
    }

    fun hideProgressInternal() {
        viewState.hideLoading()
    }

    /**
     * Starts the cache load and the support message load, handles the notification extras, and
     * clears the Images cache directory. With fromPrepay, finishScreen is called after the load
     * has already been started.
     */
    override fun onFirstViewAttach() {
        viewState.hidePayButton()
        requestZenneRo(fineId, offenceType, FineLoader.DataSource.CACHE)
        subscribeSupport()
        additionalData.handleNotificationOpen(notificationModel, notificationHelper)
        additionalData.trackNotificationSource(analyticsManager)
        context.clearCacheDir("Images")
        if (fromPrepay) {
            viewState.finishScreen()
        }
        analyticsManager.sendEvent(R.string.event_fine_details_screen_start)
    }

    /**
     * Chooses between reusing payment data and requesting it. Example: an unpaid fine with no
     * cached paymentInfo and no request in flight requests data by the fine id. The same fine with
     * paymentInfo cached goes straight to onPaymentSuccess, which hides the pay button itself when
     * the record cannot be paid. A missing fine or order gives id 0.
     */
    internal fun handlePaymentInfoFor(data: FineLoader.Result) {
        val id = when (data.type) {
            OffenceType.FINE -> data.fine?.id ?: 0L
            OffenceType.ORDER -> data.order?.id ?: 0L
        }
        val isPayable = canPay(data)
        // No request is made for records that cannot be paid, for the prepay launch, or while a
        // request is already running.
        val skipLoading = !isPayable || fromPrepay || hasPendingPayment
        paymentInfo?.let {
            onPaymentSuccess(it)
        } ?: run {
            if (!skipLoading) {
                requestPaymentInfo(id)
            }
        }
    }

    /**
     * Loads the record from the given source. The list first shows the loading placeholder, and
     * any error replaces it with the header and an error item.
     */
    internal fun requestZenneRo(
        fineId: Long,
        type: OffenceType,
        source: FineLoader.DataSource
    ) {
        interact(fineUseCase, FineLoader.Params(fineId, type, source)) {
            onStart(false) { showLoadingItems() }
            // A result read from the database (not loaded) shows its header and is loaded again
            // from the network, as FineLoadedHandler does.
            onSuccess(false) { data: FineLoader.Result -> FineLoadedHandler(this@ZenneRoPresenter)(data) }
            onError(false) { error: Throwable -> showLoadError(error) }
        }
    }

    /**
     * Loads the photo urls for a fine id and reports each stage through applyPhotos.
     * needLoadingState only decides whether an error message reaches the user: it is true for the
     * user's tap (action 2) and false for the automatic check.
     */
    private fun loadPhotos(id: Long, needLoadingState: Boolean) {
        interact(photosUseCase, id) {
            onStart(false) {
                // Reset here so that the uploaded event measures only this load.
                photosStartTime = System.currentTimeMillis()
                applyPhotos(PhotosVO.LoadState.LOADING)
            }
            onSuccess(false) { photos: List<String> ->
                applyPhotos(PhotosVO.LoadState.COMPLETE, photos)
                sendPhotosUploadedEvent()
            }
            onError(false) { error: Throwable ->
                applyPhotos(PhotosVO.LoadState.NO_LOADING)
                showMessage(needLoadingState, error.message.orEmpty())
            }
        }
    }

    internal fun showMessage(show: Boolean, message: String) {
        if (show) {
            viewState.showMessage(message)
        }
    }

    /**
     * Starts an automatic photo load only when a fine is loaded, flag 307 is on, the fine allows
     * photo requests and it has no photos yet. Because it passes false, errors stay silent.
     */
    internal fun checkPhotosLoadCondition() {
        val fine = fineResult?.fine ?: return
        val isFeatureOn = featureManager.hasFeature(307)
        val isPhotoRequestAllowed = fine.isPhotoRequestAllowed
        val hasNoPhotos = fine.photos.isNullOrEmpty()
        if (isFeatureOn && isPhotoRequestAllowed && hasNoPhotos) {
            loadPhotos(fine.id, false)
        }
    }

    /**
     * Updates the photo block in place instead of rebuilding the list. photosInfo is preferred
     * over the block found in items. photos defaults to null, so the LOADING and NO_LOADING states
     * clear any earlier urls. Nothing is published when items holds no MapAndPhotosVO, for example
     * while the loading list is shown.
     */
    internal fun applyPhotos(state: PhotosVO.LoadState, photos: List<String>? = null) {
        val photosState = items.find { it is MapAndPhotosVO } as MapAndPhotosVO?
        val photosItem = photosInfo ?: photosState?.photos
        photosItem?.state = state
        photosItem?.photos = photos
        photosState?.let { updatePhotosSubject.publish(it) }
    }

    /**
     * A record removed by the user counts as closed; a missing fine or order does not.
     */
    private fun isClosed(data: FineLoader.Result) = when (data.type) {
        OffenceType.FINE -> data.fine?.deletedByUser ?: false
        OffenceType.ORDER -> data.order?.deletedByUser ?: false
    }

    private fun supportsSbp(paymentTypes: PaymentTypesModel.PaymentTypes): Boolean {
        return paymentTypes.availablePaymentTypes.contains(PaymentType.SBP)
    }

    private fun isPaymentAvailable(data: FineLoader.Result): Boolean {
        return canPay(data)
    }

    /**
     * Shows and configures the pay buttons only for a loaded record that can be paid, and hides
     * them otherwise. When SBP is among the payment types, the tooltip is shown once, and the
     * stored preference keeps it from showing again.
     */
    internal fun onPaymentSuccess(payData: PaymentDataLoader.Result) {
        val initData = fineResult ?: return
        // A result that is not loaded, such as one read from the database, keeps the button hidden
        // even when it could be paid.
        if (initData.isLoaded && canPay(initData)) {
            viewState.showPayButton()
            showPayButton(payData.paymentTypes, payData.isGooglePayReady)
            viewState.setPayButtonState(ProgressPayButton.State.SUCCESS)
            viewState.hideLoading()
            if (supportsSbp(payData.paymentTypes)) {
                if (shouldShowSbpTooltip()) {
                    showSbpTooltip()
                    markSbpTooltipShown()
                }
            }
        } else viewState.hidePayButton()
    }

    /**
     * Replaces the list with the placeholder header and a loading row.
     */
    internal fun showLoadingItems() {
        items.clear()
        items += header
        items += LoadingItem()
        viewState.showOffences(items)
    }

    fun setScrollOffset(offset: Int) {
        scrollOffset = offset
        updateToolbarColors()
    }

    /**
     * A null bundle leaves every field at its default. extra_type is parsed by
     * OffenceType.fromValue, with FINE's value as the default.
     */
    fun readArguments(data: Bundle?) {
        data ?: return
        fineId = data.getLong("extra_id", 0L)
        val type = data.getString("extra_type", OffenceType.FINE.value)
        offenceType = OffenceType.fromValue(type)
        fromPayment = data.getBoolean("extra_from_payment", false)
        fromPrepay = data.getBoolean("extra_from_prepay", false)
        additionalData = data.getBundle("extra_additional_data")
    }

    fun hideProgress() {
        viewState.hideContent()
    }

    /**
     * The event is sent only when the card button is visible. Its parameters carry the current
     * amount field, as do the SBP and other button-shown events below.
     */
    fun trackCardButtonShown(isCardShown: Boolean) {
        val params = buildAnalyticsParams()
        if (isCardShown) {
            analyticsManager.sendEvent(R.string.event_payment_card_button_show, params)
        }
    }

    fun trackGooglePayButtonShown(isGooglePayShown: Boolean) {
        val params = buildAnalyticsParams()
        if (isGooglePayShown) {
            analyticsManager.sendEvent(R.string.event_payment_googlepay_button_show, params)
        }
    }

    /**
     * Dispatches view actions by numeric code. The arguments carry extras under extra_id,
     * extra_value, extra_event, extra_type and extra_url, and their meaning depends on the code.
     * Unknown codes do nothing.
     */
    fun onActionClick(action: Int, arguments: Bundle) {
        when (action) {
            // map click
            0 -> {
                analyticsManager.trackFinesTime(R.string.event_fine_details_map_click)
                fineResult?.fine?.let(viewState::showFine)
            }
            // photo click
            1 -> {
                analyticsManager.trackFinesTime(R.string.event_fine_details_photo_click)
                // If the tapped url is not in the current photo list, indexOf gives -1 and
                // showFiles receives that index.
                val url = arguments.getString("extra_value", "")
                photosInfo?.let {
                    // With no photo urls yet, the return leaves onActionClick and the tap is
                    // ignored.
                    val photos = it.photos ?: return
                    val index = photos.indexOf(url)
                    viewState.showFiles(photos, index)
                }
            }
            // load photos
            2 -> {
                analyticsManager.trackFinesTime(R.string.event_fine_details_load_photos)
                // Passes true so that a failure is shown as a message.
                loadPhotos(arguments.getLong("extra_id"), true)
            }
            // move to paid
            3 -> {
                analyticsManager.trackFinesTime(R.string.event_fine_details_move_to_paid_click)
                // A missing fine or order opens the screen with id 0.
                fineResult?.let {
                    val id: Long
                    val type: OffenceType
                    when (it.type) {
                        OffenceType.FINE -> {
                            id = it.fine?.id ?: 0L
                            type = OffenceType.FINE
                        }
                        OffenceType.ORDER -> {
                            id = it.order?.id ?: 0L
                            type = OffenceType.ORDER
                        }
                        else -> return
                    }
                    viewState.openMoveToPaidActivity(id, type)
                }
            }
            // open file
            4 -> {
                val itemId = arguments.getLong("extra_id", 0L)
                val url = arguments.getString("extra_url", "")
                val trackingEvent = arguments.getInt(
                    "extra_event",
                    R.string.event_fine_details_document_click
                )
                // When no file type is given, the file opens as a payment document.
                val fileType = arguments.getParcelable<ReceiptActivity.FileType>("extra_type")
                    ?: ReceiptActivity.FileType.PAYMENT
                analyticsManager.trackFinesTime(trackingEvent)
                viewState.openFile(itemId, url, fileType)
            }
            // buy insurance
            5 -> {
                analyticsManager.trackFinesTime(R.string.event_fine_details_click_buy_galmelor)
                val fineId = arguments.getInt("extra_id", 0)
                // The dialog gets a fixed address, the literal sub and the id read as an Int from
                // extra_id.
                viewState.showDialog(
                    "https://insurance.example/services/galmelor?partner=android",
                    "sub",
                    fineId
                )
            }
            // retry loading
            6 -> {
                // Retries with the launch id and type, again from the cache source.
                requestZenneRo(fineId, offenceType, FineLoader.DataSource.CACHE)
            }
            // copy value
            7 -> {
                val eventId = arguments.getInt("extra_event")
                val text = arguments.getString("extra_value", "")
                // An event id of 0 means no event was supplied, since getInt returns 0 for a
                // missing key.
                if (eventId != 0) {
                    analyticsManager.trackFinesTime(eventId)
                }
                viewState.showToast(text)
            }
            // call one of comma separated phones
            8 -> {
                val eventId = arguments.getInt("extra_event")
                val url = arguments.getString("extra_value", "")
                if (eventId != 0) {
                    analyticsManager.trackFinesTime(eventId)
                }
                // Example: "111,222" gives two entries and goes to showPaymentTypes. "111" or an
                // empty string gives one entry and the phone dialog.
                val list = url.split(",")
                if (list.size == 1) {
                    viewState.showPhoneDialog(list.first())
                } else {
                    viewState.showPaymentTypes(list)
                }
            }
            // status info
            9 -> {
                val type = arguments.getParcelable<InfoPresenter.InfoType>("extra_type")
                    ?: InfoPresenter.InfoType.NONE
                val trackingEvent = arguments.getInt("extra_event")
                // NONE and a missing type do nothing. FINE_OPEN_ORDER opens the linked order
                // receipt when the record info has an order id, and it sends no event.
                if (type == InfoPresenter.InfoType.NONE) {
                    return
                } else if (type == InfoPresenter.InfoType.FINE_OPEN_ORDER) {
                    val orderId = fineResult?.info?.orderId
                    orderId?.let { viewState.openReceipt(it) }
                    return
                }
                // Fines take the ordinance number and the last active pay status date. Orders take
                // the uin and the last pay status date. Both dates are formatted as
                // day.month.year, and a missing date gives null.
                val ordinance: String?
                val orderDate: String?
                orderDate = if (offenceType == OffenceType.FINE) {
                    ordinance = fineResult?.fine?.ordinanceNumber
                    fineResult?.fine?.lastActivePayStatus?.date?.let {
                        DateUtils.formatIsoDate(it, "dd.MM.yyyy")
                    }
                } else {
                    ordinance = fineResult?.order?.uin
                    fineResult?.order?.getLastPayStatus()?.date?.let {
                        DateUtils.formatIsoDate(it, "dd.MM.yyyy")
                    }
                }
                analyticsManager.sendEvent(
                    R.string.event_fine_details_status_click,
                    LinkedHashMap<String, Any>().apply {
                        put("category", AnalyticsTracker.PaymentCategory.FINES.value)
                        // Here trackingEvent is a string resource id, resolved to get the status
                        // label.
                        put("status", context.getString(trackingEvent))
                    }
                )
                viewState.showInfo(type, ordinance, orderDate, fineResult?.fine)
            }
            // appbar offset change
            10 -> {
                scrollRange = arguments.getInt("extra_value")
                updateToolbarColors()
            }
            // law part click
            11 -> {
                fineResult?.fine?.let {
                    // Uses the same condition as buildLawItems, so the dialog opens only when the
                    // law block is shown.
                    if (!it.lawPart.isNullOrBlank() && !it.offenceDesc.isNullOrBlank()) {
                        viewState.showSuccessDialog(it.offenceDesc, it.lawPart)
                    }
                }
            }
            // 127 error click
            12 -> {
                val fineId = arguments.getLong("extra_id")
                analyticsManager.sendEvent(R.string.event_fine_details_127_error_click)
                viewState.openPayment(fineId)
            }
            // dispute click
            13 -> {
                val disputeUrl = arguments.getString("extra_value").orThrow()
                analyticsManager.sendEvent(R.string.event_fine_details_dispute_button_click)
                // Marks the dispute button as seen, so the next DisputeItem is built with its
                // first flag false.
                preferenceManager.putBoolean("pref_dispute_button_shown", true)
                val title = context.getString(R.string.fine_details_dispute)
                viewState.openWebViewActivity(disputeUrl, title)
            }
            // support widget click
            14 -> {
                analyticsManager.sendEvent(R.string.event_fine_details_screen_support_widget_click)
                val message = arguments.getString("extra_value").orThrow()
                viewState.openSupportScreen(message)
            }
        }
    }

    /**
     * Puts the record id into the fine list or the order list by type, and tracks the tap. An
     * unavailable type shows its defect text through setProgress. An available type does nothing
     * until paymentInfo is present. A card tap for which isMonetaAvailable holds goes to
     * showPaymentResultInfo with the fine id; every other case goes to showPaymentInfo with both
     * id lists.
     */
    fun onPaymentClick(type: PaymentType, isAvailable: Boolean) {
        val ids = arrayListOf<Long>()
        val orderIds = arrayListOf<Long>()
        fineResult?.let {
            when (it.type) {
                OffenceType.FINE -> ids.add(it.fine?.id ?: 0L)
                OffenceType.ORDER -> orderIds.add(it.order?.id ?: 0L)
            }
        }
        trackPayButton(type)
        if (isAvailable) {
            paymentInfo?.let {
                val paymentInfo = it.paymentInfoResponse
                if (type == PaymentType.CARD && isMonetaAvailable()) {
                    val fineId = fineResult?.fine?.id ?: 0L
                    viewState.showPaymentResultInfo(fineId, paymentInfo)
                } else {
                    viewState.showPaymentInfo(ids, orderIds, type, paymentInfo)
                }
            }
        } else {
            viewState.setProgress(type.getPayDefectsDescRes())
        }
    }

    fun onSupportClick() {
        analyticsManager.trackFinesTime(R.string.event_fine_details_support_click)
        viewState.showPayButton()
    }

    fun trackSberSbpButtonShown(isSberSbpShown: Boolean) {
        val params = buildAnalyticsParams()
        if (isSberSbpShown) {
            analyticsManager.sendEvent(R.string.event_payment_sbp_sber_button_show, params)
        }
    }

    fun trackSbpButtonShown(isSbpShown: Boolean) {
        val params = buildAnalyticsParams()
        if (isSbpShown) {
            analyticsManager.sendEvent(R.string.event_payment_sbp_button_show, params)
        }
    }

    /**
     * True only when payment data is present, the payer is an individual, the record is a fine
     * rather than an order, the payment system string matches exactly and flag 320 is on.
     */
    private fun isMonetaAvailable(): Boolean {
        return paymentInfo?.let {
            val payInfo = it.paymentInfoResponse
            val isPerson = payInfo.person.isIndividual
            val isFine = fineResult?.type == OffenceType.FINE
            val isMoneta = payInfo.paymentSystem == "moneta"
            val isFeatureOn = featureManager.hasFeature(320)
            isPerson && isFine && isMoneta && isFeatureOn
        } ?: false
    }

    /**
     * toSeconds truncates the elapsed time, so 2999 ms is reported as 2 seconds.
     */
    internal fun sendPhotosUploadedEvent() {
        val duration = System.currentTimeMillis() - photosStartTime
        val seconds = TimeUnit.MILLISECONDS.toSeconds(duration)
        analyticsManager.sendEvent(
            R.string.event_fine_details_photos_were_uploaded,
            mapOf(context.getString(R.string.event_fine_details_elapsed_time) to seconds)
        )
    }

    /**
     * Produces the date and identifier row between two spacers. For fines the copied value is the
     * ordinance number and the date is the offence date. For orders it is the order uin and the
     * statement date, or the empty-date text when the order has no date.
     */
    private fun buildUinItems(data: FineLoader.Result): List<Any> {
        val items = mutableListOf<Any>()
        val uin: String
        val date: String
        val uinText: String
        val eventId: Int
        when (data.type) {
            OffenceType.FINE -> {
                uin = data.fine?.ordinanceNumber ?: ""
                date = buildOffenceDateText(data)
                uinText = buildUinText(data)
                eventId = R.string.event_fine_details_copy_uin
            }
            OffenceType.ORDER -> {
                uin = data.order?.uin ?: ""
                date = data.order?.getFormattedDate()
                    ?.let { context.getString(R.string.fine_details_date_statement, it) }
                    ?: context.getString(R.string.fine_statement_date_is_empty)
                uinText = uin
                eventId = R.string.event_fine_details_copy_order_uin
            }
        }
        items += SpaceVO(R.dimen.size_xs)
        items += DateAndUinVo(uin, date, uinText, eventId)
        items += SpaceVO(R.dimen.size_l)
        return items
    }

    /**
     * Prefixes the ordinance number with the statement date text when the fine has a formatted
     * statement date. Otherwise it returns the bare number, or an empty string when there is no
     * fine.
     */
    private fun buildUinText(data: FineLoader.Result): String {
        val uin = data.fine?.ordinanceNumber ?: ""
        val offenceDate = data.fine?.statementDateFormatted?.let {
            context.getString(R.string.fine_details_date_statement, it)
        }
        return offenceDate
            ?.let { context.getString(R.string.fine_date_and_uin, it, uin) }
            ?: return uin
    }

    /**
     * The elapsed time is measured from presenter creation and sent through formatSeconds.
     */
    internal fun sendScreenLoadedEvent() {
        val time = System.currentTimeMillis() - startTime
        analyticsManager.sendEvent(
            R.string.event_fine_details_screen_loaded,
            mapOf(context.getString(R.string.event_fine_details_elapsed_time) to formatSeconds(time))
        )
    }

    /**
     * Falls back to the empty-date text when the fine or its offence time text is missing.
     */
    private fun buildOffenceDateText(data: FineLoader.Result): String {
        val offenceDate = data.fine?.offenceTimeText
            ?.let { context.getString(R.string.fine_details_date_offence, it) }
        return offenceDate
            ?: context.getString(R.string.fine_offence_date_is_empty)
    }

    /**
     * A fine with a pending discount is tracked as partial; a missing fine still counts as a plain
     * fine.
     */
    internal fun sendFineTypeEvent(data: FineLoader.Result) {
        val eventId = when (data.type) {
            OffenceType.FINE -> {
                data.fine
                    ?.let {
                        if (it.hasPendingDiscount) {
                            R.string.event_fine_details_type_partial_fine
                        } else {
                            R.string.event_fine_details_type_fine
                        }
                    }
                    ?: R.string.event_fine_details_type_fine
            }
            OffenceType.ORDER -> R.string.event_fine_details_type_order
        }
        analyticsManager.trackFinesTime(eventId)
    }

    /**
     * For a payable record it adds an optional dispute button, the move-to-paid item and a spacer
     * sized for the pay buttons. Otherwise it adds only a large spacer. The dispute button appears
     * only for fines that have a dispute url while flag 478 is on.
     */
    private fun buildPaymentItems(data: FineLoader.Result): List<Any> {
        val isDeleted = when (data.type) {
            OffenceType.FINE -> data.fine?.deletedByUser ?: false
            OffenceType.ORDER -> data.order?.deletedByUser ?: false
        }
        return mutableListOf<Any>().apply {
            if (isPaymentAvailable(data)) {
                this += SpaceVO(R.dimen.size_xl)
                if (featureManager.hasFeature(478)
                    && data.type == OffenceType.FINE
                ) {
                    data.fine?.disputeUrl?.let {
                        // The first flag stays true until the dispute button has been tapped once
                        // (action 13).
                        this += DisputeItem(
                            !preferenceManager.getBoolean("pref_dispute_button_shown"),
                            data.fine?.disputeUrl.orEmpty()
                        )
                    }
                }
                this += MoveToPaidVo(isDeleted, data.type)
                this += SpaceVO(R.dimen.fine_details_pay_buttons_margin)
            } else {
                this += SpaceVO(R.dimen.size_l)
            }
        }
    }

    /**
     * Picks the title and subtitle resources for the fine pay button in this priority: overdue,
     * active discount, partial payment, then the plain case with days left to pay. Orders always
     * get the plain title, the debt subtitle and the payable amount, with partial payment off.
     */
    private fun showPayButton(paymentTypes: PaymentTypesModel.PaymentTypes, isGooglePay: Boolean) {
        val data = fineResult ?: return
        when (data.type) {
            OffenceType.FINE -> {
                val partialPaymentEnabled = fineResult?.fine?.hasPendingDiscount ?: false
                val fine = data.fine ?: return
                val titleId: Int
                val priceId: Int?
                val pluralsId: Int?
                val number: Int?
                if (fine.isOverdue) {
                    // An overdue fine shows only the partial payment subtitle, or no subtitle at
                    // all.
                    titleId = if (partialPaymentEnabled) {
                        R.string.fine_bottom_bar_partial_pay
                    } else {
                        R.string.fine_bottom_bar_pay
                    }
                    priceId = if (partialPaymentEnabled) {
                        R.string.fine_bottom_bar_partial_pay_subtitle
                    } else {
                        null
                    }
                    pluralsId = null
                    number = null
                } else if (fine.hasActiveDiscount) {
                    if (partialPaymentEnabled) {
                        titleId = R.string.fine_bottom_bar_partial_pay
                        priceId = R.string.fine_bottom_bar_partial_pay_subtitle
                        pluralsId = null
                        number = null
                    } else {
                        titleId = R.string.fine_bottom_bar_pay_discount
                        // Example: an expiry 50 hours ahead gives 50 / 24 = 2.08, rounded up to 3,
                        // so the subtitle shows 3 days. An expiry 20 hours ahead gives 1 and the
                        // last-day text. A past expiry gives a negative count and also the
                        // last-day text.
                        val time = DateUtils.parseIsoToMillis(
                            fine.discountExpirationDate ?: ""
                        ) - System.currentTimeMillis()
                        // toHours truncates before the division, so 47.9 hours count as 47.
                        val days = TimeUnit.MILLISECONDS.toHours(time) / 24F
                        // rounded up to whole days
                        val daysLeft = BigDecimal(days.toDouble()).setScale(0, RoundingMode.UP).toInt()
                        if (daysLeft > 1) {
                            priceId = R.string.fine_bottom_bar_until_subtitle
                            pluralsId = R.plurals.days
                            number = daysLeft
                        } else {
                            priceId = R.string.fine_payment_info_discount_last_day_button
                            pluralsId = null
                            number = null
                        }
                    }
                } else if (partialPaymentEnabled) {
                    titleId = R.string.fine_bottom_bar_partial_pay
                    priceId = R.string.fine_bottom_bar_partial_pay_subtitle
                    pluralsId = null
                    number = null
                } else {
                    titleId = R.string.fine_bottom_bar_pay
                    // A daysLeftToPay of 0 or less shows the last-day text instead of a count.
                    if (fine.daysLeftToPay > 0) {
                        priceId = R.string.fine_bottom_bar_until_subtitle
                        pluralsId = R.plurals.days
                        number = fine.daysLeftToPay
                    } else {
                        priceId = R.string.fine_payment_info_discount_last_day_button
                        pluralsId = null
                        number = null
                    }
                }
                viewState.updatePayButtons(
                    paymentTypes,
                    isGooglePay,
                    titleId,
                    priceId,
                    pluralsId,
                    number,
                    partialPaymentEnabled,
                    fine.actualAmountToPay
                )
            }
            OffenceType.ORDER -> viewState.updatePayButtons(
                paymentTypes,
                isGooglePay,
                R.string.fine_bottom_bar_pay,
                R.string.order_detail_plus_debt,
                null,
                null,
                false,
                data.order?.payableAmount ?: 0L
            )
        }
    }

    /**
     * Adds the receipt block when the record has a receipt file or, for fines while flag 251 is
     * on, a cheque. Empty urls become null, and orders never get a cheque.
     */
    private fun buildReceiptItems(data: FineLoader.Result): List<Any> {
        val items = mutableListOf<Any>()
        val supportDownload = featureManager.hasFeature(251)
        var fineId = 0L
        var receiptUrl: String? = null
        var chequeUrl: String? = null
        var showReceipt = false
        var showCheque = false
        when (data.type) {
            OffenceType.FINE -> {
                data.fine?.let {
                    fineId = it.id
                    receiptUrl = if (it.fileUrl.isNullOrEmpty()) null else it.fileUrl
                    chequeUrl = if (!it.chequeUrl.isNullOrEmpty() && supportDownload) {
                        it.chequeUrl
                    } else {
                        null
                    }
                    showReceipt = !it.fileUrl.isNullOrEmpty()
                    showCheque = !it.chequeUrl.isNullOrEmpty() && supportDownload
                }
            }
            OffenceType.ORDER -> {
                data.order?.let {
                    fineId = it.id
                    receiptUrl = if (it.fileUrl.isNullOrEmpty()) null else it.fileUrl
                    showReceipt = !it.fileUrl.isNullOrEmpty()
                }
            }
        }
        if (showReceipt || showCheque) {
            items += SpaceVO(R.dimen.size_xs)
            items += TitleVO(
                R.drawable.ic_fine_details_receipt,
                R.string.tax_details_receipt_title
            )
            items += SpaceVO(R.dimen.size_s)
            items += Documents(fineId, receiptUrl, chequeUrl)
            items += SpaceVO(R.dimen.size_m)
        }
        return items
    }

    /**
     * Lists the fine's ordinance number, statement date and department fields, skipping blank
     * optional values. The phone row uses the CALL action; the rows with an event copy their
     * value. It returns an empty list when the result has no fine.
     */
    private fun buildDetailItems(data: FineLoader.Result): List<Any> {
        val items = mutableListOf<Any>()
        val fine = data.fine ?: return items
        items += SpaceVO()
        items += TitleVO(R.drawable.ic_tax_details, R.string.fine_details_title_detail)
        items += KeyValueVo(
            titleResId = R.string.fine_ordinance_number,
            description = fine.ordinanceNumber,
            event = R.string.event_fine_details_copy_uin
        )
        fine.statementDate?.let {
            items += KeyValueVo(
                titleResId = R.string.fine_statement_date,
                description = DateUtils.formatMillis(it, "dd.MM.yyyy")
            )
        }
        if (!fine.gibddName.isNullOrBlank()) {
            items += KeyValueVo(
                titleResId = R.string.fine_details_title_gibdd_name,
                description = fine.gibddName,
                event = R.string.event_fine_details_copy_gibdd_name
            )
        }
        if (!fine.gibddPhone.isNullOrBlank()) {
            items += KeyValueVo(
                titleResId = R.string.fine_gibdd_phone,
                description = fine.gibddPhone,
                event = R.string.event_fine_details_call_gibdd,
                type = KeyValueVo.Action.CALL
            )
        }
        if (!fine.gibddInn.isNullOrBlank()) {
            items += KeyValueVo(
                titleResId = R.string.fine_gibdd_inn,
                description = fine.gibddInn,
                event = R.string.event_fine_details_copy_gibdd_inn
            )
        }
        if (!fine.gibddOktmo.isNullOrBlank()) {
            items += KeyValueVo(
                titleResId = R.string.fine_gibdd_oktmo,
                description = fine.gibddOktmo,
                event = R.string.event_fine_details_copy_gibdd_oktmo
            )
        }
        return items
    }

    /**
     * Builds the single header item and, as a side effect, sets amount for analytics. For an
     * additional accrual the header amount is the original accrual amount; otherwise it is the
     * amount to pay. A fine with an active discount also passes its original accrual amount as a
     * second figure. The 127 error needs both the info flag and flag 301, and its show event is
     * sent on every rebuild.
     */
    private fun buildHeaderItems(data: FineLoader.Result): List<Any> {
        val items = mutableListOf<Any>()
        val description = getOffenceDescription(data)
        val is127Error = data.info?.is127Error == true &&
                featureManager.hasFeature(301)
        val transportId = data.info?.transportId ?: 0L
        val discount: Long?
        amount = if (data.type == OffenceType.FINE) {
            getFineAmount(data.fine)
        } else {
            getOrderAmount(data.order)
        }
        val accrualTitle = context.getString(
            if (data.type == OffenceType.FINE) {
                R.string.fines_accrual
            } else {
                R.string.orders_accrual
            }
        )
        val hasActiveDiscount: Boolean
        val fine = data.fine
        if (data.type == OffenceType.FINE && fine != null) {
            hasActiveDiscount = fine.hasActiveDiscount
            discount = if (hasActiveDiscount) {
                fine.accrualOriginalAmount.toLong()
            } else {
                null
            }
        } else {
            discount = null
            hasActiveDiscount = false
        }
        if (is127Error) {
            analyticsManager.sendEvent(R.string.event_fine_details_127_error_show)
        }
        // The last argument is the support message stored in uin by subscribeSupport. It is null
        // until that call succeeds, and a later arrival is picked up only by the next rebuild. The
        // built header is kept in jalbeTia.
        items += HeaderVo(
            buildHeaderText(data.info),
            description,
            amount.formatAmountFromContext(context),
            discount?.formatAmountFromContext(context),
            hasActiveDiscount,
            is127Error,
            transportId,
            buildItemsWithDividers(data),
            accrualTitle,
            formatDiscountText(data),
            isDisputable(data),
            uin
        ).also { jalbeTia = it }
        return items
    }

    /**
     * Only an additional accrual yields text: the fine's amount to pay or the order's payable
     * amount. Any other record gives null.
     */
    private fun formatDiscountText(data: FineLoader.Result): String? {
        val amount = when (data.type) {
            OffenceType.FINE -> data.fine
                ?.let { if (it.isAdditionalAccrual) it.actualAmountToPay else null }
            OffenceType.ORDER -> data.order
                ?.let { if (it.isAdditionalAccrual()) it.payableAmount else null }
        } ?: return null
        return amount.formatAmountFromContext(context)
    }

    /**
     * Uses the short offence description, with a placeholder text. A fine result without a fine
     * gives an empty string, and an order without a linked fine gives the generic order title.
     */
    private fun getOffenceDescription(data: FineLoader.Result): String {
        return when (data.type) {
            OffenceType.FINE -> data.fine?.getOffenceShortDescriptionOr(
                context.getString(R.string.fine_offence_description_empty)
            ) ?: ""
            OffenceType.ORDER -> data.order?.fine?.getOffenceShortDescriptionOr(
                context.getString(R.string.fine_offence_description_empty)
            ) ?: context.getString(R.string.order_detail_header_title)
        }
    }

    private fun getFineAmount(fine: Fine?): Long {
        fine ?: return 0L
        return when (fine.isAdditionalAccrual) {
            true -> fine.accrualOriginalAmount
            else -> fine.actualAmountToPay
        }
    }

    /**
     * Only a fine moved to an order is marked disputable; orders never are.
     */
    private fun isDisputable(data: FineLoader.Result): Boolean {
        return when (data.type) {
            OffenceType.FINE -> data.fine?.isMovedToOrder ?: false
            OffenceType.ORDER -> false
        }
    }

    private fun getOrderAmount(order: Order?): Long {
        order ?: return 0L
        return when (order.isAdditionalAccrual()) {
            true -> order.accrualOriginalAmount
            else -> order.payableAmount
        }
    }

    /**
     * Offers insurance only for a fine with status notpaid whose offence description exactly
     * matches an entry of the insurance articles array. The item carries the user id.
     */
    private fun buildInsuranceItems(data: FineLoader.Result): List<Any> {
        val items = mutableListOf<Any>()
        if (data.type == OffenceType.FINE) {
            val fine = data.fine
            fine?.let {
                val articles = context.resources.getStringArray(R.array.fines_insurance_articles)
                if (articles.toList().contains(it.offenceDesc) && it.fineStatus == "notpaid") {
                    items += InsuranceVo(data.user.id.toLong())
                }
            }
        }
        return items
    }

    /**
     * Replaces the whole list in screen order: header, receipts, insurance, date and identifier,
     * map and photos, law, details, order fields, payment. The placeholder header is dropped.
     */
    internal fun rebuildItems(data: FineLoader.Result) {
        items.clear()
        items.addAll(buildHeaderItems(data))
        items.addAll(buildReceiptItems(data))
        items.addAll(buildInsuranceItems(data))
        items.addAll(buildUinItems(data))
        items.addAll(buildMapItems(data))
        items.addAll(buildLawItems(data))
        items.addAll(buildDetailItems(data))
        items.addAll(buildOrderItems(data))
        items.addAll(buildPaymentItems(data))
        viewState.showOffences(items)
    }

    /**
     * The block needs both the law part and the offence description to be non-blank.
     */
    private fun buildLawItems(data: FineLoader.Result): List<Any> {
        val items = mutableListOf<Any>()
        val fine = data.fine ?: return emptyList()
        if (!fine.lawPart.isNullOrBlank()) {
            if (!fine.offenceDesc.isNullOrBlank()) {
                items += SpaceVO(R.dimen.size_l)
                items += TitleVO(R.drawable.ic_law_part, R.string.fine_details_title_law_part)
                items += DescriptionVo(
                    description = fine.offenceDesc,
                    title = fine.lawPart
                )
            }
        }
        return items.toList()
    }

    /**
     * Chooses one of three layouts: map with photos, map only, or photos only; with neither
     * coordinates nor photos no block is added. A fine counts as having photos when it has urls or
     * allows photo requests, and in the latter case the block starts in NO_LOADING so that a load
     * can fill it. Exact coordinates zoom to 16 with a camera pin; department coordinates alone
     * zoom to 11 with a location pin.
     */
    private fun buildMapItems(data: FineLoader.Result): List<Any> {
        val items = mutableListOf<Any>()
        val fine = data.fine ?: return emptyList()
        val uin = fine.id
        val hasCoordinates = fine.coordinates != null || fine.gibddCoordinates != null
        val hasPhotos = !fine.photos.isNullOrEmpty() || fine.isPhotoRequestAllowed
        val zoom = if (fine.coordinates == null) 11F else 16F
        val pinDrawable = if (fine.coordinates == null) R.drawable.ic_pin_location else R.drawable.ic_pin_camera
        when {
            hasCoordinates && hasPhotos -> {
                items += TitleVO(R.drawable.ic_place, R.string.fine_details_title_map_and_photo)
                items += SpaceVO()
                val mapData = MapVO(
                    latLng = fine.coordinates ?: fine.gibddCoordinates ?: DEFAULT_LOCATION,
                    zoom = zoom,
                    icon = pinDrawable
                )
                val photos = if (!fine.photos.isNullOrEmpty()) {
                    PhotosVO(PhotosVO.LoadState.COMPLETE, fine.photos)
                } else {
                    PhotosVO(PhotosVO.LoadState.NO_LOADING, null)
                }
                // Kept so that applyPhotos and action 1 can reach the block later.
                photosInfo = photos
                items += MapAndPhotosVO(uin, mapData, photos)
            }
            hasCoordinates && !hasPhotos -> {
                items += TitleVO(R.drawable.ic_place, R.string.fine_details_title_map)
                items += SpaceVO()
                items += MapVO(
                    fine.coordinates ?: fine.gibddCoordinates ?: DEFAULT_LOCATION,
                    zoom,
                    pinDrawable
                )
            }
            !hasCoordinates && hasPhotos -> {
                items += TitleVO(R.drawable.ic_place, R.string.fine_details_title_photo)
                items += SpaceVO()
                val photos = if (!fine.photos.isNullOrEmpty()) {
                    PhotosVO(PhotosVO.LoadState.COMPLETE, fine.photos)
                } else {
                    PhotosVO(PhotosVO.LoadState.NO_LOADING, null)
                }
                photosInfo = photos
                items += MapAndPhotosVO(uin, null, photos)
            }
        }
        // The location text is added whenever it is non-empty, even without a map block.
        if (!fine.offenceLocation.isNullOrEmpty()) {
            items += SpaceVO()
            items += OffenceLocationVo(fine.offenceLocation)
        }
        return items.toList()
    }

    /**
     * Adds rows only for orders. The title comes before the null check, so an order result without
     * an order shows the title alone. Number, person, department and phone rows appear only when
     * non-blank, while the statement date and uin are always listed.
     */
    private fun buildOrderItems(data: FineLoader.Result): List<Any> {
        val items = mutableListOf<Any>()
        if (data.type != OffenceType.ORDER) return items
        items += SpaceVO(R.dimen.size_s)
        items += TitleVO(R.drawable.ic_law_debt, R.string.fine_details_title_order, R.color.base_red)
        val order = data.order ?: return items
        if (order.number.isNotBlank()) {
            items += KeyValueVo(
                titleResId = R.string.order_detail_number,
                description = order.number,
                event = R.string.event_fine_details_copy_order_number
            )
        }
        items += KeyValueVo(
            titleResId = R.string.fine_statement_date,
            description = DateUtils.formatMillis(order.date, "dd.MM.yyyy")
        )
        if (order.person.toString().isNotBlank()) {
            items += KeyValueVo(
                titleResId = R.string.order_detail_person,
                description = order.person.toString(),
                event = R.string.event_fine_details_copy_order_person
            )
        }
        if (order.departmentName.isNotBlank()) {
            items += KeyValueVo(
                titleResId = R.string.order_detail_department,
                description = order.departmentName,
                event = R.string.event_fine_details_copy_order_department_name
            )
        }
        items += KeyValueVo(
            titleResId = R.string.order_detail_uin,
            description = order.uin,
            event = R.string.event_fine_details_copy_order_uin
        )
        if (order.departmentPhone.isNotBlank()) {
            items += KeyValueVo(
                titleResId = R.string.order_detail_phone,
                description = order.departmentPhone,
                event = R.string.event_fine_details_call_order,
                type = KeyValueVo.Action.CALL
            )
        }
        return items
    }

    /**
     * An ApiException shows the server message, or an empty string when it has none. Any other
     * error shows the connection error text.
     */
    fun showLoadError(e: Throwable) {
        val errorMessage = when (e) {
            is ApiException -> e.error.message.orEmpty().let(::ErrorItem)
            else -> context.getString(R.string.error_connection).let(::ErrorItem)
        }
        items.clear()
        items += header
        items += errorMessage
        viewState.showOffences(items)
    }

    /**
     * On success it caches the result, records paymentDuration and configures the buttons. On
     * error it shows the pay button in its error state, with the error message or the connection
     * error text.
     */
    private fun requestPaymentInfo(id: Long) {
        interact(
            payDataUseCase,
            PaymentDataLoader.Params(
                id,
                DebtType.FINE
            )
        ) {
            onStart(false) { hasPendingPayment = true }
            onSuccess(false) { payData: PaymentDataLoader.Result ->
                hasPendingPayment = false
                paymentInfo = payData
                paymentDuration = System.currentTimeMillis() - startTime
                onPaymentSuccess(payData)
            }
            onError(false) { error: Throwable ->
                hasPendingPayment = false
                viewState.showPayButton()
                viewState.setPayButtonError(error.message ?: context.getString(R.string.error_connection), null, null, false)
            }
        }
    }

    internal fun buildHeaderText(info: FineLoader.JalbeTia?): SpannableStringBuilder? {
        // The divider resource must be exactly one character, because single() throws otherwise.
        // It is read before the null check on info.
        val divider = context.getString(R.string.fine_header_divider).single()
        info ?: return null
        // Takes the first case that applies: stsNumber with vehicleNumber, then stsNumber,
        // vehicleNumber, dlNumber and innNumber. If none is present the header is an empty string.
        // Only the first occurrence of the divider is tinted light gray.
        val header = when {
            info.stsNumber != null && info.vehicleNumber != null -> context.getString(
                R.string.fine_header_grz_sts,
                info.vehicleNumber.orEmpty(),
                info.stsNumber.orEmpty().formatIdentifier()
            )
            info.stsNumber != null -> context.getString(
                R.string.fine_header_sts,
                info.stsNumber.orEmpty().formatIdentifier()
            )
            info.vehicleNumber != null -> context.getString(
                R.string.fine_header_grz,
                info.vehicleNumber.orEmpty()
            )
            info.dlNumber != null -> context.getString(
                R.string.fine_header_dl,
                info.dlNumber.orEmpty()
            )
            info.innNumber != null -> context.getString(
                R.string.fine_header_inn,
                info.innNumber.orEmpty()
            )
            else -> ""
        }
        val dividerIndex = header.indexOfFirst { char -> char == divider }
        return SpannableStringBuilder(header).apply {
            val index = dividerIndex
            if (index != -1) {
                val colorSpan = ForegroundColorSpan(context.getColorCompat(R.color.base_light_gray))
                setSpan(colorSpan, index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    /**
     * Common parameters for the button-shown events. amount is the value last set by
     * buildHeaderItems, sent as text.
     */
    private fun buildAnalyticsParams(): Map<String, Any> {
        return mapOf(
            "category" to AnalyticsTracker.PaymentCategory.FINES.value,
            context.getString(R.string.event_from_params) to context.getString(R.string.event_fine_details_screen),
            context.getString(R.string.event_amount_params) to amount.toString(),
            context.getString(R.string.event_is_tax) to false
        )
    }

    private fun subscribeSupport() {
        // Runs only while flag 12002 is on. The loading and error blocks do nothing.
        if (featureManager.hasFeature(12002)) {
            interact(
                getUserNotificationsUseCase,
                UserNotificationsUseCase.NotificationType.SUPPORT
            ) {
                onStart(false) { }
                onSuccess(false) { message -> uin = message.url }
                onError(false) { }
            }
        }
    }

    /**
     * A record can be paid when it is payable and not removed by the user. isPayable treats a
     * missing fine or order as payable, so a result without its entity can still show the payment
     * items.
     */
    private fun canPay(data: FineLoader.Result): Boolean {
        return isPayable(data) && isClosed(data).not()
    }

    private fun isPayable(data: FineLoader.Result) = when (data.type) {
        OffenceType.FINE -> data.fine?.isNotPaid ?: true
        OffenceType.ORDER -> data.order?.isUnpaid() ?: true
    }

    /**
     * Places a large spacer at both ends and a delimiter after each status item, then drops the
     * last delimiter.
     */
    private fun buildItemsWithDividers(data: FineLoader.Result): List<Any> {
        val info = when (data.type) {
            OffenceType.FINE ->
                data.fine?.let {
                    fineStatusHelper.getFineItems(it)
                } ?: emptyList()
            OffenceType.ORDER ->
                data.order?.let {
                    fineStatusHelper.getOrderItems(it)
                } ?: emptyList()
        }
        val items = mutableListOf<Any>().apply {
            this += HorizontalSpaceVO(R.dimen.size_l)
            info.forEach { item ->
                this += item
                this += DelimiterItem(false)
            }
            // Example: two items give spacer, item, delimiter, item, spacer. With no items, this
            // call removes the opening spacer, leaving a single spacer.
            removeAt(size - 1)
            this += HorizontalSpaceVO(R.dimen.size_l)
        }
        return items
    }

    /**
     * Sends one status label, for fines only. The checks run in the order finished, in progress,
     * overdue, discount, and the first match wins, so a finished fine that also has a discount
     * counts as paid.
     */
    internal fun sendJalbeTiaEvent(data: FineLoader.Result) {
        data.fine?.let {
            val status = when {
                it.isFinished -> AnalyticsTracker.FeedStatus.PAID
                it.isInProgress -> AnalyticsTracker.FeedStatus.IN_PROGRESS
                it.isOverdue -> AnalyticsTracker.FeedStatus.OVERDUE
                it.hasActiveDiscount -> AnalyticsTracker.FeedStatus.DISCOUNT
                else -> AnalyticsTracker.FeedStatus.UNPAID
            }
            val statusLabel = status.value
            val params = HashMap<String, Any>()
            params["category"] = AnalyticsTracker.PaymentCategory.FINES.value
            params["label"] = statusLabel
            analyticsManager.sendEvent(R.string.event_fine_info_screen, params)
        }
    }

    /**
     * Reports the chosen payment type and how long payment data took to arrive; paymentDuration
     * stays 0 if it never arrived.
     */
    private fun trackPayButton(type: PaymentType) {
        analyticsManager.trackFinesTime(
            R.string.event_pay_button,
            type.toAnalyticsPaymentType(),
            formatSeconds(paymentDuration)
        )
    }

    // milliseconds rounded to a tenth of a second
    private fun formatSeconds(millis: Long): Int {
        // Example: 1234 ms gives 1.234, which rounds to 1.2 and becomes 1200; 1250 ms gives 1300.
        // Dividing by 1000 always terminates, so divide without a scale does not throw.
        return BigDecimal(millis).divide(BigDecimal(1000)).setScale(1, RoundingMode.HALF_UP)
            .multiply(BigDecimal(1000)).toInt()
    }

    private fun showSbpTooltip() = viewState.showSbpTooltip()

    /**
     * The tooltip is shown until the preference records it, and that happens right after its first
     * display.
     */
    private fun shouldShowSbpTooltip(): Boolean {
        return !preferenceManager.getBoolean("pref_sbp_tooltip_fines_shown")
    }

    private fun markSbpTooltipShown() {
        preferenceManager.putBoolean("pref_sbp_tooltip_fines_shown", true)
    }

    private fun updateToolbarColors() {
        // Fraction of collapse: 0 with no offset or no range, otherwise offset over range, capped
        // at 1. Example: an offset of 50 over a range of 200 gives 0.25, a quarter of the way
        // between each color pair and a quarter of sizeS as elevation.
        val multiplier = when {
            scrollOffset == 0 -> 0f
            scrollRange == 0 -> 0F
            else -> (scrollOffset.toFloat() / scrollRange).coerceAtMost(1f)
        }
        val colorStart = argbEvaluator.evaluate(multiplier, grayColor, primaryColor) as Int
        val colorEnd = argbEvaluator.evaluate(multiplier, expandedTintColor, collapsedTintColor) as Int
        val elevation = sizeS * multiplier
        viewState.animateProgress(multiplier, colorEnd, colorStart, elevation)
    }

    /**
     * Formats the toolbar title with info.displayName, using an empty string when it is absent.
     */
    internal fun updateToolbarTitle(data: FineLoader.Result) {
        val titleId = when (data.type) {
            OffenceType.FINE -> R.string.fine_details_toolbar_title_fine
            OffenceType.ORDER -> R.string.fine_details_toolbar_title_order
        }
        val id = data.info?.displayName ?: ""
        // The map screen titles itself with the fine's owner.
        data.fine?.ownerDisplayName = id
        val title = context.getString(titleId, id)
        viewState.showTitle(title)
    }
}
