/*
 * Hosts FullscreenWebViewFragment full screen and passes it the intent extras as its arguments.
 * Callers build the intent with createIntent, whose bundle carries the URL and whether to show a
 * back arrow.
 */
package ru.syredex.android.common.ui.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.add
import androidx.fragment.app.commit
import app.ui.main.FullscreenWebViewFragment
import ru.rostaxes.android.R

class FullscreenWebViewActivity : AppCompatActivity(R.layout.activity_container) {

    companion object IntentFactory {

        private const val EXTRA_URL = "argument_url"
        private const val EXTRA_SHOW_BACK_ARROW = "argument_show_back_arrow"

        /**
         * The keys equal the presenter's ARGUMENT_URL and ARGUMENT_SHOW_BACK_ARROW, so
         * readArguments can read this bundle.
         */
        fun createArguments(
            url: String,
            showBackArrow: Boolean = false
        ): Bundle {
            return bundleOf(
                EXTRA_URL to url,
                EXTRA_SHOW_BACK_ARROW to showBackArrow
            )
        }

        fun createIntent(
            context: Context,
            url: String,
            showBackArrow: Boolean = false
        ): Intent {
            return Intent(context, FullscreenWebViewActivity::class.java).apply {
                putExtras(createArguments(url, showBackArrow))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // After recreation the fragment manager restores the fragment by itself, and adding it
        // again here would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                add<FullscreenWebViewFragment>(R.id.flContainer, args = intent.extras)
            }
        }
    }
}
