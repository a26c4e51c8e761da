/*
 * Shows a themed dialog that explains taxes, using the dialog_taxes_about layout. After the view
 * is created, the toolbar icon closes the dialog and HTML help text is rendered. A label inside
 * the order sentence becomes a link that opens the add-tax-documents screen for UIN documents. The
 * support email appears as a tappable line that opens a support dialog owned by this fragment. A
 * screen-view analytics event is sent each time the view is built.
 */
package app.tax

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat
import app.error.BaseThemedDialogFragment
import app.inject.setClickableSpan
import ru.syredex.android.common.app.App
import ru.syredex.android.support.SupportDialogFragment
import ru.syredex.android.taxes.add.TaxDocType
import ru.syredex.android.taxes.add.combo.AddTaxDocsActivity
import ru.rostaxes.android.R

class TaxesAboutDialogFragment : BaseThemedDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_taxes_about, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val appToolbar = view.findViewById<Toolbar>(R.id.app_toolbar)
        appToolbar.setNavigationOnClickListener(::onCloseClicked)
        appToolbar.setNavigationIcon(R.drawable.ic_app_close)

        val helpTextView = view.findViewById<TextView>(R.id.tvHelpText)
        // FROM_HTML_MODE_LEGACY turns the markup in the string resource into styled text, so tags
        // are not shown as raw characters.
        helpTextView.text = HtmlCompat.fromHtml(getString(R.string.taxes_help_text_html), HtmlCompat.FROM_HTML_MODE_LEGACY)
        val helpTextOrderView = view.findViewById<TextView>(R.id.tvHelpTextOrder)
        val orderLinkLabel = getString(R.string.taxes_help_text_order_link)
        // The same label is passed to setClickableSpan next, so it has to appear inside orderText
        // for the link to match.
        val orderText = getString(R.string.taxes_help_text_order, orderLinkLabel)
        helpTextOrderView.setClickableSpan(orderText, orderLinkLabel, true) {
            val context = helpTextOrderView.context
            // Request code 9438 tags this launch, so a returning result can be matched to it in
            // this fragment.
            startActivityForResult(
                AddTaxDocsActivity.createIntent(
                    context = context,
                    type = TaxDocType.UIN,
                ),
                9438,
            )
        }

        val linkView = view.findViewById<TextView>(R.id.tvHelpLink)
        linkView.text = getString(R.string.support_email)
        linkView.setOnClickListener(::onSupportClicked)

        // Runs on every view creation, so a recreated view, for example after rotation, logs the
        // screen again.
        logScreenView()
    }

    private fun onCloseClicked(v: View) {
        dismiss()
    }

    private fun onSupportClicked(v: View) {
        showSupportDialog()
    }

    private fun showSupportDialog() {
        // Uses childFragmentManager, so the support dialog belongs to this dialog fragment and
        // goes away with it.
        SupportDialogFragment.newInstance("")
            .show(childFragmentManager, "SendEmailDialogFragment")
    }

    private fun logScreenView() {
        App.component().analyticsTracker().sendEvent(R.string.event_taxes_about_screen)
    }
}
