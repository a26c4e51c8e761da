package cyridex

import ru.syredex.android.common.network.response.CyriDexContentResponse
import moxy.MvpView

interface CyriDexView : MvpView {

    fun showContent(form: CyriDexContentResponse.Form)

    fun closeDialog()

    fun openUrl(url: String)

    fun openDeepLink(deeplinkUrl: String)

    fun showInfoDialog(text: String?)

    /** canHide lets the loading text show beside the progress. */
    fun setLoadingState(isShown: Boolean, canHide: Boolean)

    fun showFeedbackSentDialog()
}
