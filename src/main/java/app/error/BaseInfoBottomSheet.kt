/*
 * Moxy bottom sheet with a fixed one-button layout whose title, message and button label are
 * string resource ids returned by the subclass. The binding lives from onCreateView to
 * onDestroyView. onViewCreated fills in the three texts and makes the close icon dismiss the
 * sheet.
 */
package app.error

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.OneButtonBottomSheetBinding
import moxy.MvpBottomSheetDialogFragment

abstract class BaseInfoBottomSheet : MvpBottomSheetDialogFragment() {

    private var _binding: OneButtonBottomSheetBinding? = null
    protected val binding get() = _binding!!

    /**
     * Each of these getters must return a real string resource id, because setText(Int) resolves
     * the value as a resource and fails on anything else.
     */
    protected abstract fun getTitleRes(): Int

    protected abstract fun getMessageRes(): Int

    protected abstract fun getButtonTextRes(): Int

    private fun bindTexts() {
        binding.tvTitle.setText(getTitleRes())
        binding.tvInfo.setText(getMessageRes())
        binding.btnAction.setText(getButtonTextRes())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = OneButtonBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindTexts()
        binding.ivClose.setOnClickListener { dismiss() }
    }
}
