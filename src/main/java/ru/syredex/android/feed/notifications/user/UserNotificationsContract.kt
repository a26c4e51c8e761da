/*
 * Opens the user notifications screen for a url. The result is true only when that screen finishes
 * with RESULT_OK.
 */
package ru.syredex.android.feed.notifications.user

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class UserNotificationsContract : ActivityResultContract<String, Boolean>() {

    override fun createIntent(context: Context, input: String) =
        UserNotificationsActivity.createIntent(context, input)

    /**
     * Cancellation and any other code give false. The returned intent is not read.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) =
        resultCode == Activity.RESULT_OK
}
