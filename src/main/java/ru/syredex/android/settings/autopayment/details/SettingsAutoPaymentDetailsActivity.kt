/*
 * Runs the auto payment details screen for the AutoPayment passed in the intent. The title shows
 * the plate of that payment, and the form shows the masked card, the chosen fine amount and save
 * or disable buttons. Taps go to the presenter, which calls back through the view methods to fill
 * the form, open the amount menu or the confirm dialog, toggle loading, and close the screen.
 * onCreate and the presenter both read the extra "extra_selected_auto_payment", so callers build
 * the intent with createIntent.
 */
package ru.syredex.android.settings.autopayment.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.base2.LoadingDialog
import app.inject.getErrorMessage
import app.inject.setTextWithoutHintAnimation
import app.inject.showToastMessage
import com.google.android.material.textfield.TextInputLayout
import moxy.MvpAppCompatActivity
import moxy.ktx.moxyPresenter
import app.view.SettingsAutoPaymentDetailsView
import ru.syredex.android.autopayment.entity.AutoPayment
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R
import dialogs.AlertDialogBuilder

class SettingsAutoPaymentDetailsActivity :
    MvpAppCompatActivity(R.layout.activity_auto_payment_details),
    SettingsAutoPaymentDetailsView {

    /**
     * Moxy calls this factory only when it first creates the presenter, and keeps that presenter
     * across configuration changes. initFromBundle therefore runs once, before any view attaches,
     * so currentItem is set before onFirstViewAttach reads it.
     */
    private val presenter by moxyPresenter {
        App.appComponent.getSettingsAutoPaymentDetailsPresenter()
            .also { it.initFromBundle(intent.extras) }
    }

    private lateinit var tilPayAmount: TextInputLayout
    private lateinit var clCardInfo: ConstraintLayout
    private lateinit var tvCardNumber: AppCompatTextView
    private lateinit var ivCardType: AppCompatImageView
    private lateinit var btnSave: AppCompatButton
    private lateinit var btnDisable: AppCompatButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val toolbar = findViewById<Toolbar>(R.id.app_toolbar)
        // If the extra is absent or null, the toolbar falls back to the default title.
        val selectedItem = intent.extras?.getParcelable<AutoPayment>("extra_selected_auto_payment")
        toolbar.title = selectedItem?.let {
            getString(R.string.settings_auto_payment_details_title, it.stsInfo.displayPlate)
        } ?: getString(R.string.settings_auto_payment_details_title_default)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        tilPayAmount = findViewById(R.id.tilPayAmount)
        // A tap on the amount field does not edit the text here; the presenter answers with
        // showAmountMenu.
        tilPayAmount.editText?.setOnClickListener { presenter.onAmountClick() }

        clCardInfo = findViewById(R.id.clCardInfo)
        tvCardNumber = findViewById(R.id.tvCardNumber)
        ivCardType = findViewById(R.id.ivCardType)

        btnDisable = findViewById(R.id.btnDisable)
        btnDisable.setOnClickListener { presenter.onDisableClick() }

        btnSave = findViewById(R.id.btnSave)
        btnSave.setOnClickListener { presenter.onSaveClick() }
    }

    override fun showPaymentDetails(
        isEnabled: Boolean,
        cardNumber: String?,
        cardIcon: Int?,
        amount: AutoPayment.FineAmount
    ) {
        // The card block is shown only when both values are non-null. Otherwise clCardInfo keeps
        // the visibility the layout gives it.
        if (cardNumber != null && cardIcon != null) {
            clCardInfo.visibility = View.VISIBLE
            tvCardNumber.text = cardNumber
            ivCardType.setImageResource(cardIcon)
        }

        // Any amount other than AMOUNT_1000 or AMOUNT_1500 is labelled as 500. For example,
        // AMOUNT_1500 shows settings_auto_payment_amount_1500.
        val amountRes = when (amount) {
            AutoPayment.FineAmount.AMOUNT_1000 -> R.string.settings_auto_payment_amount_1000
            AutoPayment.FineAmount.AMOUNT_1500 -> R.string.settings_auto_payment_amount_1500
            else -> R.string.settings_auto_payment_amount_500
        }
        tilPayAmount.editText?.setText(getString(amountRes))

        // Disable appears only for an active payment. The save button reads "save" when active and
        // "enable" otherwise, matching the branch in the presenter's onSaveClick.
        btnDisable.isVisible = isEnabled
        btnSave.text = getString(if (isEnabled) R.string.app_save else R.string.app_enable)
    }

    override fun showDisableDialog(transportTitle: String) {
        // The dialog is not cancelable, so it closes only through yes or no. Yes asks the
        // presenter to disable; no just dismisses.
        AlertDialogBuilder(this)
            .setTitle(R.string.settings_auto_payment_disable_title)
            .setMessage(getString(R.string.settings_auto_payment_disable_message, transportTitle))
            .setPositiveButton(R.string.app_yes) { _, _ -> presenter.disableAutoPayment() }
            .setNegativeButton(R.string.app_no, null)
            .setCancelable(false)
            .create()
            .show()
    }

    override fun showAmountMenu() {
        // Without an edit text to anchor to, no menu is shown.
        val editText = tilPayAmount.editText ?: return
        val popupMenu = PopupMenu(this, editText)

        popupMenu.inflate(R.menu.menu_auto_payment_amount)
        popupMenu.setOnMenuItemClickListener { menuItem ->
            tilPayAmount.setTextWithoutHintAnimation(menuItem.title ?: "")
            presenter.onAmountSelected(
                when (menuItem.itemId) {
                    R.id.menuAutoPaymentAmount1000 -> AutoPayment.FineAmount.AMOUNT_1000
                    R.id.menuAutoPaymentAmount1500 -> AutoPayment.FineAmount.AMOUNT_1500
                    else -> AutoPayment.FineAmount.AMOUNT_500
                }
            )

            // Returning true marks the menu click as handled.
            true
        }
        popupMenu.show()
    }

    override fun showLoading() {
        LoadingDialog.show(supportFragmentManager)
    }

    override fun hideLoading() {
        LoadingDialog.dismiss(supportFragmentManager)
    }

    override fun showEditCompleteMessage() {
        showToastMessage(this, getString(R.string.settings_auto_payment_edit_complete))
        // The screen closes after a successful edit, enable or disable.
        finish()
    }

    override fun showError(payload: Bundle) {
        showToastMessage(this, payload.getErrorMessage(this))
        // Errors are shown as a toast and also close the screen, so the user must reopen it to
        // retry.
        finish()
    }

    companion object Starter {

        /**
         * A null payment gives the default title in onCreate, but the presenter still reads the
         * same key from these extras.
         */
        fun createIntent(context: Context, payment: AutoPayment?): Intent {
            val intent = Intent(context, SettingsAutoPaymentDetailsActivity::class.java)
            intent.putExtra("extra_selected_auto_payment", payment)
            return intent
        }
    }
}
