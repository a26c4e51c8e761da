/*
 * Shows a bottom sheet that lists the given phone numbers and passes the number of a tapped row to
 * the listener. The close icon dismisses the sheet, but the row callback itself does not.
 */
package app.phonedialog

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.SingleAdapter
import app.zennero.PhoneNumberItem
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.rostaxes.android.R

class PhoneNumbersDialog(
    context: Context,
    phoneNumbers: List<String>,
    listener: (phoneNumber: String) -> Unit,
) : BottomSheetDialog(context) {

    init {
        setContentView(R.layout.dialog_bottom_phone_numbers)

        // The click payload is cast to a Bundle, so any other payload type throws. A missing
        // "number" entry gives the listener an empty string.
        val adapter = SingleAdapter { _, data ->
            val phone = (data as android.os.Bundle).getString("number", "")
            listener(phone)
        }

        adapter.setItems(
            phoneNumbers.map { phone ->
                PhoneNumberItem(phone)
            }
        )

        // The ?. calls leave the close handler and list unwired if the layout lacks either view.
        findViewById<View>(R.id.ivClose)?.setOnClickListener(::onCloseClick)

        findViewById<RecyclerView>(R.id.rvList)?.run {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

}
