/*
 * Hosts PreloadFragment in the shared container layout and passes the launching intent's extras to
 * it as arguments.
 */
package ru.syredex.android.registration.inner.preload

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import fines.PreloadFragment
import ru.rostaxes.android.R

class FinesPreloadActivity : AppCompatActivity(R.layout.activity_container) {

    companion object {
        /**
         * Builds an explicit intent with no extras, so the fragment gets null arguments unless the
         * caller adds some.
         */
        fun createIntent(context: Context): Intent =
            Intent(context, FinesPreloadActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                add(R.id.flContainer, PreloadFragment::class.java, intent.extras)
            }
        }
    }

}
