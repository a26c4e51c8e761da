/*
 * Shows the prepayment accompaniment explanation with a toolbar and an accept button, and both of
 * them dismiss the dialog. The isTax argument chooses between the layout's own texts and
 * tax-specific texts, and the tax case also sends an analytics event.
 */
package prepay2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.error.BaseBindingDialogFragment
import app.inject.tintDrawableRes
import app.ui.binding.PrepayAboutDialogBinding
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R

class PrepayAccompanimentDialog : BaseBindingDialogFragment<PrepayAboutDialogBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PrepayAboutDialogBinding {
        return PrepayAboutDialogBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.inToolbar.toolbar.apply {
            setNavigationOnClickListener { dismiss() }
            setNavigationIcon(R.drawable.ic_app_close)
            setTitle(R.string.prepay_accompaniment_dialog_title)
            // The tint comes after setNavigationIcon because navigationIcon is null until an icon
            // is set, and the safe call would then skip it.
            navigationIcon?.tintDrawableRes(context, R.color.text_toolbar)
        }

        binding.btnAccept.setOnClickListener { dismiss() }

        // A missing bundle or key both give false, so a dialog created without newInstance shows
        // the layout's default texts.
        val isTax = arguments?.getBoolean("argument_is_tax", false) ?: false
        // This runs in onViewCreated, so the analytics event is sent again whenever the view is
        // recreated, not only on the first show.
        if (isTax) {
            binding.tvFirstTitle.text = getString(R.string.prepay_accompaniment_dialog_first_title_tax)
            binding.tvFirstSubtitle.text = getString(R.string.prepay_accompaniment_dialog_first_subtitle_tax)
            binding.tvSecondTitle.text = getString(R.string.prepay_accompaniment_dialog_second_title_tax)
            binding.tvSecondSubtitle.text = getString(R.string.prepay_accompaniment_dialog_second_subtitle_tax)
            App.instance.analyticsTracker.sendEvent(R.string.event_prepay_tax_accompaniment_dialog_show)
        }
    }

    companion object {

        /**
         * The flag is stored in arguments so it survives the fragment being recreated.
         */
        fun newInstance(isTax: Boolean): PrepayAccompanimentDialog {
            return PrepayAccompanimentDialog().apply {
                arguments = bundleOf("argument_is_tax" to isTax)
            }
        }
    }
}
