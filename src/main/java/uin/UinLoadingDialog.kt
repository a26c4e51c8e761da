/*
 * A dialog that cannot be cancelled shows a countdown in seconds while a UIN request runs. The
 * timer is created with the view and cancelled when the view is destroyed, so ticks never touch a
 * released binding. The companion show and dismiss find the dialog by a fixed tag, which makes a
 * repeated show add nothing and makes dismiss do nothing when no dialog is present.
 */
package uin

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.error.BaseBindingDialogFragment
import app.ui.binding.TaxUinLoadingDialogBinding
import java.util.concurrent.TimeUnit

class UinLoadingDialog : BaseBindingDialogFragment<TaxUinLoadingDialogBinding>() {

    private var timer: CountDownTimer? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): TaxUinLoadingDialogBinding {
        return TaxUinLoadingDialogBinding.inflate(inflater, container, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Back presses and taps outside cannot close the dialog, so only dismiss removes it.
        isCancelable = false
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        timer?.cancel()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        timer = createTimer().apply {
            start()
        }
    }

    private fun createTimer(): CountDownTimer {
        // This runs 61 seconds with ticks each second. Remaining milliseconds are truncated to
        // seconds, so 60999 shows 60; when the timer finishes the label is hidden but the dialog
        // stays open.
        return object : CountDownTimer(61_000L, 1_000L) {

            override fun onFinish() {
                binding.tvCountDown.visibility = View.GONE
            }

            override fun onTick(millisUntilFinished: Long) {
                binding.tvCountDown.text = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished).toString()
            }
        }
    }

    companion object {

        fun show(manager: FragmentManager): Unit = manager.let { fragmentManager ->
            if ((fragmentManager.findFragmentByTag(TAG) as UinLoadingDialog?) == null) {
                UinLoadingDialog().show(fragmentManager, TAG)
            }
        }

        /**
         * dismissAllowingStateLoss lets this call succeed even after the host's state has been
         * saved.
         */
        fun dismiss(manager: FragmentManager): Unit = manager.let { fragmentManager ->
            val dialog = fragmentManager.findFragmentByTag(TAG) as UinLoadingDialog?
            dialog?.dismissAllowingStateLoss()
        }

        private const val TAG = "TaxUinLoadingDialog"
    }
}
