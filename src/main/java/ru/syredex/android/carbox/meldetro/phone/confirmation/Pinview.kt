package ru.syredex.android.carbox.meldetro.phone.confirmation

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatEditText

/**
 * Entry field for the PIN sent by SMS: digits only, at most [pinLength] of them. Once the last
 * digit is typed, [onPinEntered] receives the whole code.
 */
class Pinview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr) {

    var pinLength: Int = DEFAULT_PIN_LENGTH
        set(value) {
            field = value
            filters = arrayOf(InputFilter.LengthFilter(value))
        }

    var onPinEntered: ((String) -> Unit)? = null

    /** The digits typed so far. */
    val value: String get() = text?.toString().orEmpty()

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        gravity = Gravity.CENTER
        filters = arrayOf(InputFilter.LengthFilter(pinLength))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                val pin = s?.toString().orEmpty()
                if (pin.length == pinLength) onPinEntered?.invoke(pin)
            }
        })
    }

    /** Empties the field so a new code can be typed. */
    fun clearValue() {
        text?.clear()
    }

    private companion object {
        const val DEFAULT_PIN_LENGTH = 4
    }
}
