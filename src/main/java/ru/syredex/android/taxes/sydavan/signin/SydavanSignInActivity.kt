/*
 * Launches the sign-in screen: createIntent stores the deep-link flag as an extra, and onCreate
 * hands all extras to SignInFragment as its arguments, where the flag is read.
 */
package ru.syredex.android.taxes.sydavan.signin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import ru.rostaxes.android.R

class SydavanSignInActivity : AppCompatActivity(R.layout.activity_container) {

    companion object {
        /**
         * Must equal the key SignInFragment reads, since the flag reaches it unchanged through the
         * extras.
         */
        private const val EXTRA_IS_DEEPLINK_TO_LOGIN = "extra_is_deeplink_to_login"

        fun createIntent(context: Context, isDeeplinkToLogin: Boolean = false): Intent {
            return Intent(context, SydavanSignInActivity::class.java).apply {
                putExtra(EXTRA_IS_DEEPLINK_TO_LOGIN, isDeeplinkToLogin)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Adds the fragment only on first creation; after recreation the restored fragment is
        // kept.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                add(R.id.flContainer, SignInFragment::class.java, intent.extras)
            }
        }
    }
}
