/*
 * Acts as a redirect step: its presenter decides on first view attach which prepay screen to open,
 * and the fragment navigates there, passing its own arguments on unchanged. The presenter is
 * created through a Moxy delegate whose factory hands it the fragment arguments before any view
 * attaches. Both navigations use singleton option objects that pop back to nav_prepay inclusively,
 * so the redirect screen leaves the back stack.
 */
package ru.syredex.android.prepay.container

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import app.base.fragment.BaseBindingFragment
import app.ui.binding.ActivityContainerBinding
import moxy.ktx.MoxyKtxDelegate
import prepaycontainer.PrepayContainerView
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R

class PrepayContainerFragment : BaseBindingFragment<ActivityContainerBinding>(), PrepayContainerView {

  // Pops back to the prepay graph before opening the prepay screen.
  private class PrepayNavOptions private constructor() : (NavOptionsBuilder) -> Unit {
    /**
     * Lets the singleton be passed straight to navOptions, which calls it with the builder being
     * filled.
     */
    override fun invoke(navOptions: NavOptionsBuilder) = configure(navOptions)
    fun configure(navOptions: NavOptionsBuilder) {
      navOptions.popUpTo(R.id.nav_prepay, PrepayPopUpTo.instance)
    }

    companion object {
      val instance = PrepayNavOptions()
    }
  }

  // Pops back to the prepay graph before opening the web prepay screen.
  private class WebPrepayNavOptions private constructor() : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptions: NavOptionsBuilder) = configure(navOptions)
    fun configure(navOptions: NavOptionsBuilder) {
      navOptions.popUpTo(R.id.nav_prepay, WebPrepayPopUpTo.instance)
    }

    companion object {
      val instance = WebPrepayNavOptions()
    }
  }

  // Removes the prepay graph itself too, so back does not return to this redirect screen.
  private class PrepayPopUpTo private constructor() : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: PopUpToBuilder) {
      popUpTo.inclusive = true
    }

    companion object {
      val instance = PrepayPopUpTo()
    }
  }

  /**
   * Does the same inclusive pop as PrepayPopUpTo, kept as a separate singleton for the web branch.
   */
  private class WebPrepayPopUpTo private constructor() : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: PopUpToBuilder) {
      popUpTo.inclusive = true
    }

    companion object {
      val instance = WebPrepayPopUpTo()
    }
  }

  /**
   * The factory runs when Moxy creates a presenter under this tag and calls loadDebtType before
   * the view attaches, so onFirstViewAttach already sees the chosen debt type.
   */
  private val presenterDelegate = MoxyKtxDelegate(
    mvpDelegate,
    "${PrepayContainerPresenter::class.java.name}.presenter"
  ) {
    App.appComponent
      .prepayContainerPresenter()
      .also { it.loadDebtType(arguments) }
  }

  private val presenter by presenterDelegate

  override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
    ActivityContainerBinding.inflate(inflater, container, false)

  /**
   * Reached through the presenter's view state, as is openPrepay; the bundle is forwarded as is,
   * so the destination reads the same extras.
   */
  override fun openWebPrepay() {
    val navController = findNavController()
    navController.navigate(
      R.id.action_prepayContainerFragment_to_prepayWebFragment,
      arguments,
      navOptions(WebPrepayNavOptions.instance)
    )
  }

  override fun openPrepay() {
    val navController = findNavController()
    navController.navigate(
      R.id.action_prepayContainerFragment_to_prepayFragment,
      arguments,
      navOptions(PrepayNavOptions.instance)
    )
  }
}
