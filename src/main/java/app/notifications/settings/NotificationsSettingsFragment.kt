/*
 * Shows notification settings as a dialog with a toolbar, a progress bar and a list. The presenter
 * comes from the app component through moxyPresenter. It drives the view through showProgress,
 * hideProgress, showItems and openPayload. Each item the user changes in the adapter goes back to
 * the presenter through onItemChanged. Views are set up in onViewCreated, once the binding from
 * createBinding exists.
 */
package app.notifications.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DefaultItemAnimator
import app.error.BaseBindingDialogFragment
import app.inject.getErrorMessage
import app.inject.showToastMessage
import app.notifications.NotificationsAdapter
import app.ui.binding.NotificationsSettingsBinding
import feed.ListItem
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.galmelor.notifications.settings.NotificationsSettingsPresenter
import ru.rostaxes.android.R

class NotificationsSettingsFragment : BaseBindingDialogFragment<NotificationsSettingsBinding>(), NotificationsSettingsView {

    /**
     * The callback ignores its second argument and reads presenter only when an item changes, so
     * the delegate declared below is in place by then.
     */
    private val adapter: NotificationsAdapter = NotificationsAdapter { item, _ ->
        presenter.onItemChanged(item)
    }

    private val presenter: NotificationsSettingsPresenter by moxyPresenter { App.appComponent.notificationsSettingsPresenter }
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): NotificationsSettingsBinding {
        return NotificationsSettingsBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        setupToolbar()
        setupRecyclerView()
    }

    override fun showProgress() {
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        binding.progressBar.visibility = View.GONE
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            setTitle(R.string.notifications_settings_title)
            setNavigationOnClickListener {
                // The toolbar's navigation button closes the whole dialog.
                dismiss()
            }
        }
    }

    private fun setupRecyclerView() {
        binding.rvNotifications.apply {
            // Both names are qualified because inside apply, context and adapter would otherwise
            // resolve to the RecyclerView's own properties.
            layoutManager = LinearLayoutManager(this@NotificationsSettingsFragment.context)
            adapter = this@NotificationsSettingsFragment.adapter
            itemAnimator = ReuseItemAnimator()
        }
    }

    override fun showItems(items: List<Any>) {
        adapter.updateItems(items)
    }

    override fun openPayload(payload: Bundle) {
        // A detached fragment has no context, so the toast is skipped then; its text comes from
        // getErrorMessage on the payload.
        context?.let { context ->
            context.showToastMessage(payload.getErrorMessage(context))
        }
    }

    class ReuseItemAnimator : DefaultItemAnimator() {
        /**
         * Returning true makes DefaultItemAnimator rebind an updated row in its existing holder
         * instead of cross-fading to a second holder.
         */
        override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean {
            return true
        }
    }
}
