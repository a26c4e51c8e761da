/*
 * Shows information about automatic payment in a dialog. The toolbar gets a close icon, a title
 * and a tinted icon, and its navigation button dismisses the dialog.
 */
package prepay2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.error.BaseBindingDialogFragment
import app.inject.tintDrawableRes
import app.ui.binding.PrepayAutopaymentInfoBinding
import ru.rostaxes.android.R

class PrepayAutoPaymentDialog : BaseBindingDialogFragment<PrepayAutopaymentInfoBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PrepayAutopaymentInfoBinding {
        return PrepayAutopaymentInfoBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.apply {
            setNavigationOnClickListener { dismiss() }
            setNavigationIcon(R.drawable.ic_app_close)
            setTitle(R.string.prepay_auto_payment_title)
            // Tinting must follow setNavigationIcon, because before that navigationIcon is null
            // and the call is skipped.
            navigationIcon?.tintDrawableRes(context, R.color.text_toolbar)
        }
    }
}
