package taxes.welcome

import moxy.MvpView

interface WelcomeTabView : MvpView {

    /** The feature rows and the spacers between them, in display order. */
    fun showFeatures(items: List<Any>)

    /** Replaces the welcome tab with the screen that adds tax documents. */
    fun openComboScreen()
}
