/*
 * Shows a screen where the user confirms that a fine or an order is paid, and reports the outcome
 * to the caller. onCreate reads the type extra, gets the repository, sets the toolbar and the
 * texts for that type, and wires the bottom bar. A tap on the bottom bar calls loadFine, which
 * picks the repository call by type and passes the id extra. That call runs on the io scheduler
 * and its result is handled on the main thread. Success returns RESULT_OK and closes the screen,
 * failure shows a snackbar, and onDestroy disposes every subscription made by a tap.
 */
package ru.syredex.android.fines

import app.analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.material.snackbar.Snackbar
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Completable
import io.reactivex.observers.DisposableCompletableObserver
import app.fines2.FineTabRepository
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R
import io.reactivex.schedulers.Schedulers
import app.scheduling.MainThreadSchedulers

class MoveToPaidActivity : AppCompatActivity(R.layout.activity_move_to_paid) {

    private val analytics: AnalyticsTracker
        get() = App.appComponent.analyticsTracker

    /**
     * Holds one subscription per bottom bar tap, so repeated taps each start their own request
     * until onDestroy disposes them all.
     */
    private val disposables = CompositeDisposable()
    /**
     * Assigned in onCreate, before the click listener exists, so loadFine always sees it set.
     */
    private lateinit var finesModel: FineTabRepository

    /**
     * Stays FINE until onCreate replaces it with the type read from the intent.
     */
    private var offenceType: OffenceType = OffenceType.FINE

    private fun loadFine(): Completable {
        // With no id extra the id is 0, and it is still passed to the repository.
        val id = intent.getLongExtra(ARG_ID, 0)

        // FINE goes to moveFineToPaid and every other type goes to moveOrderToPaid.
        return if (offenceType == OffenceType.FINE) {
            finesModel.moveFineToPaid(id)
        } else {
            finesModel.moveOrderToPaid(id)
        }
    }

    private fun logMoveToPaidClick() {
        analytics.sendEvent(R.string.event_move_to_paid_click)
    }

    private fun logScreenOpened() {
        analytics.sendEvent(R.string.event_fine_details_move_to_paid_screen)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra falls back to FINE's value, and fromValue also turns any unknown string
        // into FINE.
        offenceType = OffenceType.fromValue(intent.getStringExtra(ARG_TYPE)
            ?: OffenceType.FINE.value)

        finesModel = App.appComponent.fineTabRepository

        findViewById<Toolbar>(R.id.app_toolbar).apply {
            setNavigationOnClickListener {
                onBackPressed()
            }
            // The title depends on the type, for example FINE gives move_to_paid_title and ORDER
            // gives move_order_to_paid_title.
            setTitle(if (offenceType == OffenceType.FINE) R.string.move_to_paid_title else R.string.move_order_to_paid_title)
        }

        // Only ORDER replaces these four texts; FINE keeps the texts set in the layout.
        if (offenceType == OffenceType.ORDER) {
            findViewById<TextView>(R.id.tvTitle).setText(R.string.move_order_to_paid_msg_title)
            findViewById<TextView>(R.id.tvSubtitle).setText(R.string.move_order_to_paid_msg_1)
            findViewById<TextView>(R.id.tvDescription).setText(R.string.move_order_to_paid_msg_desc)
            findViewById<TextView>(R.id.tvInfo).setText(R.string.move_order_to_paid_msg_2)
        }

        findViewById<View>(R.id.bottomBar).setOnClickListener {
            logMoveToPaidClick()
            // The completable runs on the io scheduler and is observed on the main thread, so
            // setResult, finish and the snackbar run on the UI thread.
            disposables.add(loadFine()
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribeWith(object : DisposableCompletableObserver() {
                    override fun onComplete() {
                        // RESULT_OK lets the calling screen know that the move succeeded before
                        // this one closes.
                        setResult(RESULT_OK)
                        finish()
                    }

                    override fun onError(error: Throwable) {
                        // The error itself is not kept or shown; the screen stays open so the user
                        // can tap again.
                        Snackbar.make(findViewById(android.R.id.content), R.string.error_generic, Snackbar.LENGTH_SHORT).show()
                    }
                })
            )
        }

        logScreenOpened()
    }

    override fun onDestroy() {
        // Disposing before super.onDestroy stops a late completion from calling finish or showing
        // a snackbar on a destroyed screen.
        disposables.dispose()
        super.onDestroy()
    }

    companion object {
        private const val ARG_ID = "id"
        private const val ARG_TYPE = "type"

        /**
         * The extras use the same keys that onCreate and loadFine read, and the type is stored as
         * its string value.
         */
        fun createIntent(context: Context, id: Long, type: OffenceType): Intent =
            Intent(context, MoveToPaidActivity::class.java).apply {
                putExtra(ARG_ID, id)
                putExtra(ARG_TYPE, type.value)
            }
    }
}
