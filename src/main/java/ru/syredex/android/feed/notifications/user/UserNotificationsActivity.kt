/*
 * Hosts the notifications web fragment in a container layout. The launch intent's extras are
 * passed as the fragment's arguments. The companion builds those extras by storing the url under
 * the key argument_url. The fragment is added only on first creation.
 */
package ru.syredex.android.feed.notifications.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import ru.rostaxes.android.R
import app.notifications2.NotificationsWebFragment

/**
 * Активити для web-экрана пользовательских уведомлений
 */
class UserNotificationsActivity : AppCompatActivity(R.layout.activity_container) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // After recreation the fragment manager restores the existing fragment, and adding it
        // again would create a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager
                .run {
                    beginTransaction()
                        .apply {
                            // Lets the fragment manager reorder and merge operations in this
                            // transaction.
                            setReorderingAllowed(true)

                            // No tag is given, so the fragment can be found only by its container
                            // id.
                            add(
                                R.id.flContainer,
                                NotificationsWebFragment::class.java,
                                intent.extras,
                                null
                            )

                            commit()
                        }
                }
        }
    }

    companion object {


        fun createArguments(url: String) =
            bundleOf("argument_url" to url)

        fun createIntent(context: Context, url: String): Intent {
            return Intent(context, UserNotificationsActivity::class.java).apply {
                putExtras(
                    createArguments(url)
                )
            }
        }
    }
}
