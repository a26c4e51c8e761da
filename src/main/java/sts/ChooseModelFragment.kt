/*
 * Shows a searchable list of car models for the user to pick from, driven by a Moxy presenter. The
 * presenter calls back into this view to fill the list, set the query, toggle loading, show errors
 * and return the choice. onViewBound must run before those callbacks, since they use the lateinit
 * views it assigns.
 */
package sts

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.fragment.BaseFragment
import app.inject.EditTextChangeWatcher
import app.inject.getDrawableCompat
import app.inject.getErrorMessage
import app.inject.hideKeyboard
import app.inject.showKeyboard
import app.inject.showToastMessage
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.profile.transport.sts.model.ChooseModelPresenter
import ru.syredex.android.profile.transport.sts.model.entities.CarBrand
import ru.syredex.android.profile.transport.sts.model.entities.CarModel
import ru.rostaxes.android.R
import vehicle.choose.VehicleChooseAdapter

class ChooseModelFragment :
        BaseFragment(R.layout.fragment_choose_model),
        ChooseModelView {

    private lateinit var adapter: VehicleChooseAdapter

    private lateinit var recyclerView: RecyclerView

    private lateinit var etSearch: EditText

    private lateinit var loadingView: View

    private val presenter by moxyPresenter<ChooseModelPresenter> { App.appComponent().chooseModelPresenter }


    override fun View.onViewBound() {

        with(findViewById<Toolbar>(R.id.app_toolbar)) {

            navigationIcon = context.getDrawableCompat(R.drawable.ic_app_close)

            setNavigationOnClickListener {

                // The close icon only notifies the presenter; this fragment leaves the screen
                // itself only in closeScreen or returnResult.
                presenter.resetView()
            }
        }

        // Row taps go straight to the presenter, and the list stays empty until showItems supplies
        // data.
        adapter = VehicleChooseAdapter(presenter::onItemSelected).apply {

            setItems(emptyList())
        }

        recyclerView = findViewById(R.id.recyclerView)

        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        recyclerView.adapter = adapter

        etSearch = findViewById(R.id.etSearch)

        etSearch.requestFocus()

        // The field gets focus at once so the user can type without tapping it; with no activity
        // attached, no keyboard is shown.
        activity?.showKeyboard(etSearch)

        // The search query is the whole text after the change
        EditTextChangeWatcher.addTextChangedListener(etSearch) { before, _, new, after ->

            presenter.onSearchTextChanged(before + new + after)
        }

        loadingView = findViewById(R.id.loadingView)
    }


    override fun setSearchText(text: String) {


        with(etSearch) {

            setText (text)

            // Puts the cursor after the new text, so setting "Focus" leaves it at index 5.
            setSelection(etSearch.text.length)
        }
    }

    override fun showItems(items: MutableList<Any>) {

        adapter.setItems(items)

        // Every visible row is rebound, since no change ranges are given for the new list.
        adapter.notifyDataSetChanged()
    }

    override fun closeScreen() {

        activity?.onBackPressed()
    }

    override fun hideKeyboard() {

        activity?.hideKeyboard()
    }

    override fun returnResult(brand: CarBrand, model: CarModel) {

        // The screen is popped before the result is sent, and with no target fragment the
        // null-safe call skips delivery.
        activity?.onBackPressed()

        with(targetFragment) {

            this?.onActivityResult(
                    targetRequestCode,
                    Activity.RESULT_OK,
                    Intent().apply {

                        putExtra(KEY_BRAND, brand)
                        putExtra(KEY_MODEL, model)
                    }
            )
        }
    }

    /**
     * Loading view and list are shown one at a time.
     */
    override fun showLoading() {

        loadingView.visibility = View.VISIBLE

        recyclerView.visibility = View.GONE
    }

    override fun showMessage(payload: Bundle) {

        with(context) {

            // With no attached context, no toast is shown.
            this?.run {

                showToastMessage(getErrorMessage(payload, this))
            }
        }
    }

    override fun hideLoading() {

        loadingView.visibility = View.GONE

        recyclerView.visibility = View.VISIBLE
    }


    companion object {

        private const val KEY_BRAND = "extra_brand"

        private const val KEY_MODEL = "extra_model"
    }
}
