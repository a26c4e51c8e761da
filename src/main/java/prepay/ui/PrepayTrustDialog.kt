/*
 * Shows the prepay trust layout as a dialog, gives its toolbar a title and a close icon, and
 * reports a screen event once the view is created.
 */
package prepay.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import app.error.BaseThemedDialogFragment
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R

/**
 * Prepay trust details dialog.
 */
class PrepayTrustDialog : BaseThemedDialogFragment() {

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return inflater.inflate(R.layout.dialog_prepay_trust, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val toolbar = view.findViewById<Toolbar>(R.id.app_toolbar)
    toolbar.setTitle(R.string.trust_title)
    // The navigation tap goes to onCloseClicked, which dismisses the dialog and ignores the view
    // it is passed.
    toolbar.setNavigationOnClickListener(this::onCloseClicked)
    toolbar.setNavigationIcon(R.drawable.ic_app_close)

    // The event is sent from onViewCreated, so it fires again each time the view is recreated.
    App.appComponent().analyticsTracker().sendEvent(R.string.event_prepay_trust_screen)
  }

  private fun onCloseClicked(v: View) {
    dismiss()
  }
}
