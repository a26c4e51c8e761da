/*
 * Shows a loading dialog that cannot be cancelled by the user, with an optional title and
 * subtitle. show packs its parameters into the arguments bundle and does nothing when the manager
 * already holds a fragment with the fixed tag. onViewCreated reads that bundle to fill the text
 * views and to decide whether to start a nine-second countdown. When the countdown runs, a hint
 * with the given string resource slides in once four seconds or less remain and slides out when it
 * finishes. onDestroyView cancels the countdown.
 */
package app.base2

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.error.BaseBindingDialogFragment
import app.inject.hideWithSlide
import app.inject.showWithSlide
import app.ui.binding.LoadingDialogBinding2

class LoadingDialog : BaseBindingDialogFragment<LoadingDialogBinding2>() {
    private var timer: CountDownTimer? = null
    private var longLoadingShown = false

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        LoadingDialogBinding2.inflate(inflater, container, false)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Back presses and outside taps cannot close it, so it closes only when dismissed in code.
        isCancelable = false;
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // Stops onTick and onFinish from running after the view has been destroyed.
        timer?.cancel()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.apply {
            getString(TITLE)?.let { binding.tvTitle.text = it }
            getString(SUBTITLE)?.let { binding.tvSubtitle.text = it }
        }
        startLongLoadingTimer()
    }

    // Shows the long-loading hint during the last seconds of the timer and hides it when the timer ends
    private fun startLongLoadingTimer() {
        arguments?.let { args ->
            if (args.getBoolean(CHECK_LONG_LOADING)) {
                val longLoadingTitle = args.getInt(LONG_LOADING_TITLE)
                timer = object : CountDownTimer(
                    9000, 1000
                ) {
                    override fun onTick(millisUntilFinished: Long) {
                        // With a 1000 ms interval, ticks arrive at about 9000, 8000 and so on down
                        // to 1000 ms remaining. The first tick at or under 4000 ms, about five
                        // seconds in, shows the hint, and the flag stops later ticks from showing
                        // it again.
                        if (millisUntilFinished <= 4000 && !longLoadingShown) {
                            longLoadingShown = true
                            binding.ltAllRight.apply {
                                tvTitle.setText(longLoadingTitle)
                                root.showWithSlide()
                            }
                        }
                    }

                    override fun onFinish() {
                        binding.ltAllRight.root.hideWithSlide()
                        longLoadingShown = false
                    }

                }.start()
            }
        }
    }

    companion object {
        fun show(
            manager: FragmentManager,
            title: String? = null,
            subtitle: String? = null,
            checkLongLoading: Boolean = false,
            longLoadingTitle: Int? = null,
        ) {
            // The cast is nullable, so an absent dialog gives null and a new one is created. An
            // existing one leaves this call with nothing to do.
            val loadingDialog = manager.findFragmentByTag(TAG) as LoadingDialog?
            if (loadingDialog == null) {
                LoadingDialog().apply {
                    arguments = bundleOf(
                        TITLE to title,
                        SUBTITLE to subtitle,
                        CHECK_LONG_LOADING to checkLongLoading,
                        LONG_LOADING_TITLE to longLoadingTitle
                    )
                }.show(manager, TAG)
            }
        }

        fun dismiss(manager: FragmentManager) {
            val loadingDialog = manager.findFragmentByTag(TAG)
            (loadingDialog as LoadingDialog?)?.dismissAllowingStateLoss()
        }

        private const val TAG = "LoadingDialog"
        private const val TITLE = "title"
        private const val SUBTITLE = "subtitle"
        private const val CHECK_LONG_LOADING = "checkLongLoading"
        private const val LONG_LOADING_TITLE = "longLoadingTitle"
    }
}
