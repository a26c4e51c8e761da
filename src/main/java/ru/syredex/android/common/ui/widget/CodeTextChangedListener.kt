/*
 * Upper-cases the reassembled code and writes it back to the field. It then fills the hint with
 * zeros up to maxLength and tells the owning field whether the code is complete and whether it is
 * full.
 */
package ru.syredex.android.common.ui.widget

import android.widget.EditText
import java.util.Locale
import ru.syredex.android.registration.inner.transfer.process.UserTransferProcessPresenter

internal class CodeTextChangedListener(
    private val maxLength: Int,
    private val editText: UserTransferCodeEditText
) : (EditText, String, String, String, String) -> Unit {

    override fun invoke(
        view: EditText,
        before: String,
        old: String,
        text: String,
        after: String
    ) {
        val mask = before + text + after
        val newMask = mask.uppercase(Locale.ROOT)

        view.setText(newMask)
        // With maxLength 6 and the input "ab1", the text becomes "AB1" and the hint becomes
        // "AB1000".
        view.hint = newMask + "0000000000".subSequence(
            newMask.length,
            maxLength
        )

        UserTransferCodeEditText.setComplete(editText, newMask.length >= UserTransferProcessPresenter.minCodeLength())
        editText.nextCharListener?.invoke(newMask.length == maxLength)
    }
}
