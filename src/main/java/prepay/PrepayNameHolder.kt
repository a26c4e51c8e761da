package prepay

import android.content.res.ColorStateList
import android.text.Editable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import app.inject.EditTextChangeWatcher
import app.inject.clearInputFlag
import app.inject.getColorCompat
import payment.SelectableDebtItem
import recycler.LayoutViewHolder
import ru.syredex.android.common.entities.DebtType
import ru.rostaxes.android.R

/**
 * Holder for the payer's name fields (surname / name / patronymic) and the caution text.
 *
 * Each input is tinted by the shared [applyValidationTint] helper according to its own
 * check and writes its trimmed text back to the model on every change.
 */
class PrepayNameHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    // Layout / view references

    override val layoutId: Int = R.layout.item_prepay_name

    private val surnameInput   = findView(R.id.etSurname) as EditText
    private val nameInput      = findView(R.id.etName) as EditText
    private val patronymicInput= findView(R.id.etPatronymic) as EditText
    private val cautionView    = findView(R.id.tvCaution) as TextView

    // Colour constants (read once, not on every bind)

    private val grayColor         = getColorCompat(context, R.color.base_gray)
    private val errorColor        = getColorCompat(context, R.color.base_red)
    private val selectedTintColor = getColorCompat(context, R.color.base_blue)

    // Validation helpers

    /**
     * Applies a background tint to [view] based on [predicate] (`true` = invalid).
     *
     * The tint colour depends on the current focus state:
     *  - Focused : [errorColor] if the text is invalid, otherwise [selectedTintColor] (blue).
     *  - Unfocused: [errorColor] if the text is invalid, otherwise [grayColor].
     *
     * The view also requests focus when its text is invalid.
     */
    private fun applyValidationTint(
        view: EditText,
        predicate: (Editable) -> Boolean
    ) {
        // Both states turn red when the check fails. Only a passing check differs by focus: blue
        // when focused, gray otherwise. The check sees the raw, untrimmed text.
        val tint = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_focused),
                intArrayOf(-android.R.attr.state_focused)
            ),
            intArrayOf(
                if (predicate(view.text)) errorColor else selectedTintColor,
                if (predicate(view.text)) errorColor else grayColor
            )
        )
        ViewCompat.setBackgroundTintList(view, tint)

        // On bind every invalid field requests focus in turn, so the last invalid one bound keeps
        // it.
        if (predicate(view.text)) {
            view.requestFocus()
        }
    }

    // Public bind entry-point

    override fun bind(item: Any) {
        bind(item as SelectableDebtItem)
    }

    fun bind(paymentSource: SelectableDebtItem) {
        clearInputFlag(surnameInput)
        clearInputFlag(nameInput)
        clearInputFlag(patronymicInput)
        // The bind order sets focus priority: patronymic, then name, then surname. An invalid
        // surname therefore takes focus from the others.
        bindCaution(paymentSource)
        bindPatronymicInput(paymentSource)
        // bindNameInput runs first as the argument, so the surname field gets the same check
        // instance and follows the hyphen rule.
        bindSurnameInput(paymentSource, bindNameInput(paymentSource))
    }

    // Caution text

    private fun bindCaution(paymentSource: SelectableDebtItem) {
        // The text is set even when the view ends up hidden.
        cautionView.setText(paymentSource.cautionText)
        // The caution is hidden for tax payments and for blank caution text such as "  ".
        val isCautionVisible = paymentSource.paymentType != DebtType.TAX &&
                !paymentSource.cautionText.isBlank()
        cautionView.setVisibility(if (isCautionVisible) View.VISIBLE else View.GONE)
    }

    // Name input

    /**
     * Configures [nameInput]: sets the initial value, applies the hyphen
     * validation check to the background tint, and registers a change-listener
     * that writes back to the model on every keystroke.
     *
     * Returns the name-field check so the surname field can reuse it
     * (see [bindSurnameInput]).
     *
     * @param paymentSource The model item to bind.
     * @return The name-field validity check (`true` = invalid).
     */
    private fun bindNameInput(paymentSource: SelectableDebtItem): (Editable) -> Boolean {
        val nameHyphenCheck = NameHyphenCheck(paymentSource)

        // The value is set before the listener is attached, so it neither writes back to the model
        // nor notifies the owner.
        nameInput.setText(paymentSource.person.name)
        applyValidationTint(nameInput, nameHyphenCheck)

        EditTextChangeWatcher.addTextChangedListener(nameInput) { _, _, _, _ ->
            owner?.invoke(paymentSource, bundleOf())
            // The owner was invoked just above, before this write, so it still sees the previous
            // value. The model stores trimmed text while the tint below judges the untrimmed text.
            paymentSource.person.name = this.text.toString().trim()
            applyValidationTint(this, nameHyphenCheck)
        }

        return nameHyphenCheck
    }

    // Patronymic input

    /**
     * Configures [patronymicInput]: sets the initial value, applies the empty-text
     * validation check to the background tint, and registers a change-listener.
     */
    private fun bindPatronymicInput(paymentSource: SelectableDebtItem) {
        val emptyCheck = EmptyCheck(paymentSource)

        patronymicInput.setText(paymentSource.person.patronymic)
        applyValidationTint(patronymicInput, emptyCheck)

        EditTextChangeWatcher.addTextChangedListener(patronymicInput) { _, _, _, _ ->
            owner?.invoke(paymentSource, bundleOf())
            // With validation required, a patronymic of only spaces passes the check because its
            // length is 1 or more, yet it is stored as an empty string.
            paymentSource.person.patronymic = this.text.toString().trim()
            applyValidationTint(this, emptyCheck)
        }
    }

    // Surname input

    /**
     * Configures [surnameInput]: sets the initial value, applies the *same*
     * check that was used by [nameInput] (passed in as [nameValidationCheck])
     * to the background tint, and registers a change-listener that writes back
     * to the model on every keystroke.
     *
     * @param paymentSource       The model item to bind.
     * @param nameValidationCheck The check returned by [bindNameInput].
     */
    private fun bindSurnameInput(
        paymentSource: SelectableDebtItem,
        nameValidationCheck: (Editable) -> Boolean
    ) {
        surnameInput.setText(paymentSource.person.surname)
        applyValidationTint(surnameInput, nameValidationCheck)

        EditTextChangeWatcher.addTextChangedListener(surnameInput) { _, _, _, _ ->
            owner?.invoke(paymentSource, bundleOf())
            paymentSource.person.surname = this.text.toString().trim()
            applyValidationTint(this, nameValidationCheck)
        }
    }

    // Inner helpers

    /**
     * Name check: when validation is required, the text is invalid if fewer than
     * two characters remain after removing all hyphens.
     */
    private class NameHyphenCheck(private val paymentSource: SelectableDebtItem) : (Editable) -> Boolean {
        /**
         * Example: "Jo-" becomes "Jo", length 2, valid; "-a-" becomes "a" and "--" becomes "",
         * both invalid. The text is always valid when validation is not required.
         */
        override fun invoke(name: Editable): Boolean =
            paymentSource.isSelected && Regex("-").replace(name, "").length < 2
    }

    /** When validation is required, the text is invalid if it is empty. */
    private class EmptyCheck(private val paymentSource: SelectableDebtItem) : (Editable) -> Boolean {
        /**
         * Whitespace counts as text here; only a zero-length field fails.
         */
        override fun invoke(name: Editable): Boolean =
            paymentSource.isSelected && name.length == 0
    }
}
