/*
 * Runs the landing screen as a Moxy view. It builds two horizontal lists and an amount slider,
 * forwards tab taps and user slider moves to the presenter, and applies the presenter's calls back
 * to the widgets. The presenter drives the screen through setProgressMax, setProgress, showTabs,
 * showReturnCases, selectItem and showAmounts. onViewBound must run before any of these, because
 * it creates the lateinit adapters they use.
 */
package app.sydavan.landing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.view.doOnLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.fragment.BaseBindingFragment
import app.inject.formatMoney
import app.inject.roundDownTo10000
import app.inject.roundDownTo100000
import app.ui.binding.SydavanLandingBinding
import selectable.SelectableItem
import delegates.ViewHolderRegistry
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.taxes.sydavan.signin.SydavanSignInActivity
import ru.rostaxes.android.R
import ui.delegates.ProfileDelegateAdapter

class SydavanLandingFragment : BaseBindingFragment<SydavanLandingBinding>(), SydavanLandingView {

    private val presenter by moxyPresenter { App.appComponent().sydavanLandingPresenter() }

    private lateinit var calcAdapter: ProfileDelegateAdapter
    private lateinit var returnCasesAdapter: ViewHolderRegistry

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SydavanLandingBinding = SydavanLandingBinding.inflate(inflater, container, false)

    override fun View.onViewBound() {
        val view = this
        binding.rvCalcTabs.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        // Tab clicks pass the item and its args to the presenter; args are cast to Bundle, so the
        // cast throws if they are null or of any other type.
        calcAdapter = ProfileDelegateAdapter { item, args ->
            presenter.onTabItemSelected(item, args as Bundle)
        }
        binding.rvCalcTabs.adapter = calcAdapter
        binding.rvReturnCases.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        returnCasesAdapter = ViewHolderRegistry()
        binding.rvReturnCases.adapter = returnCasesAdapter
        binding.seekBarAmount.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // Only user drags reach the presenter, so a progress value set by the presenter
                // through setProgress does not come back as a new slider event.
                if (fromUser) {
                    presenter.onSliderChanged(progress)
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }

        })
        binding.btnClose.setOnClickListener { activity?.finish() }
        binding.btnSignIn.setOnClickListener {
            // The sign-in screen opens only while the fragment is attached to an activity.
            activity?.apply {
                startActivity(SydavanSignInActivity.createIntent(requireContext()))
            }
        }
    }

    override fun setProgressMax(max: Long) {
        // SeekBar takes an Int, so the Long from the presenter is narrowed with toInt.
        binding.seekBarAmount.max = max.toInt()
    }

    override fun showReturnCases(cases: List<Any>) {
        returnCasesAdapter.setItems(cases)
        binding.rvReturnCases.apply {
            val scrollOffset = resources.getDimensionPixelSize(R.dimen.sydavan_landing_return_case_card_size) / 2
            // Waits until the list has laid out its items, then scrolls by half a card width so
            // the first card starts partly shifted.
            doOnLayout { scrollBy(scrollOffset, 0) }
        }
    }

    override fun setProgress(progress: Long) {
        binding.seekBarAmount.progress = progress.toInt()
    }

    override fun selectItem(item: Any) {
        // Each SelectableItem is replaced with a copy that is selected only if it equals item;
        // items of any other type are left as they are.
        for (i in 0..calcAdapter.items.lastIndex) {
            val itemAtIndex = calcAdapter.items[i]
            if (itemAtIndex is SelectableItem) {
                calcAdapter.items[i] = itemAtIndex.copy(selected = itemAtIndex == item)
            }
        }
        // Rebinds the whole list, since any number of items may have changed their selected state.
        calcAdapter.notifyDataSetChanged()
    }

    override fun showAmounts(
        amountTotal: Long,
        amountPaid: Long
    ) {
        // Total and paid amounts go through different rounding helpers before formatting.
        binding.tvAmountTotal.text = roundDownTo100000(amountTotal).formatMoney(requireContext())
        binding.tvAmountPaid.text = roundDownTo10000(amountPaid).formatMoney(requireContext())
    }

    override fun showTabs(tabs: List<Any>) {
        calcAdapter.setItems(tabs)
    }
}
