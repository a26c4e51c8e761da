/*
 * Drives the taxes welcome tab. On first view attach it logs a screen event and gives the view a
 * fixed list of feature rows. On a button click it logs a click event and asks the view to open
 * the combo screen. The presenter keeps no state beyond its analytics tracker, and the list is
 * built anew each time showFeatures runs.
 */
package ru.syredex.android.taxes.add.welcometab

import app.analytics.AnalyticsTracker
import app.ui.items.SpaceVO
import moxy.InjectViewState
import ru.syredex.android.common.mvp.BasePresenter
import ru.rostaxes.android.R
import taxes.welcome.WelcomeTabView
import taxes.welcome2.TaxesWelcomeFeatureVO

@InjectViewState
class TaxesWelcomeTabPresenter(private val analyticsManager: AnalyticsTracker) : BasePresenter<WelcomeTabView>() {

    override fun onFirstViewAttach() {
        analyticsManager.sendEvent(R.string.event_taxes_welcome_tab_screen)
        showFeatures()
    }

    /**
     * Called by the view when the welcome button is tapped. The click event is sent before
     * navigation is requested.
     */
    fun onWelcomeButtonClick() {
        analyticsManager.sendEvent(R.string.event_taxes_welcome_tab_button_click)
        viewState.openComboScreen()
    }

    private fun showFeatures() {
        // Builds ten items: five features, each followed by a spacer. The first four spacers use
        // size_l, and the last one takes app_button_height_large instead.
        viewState.showFeatures(
            listOf(
                TaxesWelcomeFeatureVO(
                    R.drawable.ic_tax_thumb_up,
                    R.string.taxes_welcome_tab_feature_title_we_work,
                    R.string.taxes_welcome_tab_feature_text_we_work
                ),
                SpaceVO(size = R.dimen.size_l),
                TaxesWelcomeFeatureVO(
                    R.drawable.ic_tax_check,
                    R.string.taxes_welcome_tab_feature_title_warranty,
                    R.string.taxes_welcome_tab_feature_text_warranty
                ),
                SpaceVO(size = R.dimen.size_l),
                TaxesWelcomeFeatureVO(
                    R.drawable.ic_tax_bell,
                    R.string.taxes_welcome_tab_feature_title_notifications,
                    R.string.taxes_welcome_tab_feature_text_notifications
                ),
                SpaceVO(size = R.dimen.size_l),
                TaxesWelcomeFeatureVO(
                    R.drawable.ic_tax_pacman,
                    R.string.taxes_welcome_tab_feature_title_partial_payment,
                    R.string.taxes_welcome_tab_feature_text_partial_payment
                ),
                SpaceVO(size = R.dimen.size_l),
                TaxesWelcomeFeatureVO(
                    R.drawable.ic_tax_scan,
                    R.string.taxes_welcome_tab_feature_title_order_payment,
                    R.string.taxes_welcome_tab_feature_text_order_payment
                ),
                SpaceVO(size = R.dimen.app_button_height_large)
            )
        )
    }
}
