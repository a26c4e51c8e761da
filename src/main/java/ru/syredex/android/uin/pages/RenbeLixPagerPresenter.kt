package ru.syredex.android.uin.pages

import ru.syredex.android.common.mvp.BasePresenter

/**
 * The two ways to find a debt by UIN, as tabs: typing the UIN in, or scanning the QR code of the
 * receipt. RenbeLixActivity shows this pager only when the device has a camera for the scan and
 * the feature is on; the typed-in tab opens first.
 */
class RenbeLixPagerPresenter : BasePresenter<RenbeLixPagerView>() {

    enum class Page { INPUT, SCAN }

    override fun onFirstViewAttach() {
        viewState.showPages(Page.values().toList())
        viewState.selectPage(Page.INPUT)
    }

    /**
     * The typed-in tab's scan button switches to the scan tab.
     */
    fun onScanClick() {
        viewState.selectPage(Page.SCAN)
    }

    fun onPageSelected(position: Int) {
        Page.values().getOrNull(position)?.let { viewState.selectPage(it) }
    }
}
