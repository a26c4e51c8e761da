/*
 * Moxy bottom sheet with a fixed two-button layout; the subclass supplies string resource ids for
 * the title, the message and both button labels. The binding is held from onCreateView to
 * onDestroyView. onViewCreated writes the texts and makes the close icon dismiss the sheet, and
 * changeSecondBtnBackground lets a subclass restyle the second button.
 */
package app.error

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.inject.getColorCompat
import app.inject.setViewTintRes
import app.ui.binding.TwoButtonsBottomSheetBinding
import moxy.MvpBottomSheetDialogFragment

abstract class BaseTwoButtonBottomSheet : MvpBottomSheetDialogFragment() {

    private var _binding: TwoButtonsBottomSheetBinding? = null
    protected val binding get() = _binding!!

    protected abstract fun getTitleRes(): Int

    protected abstract fun getMessageRes(): Int

    protected abstract fun getPrimaryButtonTextRes(): Int

    protected abstract fun getSecondButtonTextRes(): Int

    private fun bindTexts() {
        binding.tvTitle.setText(getTitleRes())
        binding.tvInfo.setText(getMessageRes())
        binding.btnFirstAction.setText(getPrimaryButtonTextRes())
        binding.btnSecondAction.setText(getSecondButtonTextRes())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = TwoButtonsBottomSheetBinding.inflate(inflater, container, false)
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

    /**
     * Tints the second button's background with colorRes and takes its text color from
     * textColorRes. Call it only while the view exists, because it reads binding and
     * requireContext throws when the fragment is detached.
     */
    protected fun changeSecondBtnBackground(
        colorRes: Int,
        textColorRes: Int
    ) {
        val button = binding.btnSecondAction
        button.setViewTintRes(colorRes)
        button.setTextColor(requireContext().getColorCompat(textColorRes))
    }
}
