/*
 * Hosts the landing fragment in a container layout and passes the launching intent's extras
 * through as that fragment's arguments.
 */
package ru.syredex.android.taxes.sydavan.landing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import app.sydavan.landing.SydavanLandingFragment
import ru.rostaxes.android.R

class SydavanLandingActivity : AppCompatActivity(R.layout.activity_container) {

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, SydavanLandingActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the existing one and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                add(R.id.flContainer, SydavanLandingFragment::class.java, intent.extras)
            }
        }
    }
}
