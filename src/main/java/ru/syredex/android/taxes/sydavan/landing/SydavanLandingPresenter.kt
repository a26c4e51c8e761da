/*
 * Drives the landing screen's refund calculator. On first attach it shows the case tabs, selects
 * MORTGAGE and shows the list of return cases. Each case sets a slider maximum and a refund cap.
 * The initial position is percentOf 75 of the maximum, and the refund shown is percentOf 13 of
 * that position. Slider moves recompute the refund with percentOf 13, capped by the case's cap.
 * Tab changes and the first slider move are reported to analytics.
 */
package ru.syredex.android.taxes.sydavan.landing

import app.analytics.AnalyticsTracker
import android.content.res.Resources
import android.os.Bundle
import calculator.ReturnCase
import selectable.SelectableItem
import app.ui.items.HorizontalSpaceVO
import app.sydavan.landing.SydavanLandingView
import items.DelegateItem
import ru.syredex.android.common.mvp.BasePresenter
import ru.rostaxes.android.R
import app.inject.percentOf

class SydavanLandingPresenter(
        private val resources: Resources,
        private val analyticsManager: AnalyticsTracker
) : BasePresenter<SydavanLandingView>() {

    /**
     * Slider maximum for the selected case, written only by applyCase.
     */
    private var amount = 0L
    /**
     * Refund cap for the selected case; in every branch of applyCase it is 13% of amount, for
     * example 39_000_000 for 300_000_000.
     */
    private var calcStep = 0L
    /**
     * Limits the calculator-bar analytics event to one per presenter instance.
     */
    private var calcBarTracked = false

    private fun showCases() {
        // Static illustration list, separate from the selectable tabs, with spacers between the
        // entries.
        viewState.showReturnCases(listOf(
                DelegateItem(R.drawable.ic_sydavan_hand_percent, R.string.sydavan_return_case_mortgage),
                HorizontalSpaceVO(R.dimen.size_xs),
                DelegateItem(R.drawable.ic_sydavan_shield, R.string.sydavan_return_case_insurance),
                HorizontalSpaceVO(R.dimen.size_xs),
                DelegateItem(R.drawable.ic_sydavan_house, R.string.sydavan_return_case_real_estate),
                HorizontalSpaceVO(R.dimen.size_xs),
                DelegateItem(R.drawable.ic_sydavan_running_man, R.string.sydavan_return_case_fitness),
                HorizontalSpaceVO(R.dimen.size_xs),
                DelegateItem(R.drawable.ic_sydavan_medical, R.string.sydavan_return_case_medical),
                HorizontalSpaceVO(R.dimen.size_xs),
                DelegateItem(R.drawable.ic_sydavan_plant, R.string.sydavan_return_case_investments)
        ))
    }

    private fun showCaseTabs() {
        // One value serves as the first tab, the initially selected item and the applied case, so
        // the highlight and the numbers agree when the screen opens.
        val default = ReturnCase.MORTGAGE
        viewState.showTabs(listOf(
                SelectableItem(default),
                HorizontalSpaceVO(R.dimen.size_s),
                SelectableItem(ReturnCase.INSURANCE),
                HorizontalSpaceVO(R.dimen.size_s),
                SelectableItem(ReturnCase.REAL_ESTATE),
                HorizontalSpaceVO(R.dimen.size_s),
                SelectableItem(ReturnCase.FITNESS),
                HorizontalSpaceVO(R.dimen.size_s),
                SelectableItem(ReturnCase.EDUCATION),
                HorizontalSpaceVO(R.dimen.size_s),
                SelectableItem(ReturnCase.MEDICAL),
                HorizontalSpaceVO(R.dimen.size_s),
                SelectableItem(ReturnCase.INVESTMENTS),
                HorizontalSpaceVO(R.dimen.size_s),
                SelectableItem(ReturnCase.NPF)
        ))
        viewState.selectItem(SelectableItem(default))
        applyCase(default)
    }

    private fun applyCase(returnCase: ReturnCase) {
        // Only MORTGAGE, REAL_ESTATE and INVESTMENTS have their own values; INSURANCE, FITNESS,
        // EDUCATION, MEDICAL, NPF and any other case share the else branch.
        when (returnCase) {
            ReturnCase.MORTGAGE -> {
                amount = 300_000_000L
                calcStep = 39_000_000L
            }
            ReturnCase.REAL_ESTATE -> {
                amount = 200_000_000L
                calcStep = 26_000_000L
            }
            ReturnCase.INVESTMENTS -> {
                amount = 40_000_000L
                calcStep = 5_200_000L
            }
            else -> {
                amount = 12_000_000L
                calcStep = 1_560_000L
            }
        }

        // Starting slider position: for MORTGAGE this is percentOf(300_000_000, 75), and the
        // refund shown is percentOf 13 of that result.
        val investingPeriodLimit = percentOf(amount, 75)
        val ndflAmount = percentOf(investingPeriodLimit, 13)

        viewState.setProgressMax(amount)
        viewState.setProgress(investingPeriodLimit)
        viewState.showAmounts(
                investingPeriodLimit,
                ndflAmount
        )
    }

    private fun trackCalcBarClick() {
        if (!calcBarTracked) {
            analyticsManager.sendEvent(R.string.event_sydavan_landing_calc_bar_click)
            calcBarTracked = true
        }
    }

    fun onTabItemSelected(item: Any, args: Bundle) {
        // Spacer items and taps on the already selected tab return early, so the case is not
        // reapplied and no duplicate tab event is sent.
        if (item !is SelectableItem) return
        if (item.selected) return

        viewState.selectItem(item)
        applyCase(item.type)

        // The event parameter holds the case's display text under the tab-value key, so it is
        // reported in the current locale's wording.
        analyticsManager.sendEvent(
                R.string.event_sydavan_landing_calc_tab_click, mapOf(
                resources.getString(R.string.event_sydavan_landing_calc_tab_value)
                        to resources.getString(item.type.textRes)
        )
        )
    }

    fun onSliderChanged(value: Int) {
        val amount = value.toLong()
        // The refund is capped by the maximum of the selected case
        val ndflAmount = percentOf(amount, 13).coerceAtMost(calcStep)
        viewState.showAmounts(amount, ndflAmount)

        trackCalcBarClick()
    }

    /**
     * showCaseTabs runs first because it also applies the default case, which sets the slider and
     * amounts before the screen event is sent.
     */
    override fun onFirstViewAttach() {
        showCaseTabs()
        showCases()

        analyticsManager.sendEvent(R.string.event_sydavan_landing_screen)
    }
}
