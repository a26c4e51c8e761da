/*
 * A bottom sheet with a title, a message, positive and negative buttons and a close button, with
 * texts taken from four abstract resource getters. It follows the same binding lifecycle as the
 * one-button sheet: inflate in onCreateView, bind in onViewCreated, release in onDestroyView. Only
 * the close button gets a listener here. styleButton lets subclasses recolor the positive button.
 */
package ru.syredex.android.common.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.layout.binding.TwoBtnBottomSheetBinding
import moxy.MvpBottomSheetDialogFragment
import app.inject.getColorCompat
import app.ext.setBackgroundTintRes

abstract class TwoBtnBottomSheetDialogFragment : MvpBottomSheetDialogFragment() {

    protected abstract fun getTitleRes(): Int
    protected abstract fun getMessageRes(): Int
    protected abstract fun getPositiveTextRes(): Int
    protected abstract fun getNegativeTextRes(): Int

    private var _binding: TwoBtnBottomSheetBinding? = null

    /**
     * Throws NullPointerException before onCreateView or after onDestroyView.
     */
    protected val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = TwoBtnBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Releases the views so they are not held after the view is destroyed.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindTexts()

        binding.closeButton.setOnClickListener(::onCloseClicked)
    }

    private fun bindTexts() {
        binding.title.setText(getTitleRes())
        binding.message.setText(getMessageRes())
        binding.negativeButton.setText(getNegativeTextRes())
        binding.positiveButton.setText(getPositiveTextRes())
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    /**
     * Both arguments are color resource ids, not color ints. btnColor becomes the background tint,
     * and txtColor is resolved through the context. Call this only while the view exists and the
     * fragment is attached, because binding and requireContext throw otherwise.
     */
    protected fun styleButton(btnColor: Int, txtColor: Int) {
        val btn = binding.positiveButton
        btn.setBackgroundTintRes(btnColor)
        btn.setTextColor(requireContext().getColorCompat(txtColor))
    }

}
