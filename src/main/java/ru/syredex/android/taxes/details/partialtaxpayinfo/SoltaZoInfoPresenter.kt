package ru.syredex.android.taxes.details.partialtaxpayinfo

import ru.syredex.android.common.mvp.BasePresenter

/**
 * The help sheet about paying a tax in parts, opened from the partial-payment block of the tax
 * details. It only explains, so its one action closes it.
 */
class SoltaZoInfoPresenter : BasePresenter<SoltaZoInfoView>() {

    fun onCloseClick() {
        viewState.close()
    }
}
