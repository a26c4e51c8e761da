/*
 * A bottom sheet with a title, a message, one button and a close control, whose texts come from
 * three abstract resource getters. The layout is inflated through a generated binding in
 * onCreateView. Texts and the close listener are set in onViewCreated, and the binding is released
 * in onDestroyView. The binding is protected so subclasses can reach the views, including the
 * button, which gets no listener here.
 */
package ru.syredex.android.common.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.layout.binding.OneBtnBottomSheetBinding
import moxy.MvpBottomSheetDialogFragment

abstract class OneBtnBottomSheetDialogFragment : MvpBottomSheetDialogFragment() {

    protected abstract fun getTitleRes(): Int
    protected abstract fun getMessageRes(): Int
    protected abstract fun getButtonTextRes(): Int

    /**
     * Holds a value only between onCreateView and onDestroyView.
     */
    private var _binding: OneBtnBottomSheetBinding? = null

    /**
     * Throws NullPointerException if read outside the view's lifetime, for example in onCreate or
     * after onDestroyView.
     */
    protected val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = OneBtnBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Dropped so the fragment, which can outlive its view, keeps no reference to destroyed
        // views.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindTexts()

        binding.close.setOnClickListener(::onCloseClicked)
    }

    private fun bindTexts() {
        // Each getter must return a string resource id, because setText(Int) resolves it as a
        // resource.
        binding.title.setText(getTitleRes())
        binding.message.setText(getMessageRes())
        binding.button.setText(getButtonTextRes())
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

}
