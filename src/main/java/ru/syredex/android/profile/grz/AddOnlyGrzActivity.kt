/*
 * Hosts the plate-entry fragment in one container. Callers build the launch intent through the
 * companion, and onSetupScreen reads the same extras keys back and forwards them to the fragment,
 * which passes them on to its presenter.
 */
package ru.syredex.android.profile.grz

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import app.inject.orDefault
import app.ui.binding.FragmentContainerBinding
import ru.syredex.android.fines.OffenceType
import ru.rostaxes.android.R
import ui.base.BaseBindingActivity

class AddOnlyGrzActivity : BaseBindingActivity() {

    override fun onSetupScreen(savedInstanceState: Bundle?) {
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, so replacing it again would rebuild it and lose its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.flContainer,
                    AddOnlyGrzFragment.newInstance(
                        orDefault(intent.extras?.getLong("argument_transport_id")),
                        intent.extras?.getLong("argument_fine_or_order_id"),
                        intent.extras?.getString("argument_type")
                    )
                )
                .commit()
        }
    }

    override fun createBinding(): FragmentContainerBinding =
        FragmentContainerBinding.inflate(layoutInflater)

    companion object {

        // A null fineOrOrderId is stored as a null entry, and Bundle.getLong later reads it as 0,
        // which the presenter treats as no id. The type is stored as its string value.
        fun createArguments(transportId: Long, fineOrOrderId: Long?, type: OffenceType?): Bundle =
            bundleOf(
                "argument_transport_id" to transportId,
                "argument_fine_or_order_id" to fineOrOrderId,
                "argument_type" to type?.value
            )

        fun createIntent(
            context: Context, transportId: Long, fineOrOrderId: Long? = null, type: OffenceType? = null
        ): Intent =
            Intent(context, AddOnlyGrzActivity::class.java).putExtras(
                createArguments(transportId, fineOrOrderId, type)
            )
    }
}
