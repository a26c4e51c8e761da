/*
 * Shows a fixed layout about saving a card. The toolbar is set up with a close icon and title, and
 * its navigation button dismisses the dialog.
 */
package prepay2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import app.error.BaseThemedDialogFragment
import ru.rostaxes.android.R

class PrepayAboutSaveCardDialog : BaseThemedDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_prepay_about_save_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar is found by id in the inflated layout, so the layout must contain
        // app_toolbar or the calls below fail on null.
        view.findViewById<Toolbar>(R.id.app_toolbar).apply {
            setNavigationOnClickListener { dismiss() }
            setNavigationIcon(R.drawable.ic_app_close)
            setTitle(R.string.prepay_save_card)
        }
    }
}
