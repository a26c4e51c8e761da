/*
 * Implements ScreenView so callers can close the screen, swap a child fragment into flContainer
 * and set the toolbar title, while toolbar navigation clicks go to the Moxy InfoPresenter.
 */
package info.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.fines.details.info.InfoPresenter
import ru.rostaxes.android.R
import app.base.fragment.BaseBindingFragment
import app.ui.binding.InfoFragmentBinding

class InfoFragment : BaseBindingFragment<InfoFragmentBinding>(), ScreenView {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        InfoFragmentBinding.inflate(inflater, container, false)

    /**
     * readArguments gets the fragment's arguments, or an empty Bundle when none were set, before
     * moxyPresenter keeps the presenter.
     */
    private val presenter: InfoPresenter by moxyPresenter {
        App.appComponent().infoPresenter().apply {
            readArguments(arguments ?: bundleOf())
        }
    }

    override fun closeScreen() = requireActivity().onBackPressed()

    /**
     * replace removes any fragment already in flContainer, so only the newest child remains, and
     * commit runs it asynchronously.
     */
    override fun openScreen(fragment: Fragment) {
        childFragmentManager
            .beginTransaction()
            .replace(R.id.flContainer, fragment)
            .commit()
    }

    override fun initToolbar(title: Int) {
        binding.toolbar.apply {
            setTitle(title)
            setNavigationOnClickListener { presenter.close() }
        }
    }

    companion object
}
