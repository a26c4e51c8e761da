/*
 * Shows a preload screen whose presenter picks the next destination and calls one of this view's
 * two navigation methods. openPrepay starts the prepayment activity for the given fine and order
 * ids, and openMain starts the main activity. Both methods then finish the hosting activity, so
 * the preload screen does not remain under the new one. shouldInterceptBack returns true.
 */
package fines

import androidx.core.os.bundleOf
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.fragment.BaseBindingFragment
import app.ui.binding.FinesPreloadFragmentBinding
import moxy.ktx.MoxyKtxDelegate
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.main.MainActivity
import ru.syredex.android.prepay.PrepayActivity
import ru.syredex.android.registration.inner.preload.FinesPreloadPresenter
import ru.rostaxes.android.R

class PreloadFragment : BaseBindingFragment<FinesPreloadFragmentBinding>(), PreloadView {

    /**
     * Moxy stores the presenter under a key built from the presenter class name, and the app
     * component creates it only when the delegate first needs an instance.
     */
    private val presenter by MoxyKtxDelegate(mvpDelegate, FinesPreloadPresenter::class.java.name + ".presenter") {
        App.component.finesPreloadPresenter()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
            FinesPreloadFragmentBinding.inflate(inflater, container, false)

    override fun shouldInterceptBack() = true

    override fun openPrepay(finesIds: List<Long>, ordersIds: List<Long>) {
        startActivity(
                PrepayActivity.createIntent(
                        context = requireActivity(),
                        debtType = DebtType.FINE,
                        fineIds = finesIds,
                        orderIds = ordersIds,
                        additionalData = bundleOf("extra_is_from_fines_preload_screen" to true),
                        page = R.string.event_preload_screen,
                        pageNumber = R.string.event_card_click
                )
        )

        // Finishing after startActivity means a back press from prepayment cannot land on this
        // screen again.
        requireActivity().finish()
    }

    override fun openMain() {
        startActivity(
                MainActivity.createIntent(
                        context = requireActivity(),
                        tag = "tag_fines"
                )
        )

        requireActivity().finish()
    }
}
