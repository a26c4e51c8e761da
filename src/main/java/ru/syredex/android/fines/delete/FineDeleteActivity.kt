/*
 * Shows a confirmation screen for deleting a fine or an order and forwards every user action to
 * FineDeletePresenter, which drives the screen back through the FineDeleteView methods. Moxy
 * creates the presenter, which reads the id and type from the extras that createIntent writes.
 * Ticking the checkbox enables the delete button through the presenter. A successful deletion
 * opens ZenneRoActivity and finishes this screen.
 */
package ru.syredex.android.fines.delete

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group

import moxy.MvpAppCompatActivity
import moxy.ktx.moxyPresenter

import ru.syredex.android.common.app.App
import ru.syredex.android.common.utils.attachBackgroundColor
import ru.syredex.android.common.utils.attachTextColor
import ru.syredex.android.common.utils.includeDialog
import ru.syredex.android.common.utils.performOperationsForStatusBar
import ru.syredex.android.common.utils.toDialog
import ru.syredex.android.fines.OffenceType as FineOrderType
import ru.syredex.android.fines.details.ZenneRoActivity
import ru.syredex.android.loading.LoadingDialog
import ru.rostaxes.android.R

class FineDeleteActivity : MvpAppCompatActivity(R.layout.activity_fine_delete), FineDeleteView {

    /**
     * Moxy keeps the presenter under this tag. The factory block runs only when Moxy creates the
     * presenter, so the intent extras are read at that point.
     */
    private val presenter by moxyPresenter(FineDeletePresenter::class.java.name + ".presenter") {
        App.component.fineDeletePresenter().apply {
            restoreArguments(intent.extras)
        }
    }

    private lateinit var btnDelete: Button
    private lateinit var cbAccept: CheckBox
    private lateinit var groupFine: Group
    private lateinit var tvInfo: TextView
    private lateinit var tvTitle: TextView
    private lateinit var toolbar: Toolbar

    /**
     * Must run after super.onCreate has inflated the layout passed to the constructor, because
     * every lateinit view below is looked up here. All listeners only forward events to the
     * presenter.
     */
    private fun initViews() {
        btnDelete = findViewById(R.id.btnDelete)
        cbAccept = findViewById(R.id.cbAccept)
        groupFine = findViewById(R.id.groupFine)
        tvInfo = findViewById(R.id.tvInfo)
        tvTitle = findViewById(R.id.tvTitle)
        toolbar = findViewById(R.id.app_toolbar)

        toolbar.setNavigationOnClickListener { presenter.onBackClicked() }
        btnDelete.setOnClickListener { presenter.onDeleteClicked() }
        // The checkbox state is the only input that decides whether the delete button is usable.
        cbAccept.setOnCheckedChangeListener { _, isChecked ->
            presenter.onAcceptChanged(isChecked)
        }
    }

    override fun hideLoading() {
        LoadingDialog.dismiss(supportFragmentManager)
    }

    /**
     * Called only for orders. It hides the fine-specific group and replaces every text with its
     * order wording; for fines the layout's texts are kept.
     */
    override fun showOrderView() {
        groupFine.visibility = View.GONE
        tvInfo.setText(R.string.order_delete_info)
        btnDelete.setText(R.string.order_delete_button_title)
        cbAccept.setText(R.string.order_delete_accept)
        tvTitle.setText(R.string.order_delete_title)
    }

    override fun openZenneRo(id: Long, type: FineOrderType) {
        startActivity(
            ZenneRoActivity.newIntent(
                context = this,
                fineId = id,
                type = type
            ).apply {
                // CLEAR_TOP reuses a details screen already in the back stack and closes the
                // screens above it instead of stacking a second copy. The finish call below
                // removes this screen as well.
                this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        )
        finish()
    }

    override fun closeScreen() {
        // Goes through the normal back handling rather than calling finish, so it behaves like the
        // system back button.
        onBackPressed()
    }

    override fun showLoading() {
        LoadingDialog.show(supportFragmentManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        performOperationsForStatusBar()
        initViews()
    }

    override fun showDialog(payload: Bundle) {
        val dialog = payload.toDialog(this)
        includeDialog(dialog)
    }

    /**
     * The enabled flag and both colours change together, so the button looks disabled whenever it
     * cannot be pressed.
     */
    override fun setDeleteEnabled(isEnabled: Boolean) {
        btnDelete.setEnabled(isEnabled)
        btnDelete.attachBackgroundColor(if (isEnabled) R.color.button_main else R.color.button_secondary)
        btnDelete.attachTextColor(if (isEnabled) R.color.base_white else R.color.base_gray)
    }

    companion object {

        /**
         * The keys "id" and "type" must match the ones FineDeletePresenter.restoreArguments reads.
         * The type is stored as a Parcelable so that getParcelable can read it back.
         */
        fun createIntent(context: Context, id: Long, type: FineOrderType): Intent {
            return Intent(context, FineDeleteActivity::class.java).apply {
                putExtra("id", id)
                putExtra("type", type as Parcelable)
            }
        }
    }
}
