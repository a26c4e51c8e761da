/*
 * Shows a row of payment buttons for card, Google Pay, SBP and Sber, all inflated from one layout,
 * and reports their clicks to a single listener. setPaymentTypes does the main work. It turns the
 * active and available type sets into visible and active flags for each button, then applies
 * visibility, active states, layout type and card button defaults, in that order. The chosen type
 * then gates most card button setters. The Sber app check runs once at construction and feeds
 * every later Sber visibility decision.
 */
package ru.syredex.android.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.inject.findApplicationInfo
import app.inject.setSafeOnClickListener
import ru.syredex.android.payment.PaymentTypesModel
import ru.syredex.android.payment.entities.PaymentType
import ru.rostaxes.android.R

class PayButtonsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Guideline in the layout; its percent is set to 1.0 when neither Google Pay nor SBP is
     * visible.
     */
    private lateinit var guideline: Guideline
    lateinit var sbpHighlight: View
        private set
    private lateinit var sbpButton: SbpButton
    private lateinit var sberButton: SberButton

    /**
     * Listener for pay button click.
     */
    var onPaymentClickListener: OnPaymentClickListener? = null

    private var paymentTypes: PaymentTypesModel.PaymentTypes? = null

    /**
     * Enable/Disable GooglePay button.
     */
    private var googlePayEnabled: Boolean = false
    /**
     * Whether the Sber app is installed.
     */
    private var sberAppInstalled: Boolean = false

    private lateinit var roundedButton: RoundedButton

    /**
     * Visible flags come from activePaymentTypes, plus the extra Google Pay and Sber conditions,
     * and decide which buttons show; only setPaymentTypes writes them.
     */
    var cardVisible = false
        private set
    var googlePayVisible = false
        private set
    var sbpVisible = false
        private set
    var sberVisible = false
        private set

    /**
     * Active flags come from availablePaymentTypes and are separate from visibility, so a shown
     * button can be inactive; card starts active and the others inactive until setPaymentTypes
     * runs.
     */
    private var cardActive = true
    private var googlePayActive = false
    private var sbpActive = false
    private var sberActive = false

    private lateinit var googlePayButton: GooglePayButton

    /**
     * Layout mode set by updateButtonType, by showRoundButtonOnly or from outside; the card button
     * setters below do nothing unless it is ROUND_BUTTON.
     */
    var type: ButtonType = ButtonType.TWO_BUTTONS

    enum class ButtonType {
        ROUND_BUTTON, GOOGLE_BUTTON, TWO_BUTTONS, SBP_BUTTON, SBER_BUTTON
    }

    interface OnPaymentClickListener {
        fun onPaymentClick(paymentType: PaymentType, isActive: Boolean)
    }

    /**
     * Inflating and looking up the children here sets every lateinit view field before any public
     * method can run.
     */
    init {
        initViews(context)
    }

    /**
     * Show buttons by assigned flags when payment types is loaded
     */
    fun setPaymentTypes(paymentTypes: PaymentTypesModel.PaymentTypes, googlePayEnabled: Boolean, sbpEnabled: Boolean = true) {
        this.paymentTypes = paymentTypes

        cardVisible = paymentTypes.activePaymentTypes.contains(PaymentType.CARD)

        this.googlePayEnabled = googlePayEnabled
        googlePayVisible = paymentTypes.activePaymentTypes.contains(PaymentType.GOOGLEPAY) && googlePayEnabled

        sbpVisible = paymentTypes.activePaymentTypes.contains(PaymentType.SBP)

        // Sber needs its type active, the app found at construction and the sbpEnabled argument,
        // which defaults to true.
        sberVisible = paymentTypes.activePaymentTypes.contains(PaymentType.SBP_SBER) &&
            sberAppInstalled &&
            sbpEnabled

        cardActive = paymentTypes.availablePaymentTypes.contains(PaymentType.CARD)
        googlePayActive = paymentTypes.availablePaymentTypes.contains(PaymentType.GOOGLEPAY)
        sbpActive = paymentTypes.availablePaymentTypes.contains(PaymentType.SBP)
        sberActive = paymentTypes.availablePaymentTypes.contains(PaymentType.SBP_SBER)

        // Order matters: setupRoundButton runs last and resets the card button's title, icon,
        // position, amount and subtitle, so setAmount, setIcon and the like must be called after
        // this or their values are lost.
        updateButtonVisibility()
        applyActiveStates()
        updateButtonType()
        setupRoundButton()
    }

    private fun applyActiveStates() {
        roundedButton.setActive(cardActive)
        googlePayButton.setActive(googlePayActive)
        sbpButton.setActive(sbpActive)
        sberButton.setActive(sberActive)
    }

    private fun updateButtonVisibility() {
        roundedButton.setVisibility(if (cardVisible) View.VISIBLE else View.GONE)
        googlePayButton.setVisibility(if (googlePayVisible) View.VISIBLE else View.GONE)
        // The SBP button gives way to the Sber button when the latter is shown
        sbpButton.setVisibility(if (sbpVisible && sberVisible.not()) View.VISIBLE else View.GONE)
        sberButton.setVisibility(if (sberVisible) View.VISIBLE else View.GONE)

        // Only Google Pay and SBP visibility are checked; nothing in this class moves the
        // guideline back from 1.0 once it is set.
        if (!googlePayVisible && !sbpVisible) {
            resetGuideline()
        }
    }

    private fun resetGuideline() {
        guideline.setGuidelinePercent(1.0f)
    }

    private fun setupRoundButton() {
        roundedButton.title = context.getString(R.string.pay_button_title)
        roundedButton.icon = R.drawable.ic_app_payment_card
        roundedButton.type = RoundedButton.IconPosition.CENTER
        roundedButton.amount = ""
        roundedButton.subtitle = ""
    }

    /**
     * forceUpdate writes the title in any mode; otherwise the title changes only in ROUND_BUTTON
     * mode with card active and is ignored elsewhere.
     */
    fun updateRoundButtonTitle(title: String, forceUpdate: Boolean = false) {
        when {
            forceUpdate -> {
                roundedButton.title = title
            }
            type == ButtonType.ROUND_BUTTON && cardActive -> {
                roundedButton.title = title
            }
            else -> {
                return
            }
        }
    }

    private fun initViews(context: Context) {
        inflate(context, R.layout.view_pay_buttons, this)

        googlePayButton = findViewById(R.id.btnGooglePay)
        roundedButton = findViewById(R.id.btnRounded)
        sbpButton = findViewById(R.id.btnSbp)
        sberButton = findViewById(R.id.btnSber)
        sbpHighlight = findViewById(R.id.sbpHighlight)

        guideline = findViewById(R.id.guideline)

        setClickListeners()
        detectSberApp()
    }

    /**
     * Runs once during init, so an app installed later is not seen, and sberAppInstalled only ever
     * turns true.
     */
    private fun detectSberApp() {
        val applicationInfo = context.findApplicationInfo(context.getString(R.string.sber_package_name))
        if (applicationInfo != null) {
            sberAppInstalled = true
        }
    }

    /**
     * The first matching rule wins: with only SBP and Sber visible the result is SBP_BUTTON, not
     * SBER_BUTTON. Any mix of two or more kinds gives TWO_BUTTONS, and so does having no visible
     * button.
     */
    private fun updateButtonType() {
        type = when {
            cardVisible && !googlePayVisible && !sbpVisible -> ButtonType.ROUND_BUTTON
            !cardVisible && googlePayVisible && !sbpVisible -> ButtonType.GOOGLE_BUTTON
            !cardVisible && !googlePayVisible && sbpVisible -> ButtonType.SBP_BUTTON
            !cardVisible && !googlePayVisible && sberVisible -> ButtonType.SBER_BUTTON
            else -> ButtonType.TWO_BUTTONS
        }
    }

    /**
     * Forces card-only display without touching the visible or active flags, so a later
     * setPaymentTypes recomputes everything and overrides it.
     */
    fun showRoundButtonOnly() {
        roundedButton.setVisibility(View.VISIBLE)
        googlePayButton.setVisibility(View.GONE)
        sbpButton.setVisibility(View.GONE)
        sberButton.setVisibility(View.GONE)
        type = ButtonType.ROUND_BUTTON
        resetGuideline()
    }

    /**
     * Like setIcon, setRoundButtonType and setSubtitle, this is ignored unless the view is in
     * ROUND_BUTTON mode and the card type is available.
     */
    fun setAmount(amount: String) {
        if (type == ButtonType.ROUND_BUTTON && cardActive) {
            roundedButton.amount = amount
        }
    }

    fun setBackgroundTint(tint: Int) {
        roundedButton.backgroundTint = tint
    }

    fun setIcon(@DrawableRes icon: Int) {
        if (type == ButtonType.ROUND_BUTTON && cardActive) {
            roundedButton.icon = icon
        }
    }

    fun setIsVisibleSubtitleInRoundButton(isVisible: Boolean) {
        roundedButton.setSubtitleVisibility(isVisible)
    }

    fun setRoundButtonType(roundButtonType: RoundedButton.IconPosition) {
        if (type == ButtonType.ROUND_BUTTON && cardActive) {
            roundedButton.type = roundButtonType
        }
    }

    fun setSubtitle(subtitle: String) {
        if (type == ButtonType.ROUND_BUTTON && cardActive) {
            roundedButton.subtitle = subtitle
        }
    }

    fun setTextAllCaps(textAllCaps: Boolean) {
        roundedButton.setTextAllCaps(textAllCaps)
    }

    /**
     * Each click reports its payment type with the active flag read at click time, so a visible
     * but inactive button still notifies with isActive false; nothing is sent while no listener is
     * set.
     */
    private fun setClickListeners() {
        googlePayButton.setSafeOnClickListener {
            onPaymentClickListener?.onPaymentClick(PaymentType.GOOGLEPAY, googlePayActive)
        }

        roundedButton.setSafeOnClickListener {
            onPaymentClickListener?.onPaymentClick(PaymentType.CARD, cardActive)
        }

        sbpButton.setSafeOnClickListener {
            onPaymentClickListener?.onPaymentClick(PaymentType.SBP, sbpActive)
        }

        sberButton.setSafeOnClickListener {
            onPaymentClickListener?.onPaymentClick(PaymentType.SBP_SBER, sberActive)
        }
    }
}
