/*
 * Shows a screen inflated from the layout given to the superclass constructor, titles its toolbar,
 * and routes the toolbar's navigation click to the back action.
 */
package ru.syredex.android.uin.about

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import ru.rostaxes.android.R

class RenbeLixAboutActivity : AppCompatActivity(R.layout.activity_pay_by_uin_about) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<Toolbar>(R.id.app_toolbar).run {
            setNavigationOnClickListener(::onNavigationClicked)
            setTitle(R.string.pay_by_order_about_title)
        }
    }

    /**
     * Takes the clicked view only so that the method reference fits the click listener's
     * one-argument signature.
     */
    private fun onNavigationClicked(view: View) {
        onBackPressed()
    }
}
