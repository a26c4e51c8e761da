/*
 * Address search screen that sends each edit of the query field to a presenter and shows the
 * suggestions, loading state and errors the presenter pushes back. The presenter is built with the
 * fragment's arguments, so the starting address passed to newInstance reaches it before any view
 * callback. onViewBound must run before any view method is called, because every lateinit view
 * field is set there. A chosen address is returned to the target fragment as an OK result under
 * the same "extra_address" key used for the argument, after the screen is popped.
 */
package addresssearch

import app.addressoption.AddressOptionDelegate
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.base.fragment.BaseFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.common.ui.widget.RoundedButton
import ru.rostaxes.android.R
import app.inject.EditTextChangeWatcher
import app.inject.clearInputFlag
import app.inject.getDrawableCompat
import app.inject.getErrorMessage
import app.inject.showKeyboard
import app.inject.showToastMessage

class AddressSearchFragment : BaseFragment(R.layout.fragment_address), AddressSearchView {

    /**
     * Created through moxy; when the fragment was built without newInstance, the presenter gets an
     * empty Bundle instead of null.
     */
    private val presenter by moxyPresenter {
        App.appComponent().getAddressPresenter().apply {
            setArguments(arguments ?: Bundle.EMPTY)
        }
    }

    private lateinit var recyclerView: androidx.recyclerview.widget.RecyclerView

    private lateinit var adapter: AddressOptionDelegate

    private lateinit var etSearch: android.widget.EditText

    private lateinit var loadingView: android.view.View

    private lateinit var btnAccept: RoundedButton

    override fun android.view.View.onViewBound() {
        findViewById<androidx.appcompat.widget.Toolbar>(R.id.app_toolbar).apply {
            navigationIcon = getDrawableCompat(context, R.drawable.ic_app_close)
            setNavigationOnClickListener(::onNavigationClick)
        }

        // Item clicks go straight to the presenter, and the list stays empty until showItems
        // delivers results.
        adapter = AddressOptionDelegate(presenter::onItemSelected).apply {
            setItems(emptyList())
        }
        recyclerView = findViewById<androidx.recyclerview.widget.RecyclerView>(
            R.id.recyclerView
        ).apply {
            layoutManager = androidx.recyclerview.widget.LinearLayoutManager(
                this@onViewBound.context,
                RecyclerView.VERTICAL,
                false
            )
            adapter = this@AddressSearchFragment.adapter
        }

        etSearch = findViewById<android.widget.EditText>(R.id.etSearch).apply {
            requestFocus()
            clearInputFlag(this)
            activity?.let { activity ->
                showKeyboard(activity, this)
            }
            // The query is the unchanged text around the edit plus the newly entered part
            EditTextChangeWatcher.addTextChangedListener(this) { before, _, newText, after ->
                presenter.onQueryChanged(before + newText + after)
            }
        }

        loadingView = findViewById<android.view.View>(R.id.loadingView)

        btnAccept = findViewById<RoundedButton>(R.id.btnAccept).apply {
            setOnClickListener(::onAcceptClick)
        }
    }

    private fun onNavigationClick(view: android.view.View) {
        presenter.resetView()
    }

    private fun onAcceptClick(view: android.view.View) {
        // Accept submits whatever is typed in the field, which need not match a clicked
        // suggestion; the space a picked suggestion leaves for typing on is not part of it.
        presenter.selectAddress(etSearch.text.toString().trim())
    }

    override fun onAddressSelected(address: String) {
        // The screen is popped first and the result delivered afterwards; with no target fragment
        // set, the address is not delivered anywhere.
        activity?.onBackPressed()
        targetFragment?.onActivityResult(
            targetRequestCode,
            android.app.Activity.RESULT_OK,
            Intent().apply {
                putExtra("extra_address", address)
            }
        )
    }

    override fun setSearchText(text: String) {
        etSearch.apply {
            setText(text)
            // Puts the cursor after the last character so typing continues from the end of the
            // inserted text.
            setSelection(this.text.length)
        }
    }

    override fun showItems(items: List<Any>) {
        // Replaces the whole list and redraws every row, with no diffing of old and new items.
        adapter.setItems(items)
        adapter.notifyDataSetChanged()
    }

    override fun close() {
        activity?.onBackPressed()
    }

    override fun hideKeyboard() {
        activity?.let { activity ->
            app.inject.hideKeyboard(activity)
        }
    }

    override fun showLoading() {
        // Loading indicator and list are never visible together; hideLoading swaps them back.
        loadingView.visibility = android.view.View.VISIBLE
        recyclerView.visibility = android.view.View.GONE
    }

    /**
     * The payload is shown as a toast, not a dialog, and only while the fragment has a context.
     */
    override fun showDialog(payload: Bundle) {
        context?.let { context ->
            showToastMessage(context, getErrorMessage(payload, context))
        }
    }

    override fun hideLoading() {
        loadingView.visibility = android.view.View.GONE
        recyclerView.visibility = android.view.View.VISIBLE
    }

    override fun setAddress(address: String) {
        etSearch.apply {
            setText(address)
            setSelection(this.text.length)
        }
    }

    companion object {
        fun newInstance(address: String) = AddressSearchFragment().apply {
            // This key matches the one used for the result Intent in onAddressSelected.
            arguments = bundleOf(
                "extra_address" to address
            )
        }
    }
}
