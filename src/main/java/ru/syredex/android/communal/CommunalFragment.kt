/*
 * Collects a street, building and flat address and passes it to the presenter for checking. Both
 * the accept button and the keyboard Done action on the flat field submit the three current texts.
 * The presenter answers through the view methods: either it flags the blank fields, or it moves to
 * the thanks dialog. Any error a field shows is cleared as soon as that field's text changes.
 * Every binding access goes through requireBinding, so it is only valid between onCreateView and
 * onDestroyView.
 */
package ru.syredex.android.communal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.navigation.fragment.findNavController
import app.base.fragment.BaseFragment
import app.ui.binding.CommunalBinding
import communalview.CommunalView
import app.inject.inputText
import extensions.onTextChanged
import app.inject.setErrorState
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R

class CommunalFragment : BaseFragment(R.layout.fragment_communal), CommunalView {

    private var binding: CommunalBinding? = null

    private val presenter by moxyPresenter { App.component.communalPresenter() }

    /**
     * Each flag is applied on its own, so passing false clears an error that an earlier submission
     * left on that field.
     */
    override fun setFieldErrors(streetError: Boolean, buildingError: Boolean, flatError: Boolean) {
        requireBinding().apply {
            tilStreet.setErrorState(streetError)
            tilBuilding.setErrorState(buildingError)
            tilFlat.setErrorState(flatError)
        }
    }

    override fun showThanksScreen() {
        findNavController().navigate(R.id.action_communalFragment_to_communalThanksDialog)
    }

    /**
     * The binding is kept until the view is destroyed; requireBinding throws if used before this
     * runs.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CommunalBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding the destroyed view, and any
        // later requireBinding call will throw.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireBinding().apply {
            toolbar.apply {
                title = resources.getString(R.string.communal_toolbar_title)
                setNavigationOnClickListener {
                    // The toolbar's back arrow leaves this flow by navigating to the main
                    // activity.
                    findNavController().navigate(R.id.action_communalFragment_to_mainActivity)
                }
            }

            btnAccept.setOnClickListener { submitAddress() }
        }

        setInputListeners()
    }

    private fun setInputListeners() {
        requireBinding().apply {
            // Editing a field removes only that field's error; the other fields keep theirs until
            // their own text changes.
            tilStreet.onTextChanged { tilStreet.setErrorState(false) }
            tilBuilding.onTextChanged { tilBuilding.setErrorState(false) }
            tilFlat.onTextChanged { tilFlat.setErrorState(false) }
            // Done on the last field submits exactly as the accept button does, and returning true
            // consumes the action; other IME actions fall through to default handling.
            tilFlat.editText?.setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        submitAddress()
                        true
                    }
                    else -> false
                }
            }
        }
    }

    private fun submitAddress() {
        requireBinding().run {
            presenter.validateAddress(
                street = tilStreet.inputText,
                building = tilBuilding.inputText,
                flat = tilFlat.inputText,
            )
        }
    }

    /**
     * Throws a NullPointerException when called outside the view's lifetime.
     */
    private fun requireBinding(): CommunalBinding = binding!!
}
