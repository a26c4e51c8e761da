/*
 * Hosts the payment-by-UIN screen in a toolbar container and chooses which fragment fills it.
 * onCreate checks for a back-facing camera and reads feature 342, then sets up the toolbar and
 * forwards any notification extras. On a fresh start it places the pager fragment only when both
 * checks pass, and the plain UIN fragment otherwise.
 */
package ru.syredex.android.uin

import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import app.renbelix.RenbeLixPagerFragment
import ru.syredex.android.common.app.App
import ru.syredex.android.uin.about.RenbeLixAboutActivity
import ru.rostaxes.android.R
import app.uin.RenbeLixFragment
import app.inject.handleNotificationOpen
import app.inject.trackNotificationSource

/**
 * Activity of payment by UIN screen.
 */
class RenbeLixActivity : AppCompatActivity(R.layout.activity_container_with_toolbar) {

    companion object {

        /**
         * The extra data is stored under "extra_additional_data" and defaults to an empty bundle,
         * so the extra is always put on the intent.
         */
        fun createIntent(context: Context, additionalData: Bundle = bundleOf()): Intent {
            return Intent(context, RenbeLixActivity::class.java).apply {
                putExtra("extra_additional_data", additionalData)
            }
        }
    }

    private var featureEnabled = false
    private var hasBackCamera = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        hasBackCamera = checkBackCamera()
        // This must run before setupToolbar, which reads featureEnabled to decide on the help
        // menu.
        featureEnabled = isFeatureEnabled()
        setupToolbar()
        processIntentExtras()

        // This is skipped on recreation because the fragment manager restores the existing
        // fragment, and replacing it again would discard that fragment's state.
        if (savedInstanceState == null) {
            val fragment = if (hasBackCamera && featureEnabled) {
                RenbeLixPagerFragment()
            } else {
                RenbeLixFragment()
            }

            supportFragmentManager.beginTransaction()
                .replace(R.id.flContainer, fragment)
                .commit()
        }
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.app_toolbar).apply {
            setTitle(R.string.pay_by_order_title)
            setNavigationOnClickListener { this@RenbeLixActivity.onBackPressed() }
        }

        // With the feature off, the toolbar gets the help menu. With it on, there is no menu and
        // the toolbar elevation is set to 0.
        if (!featureEnabled) {
            toolbar.apply {
                inflateMenu(R.menu.menu_pay_by_order)
                setOnMenuItemClickListener { this@RenbeLixActivity.onHelpMenuItemClick(it) }
            }
        } else {
            toolbar.elevation = 0f
        }
    }

    private fun checkBackCamera(): Boolean {
        val cameraManager = getSystemService(Context.CAMERA_SERVICE) as CameraManager

        // Characteristics are read for every camera, and the result is true if at least one lens
        // faces back. A device with no cameras yields false.
        return cameraManager.cameraIdList.map {
            cameraManager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) ==
                    CameraCharacteristics.LENS_FACING_BACK
        }.any {
            it
        }
    }

    private fun isFeatureEnabled(): Boolean {
        return App.appComponent.getFeatureStore().hasFeature(342)
    }

    private fun onHelpMenuItemClick(item: MenuItem): Boolean {
        // Returning true marks the help item as handled; any other item id is reported as
        // unhandled.
        return if (item.itemId == R.id.action_help) {
            val intent = Intent(this, RenbeLixAboutActivity::class.java)
            this.startActivity(intent)

            true
        } else {
            false
        }
    }

    private fun processIntentExtras() {
        // Nothing happens when the intent has no extras. Otherwise the extras bundle is handed to
        // both the notification-open handler and the source tracking.
        intent?.extras?.run {
            App.apply {
                this@run.handleNotificationOpen(
                    appComponent.getNotificationModel(),
                    appComponent.getNotificationHelper()
                )
                trackNotificationSource(this@run, appComponent.getAnalyticsTracker())
            }
        }
    }

}
