/*
 * Lets a caller launch AddingActivity through the Activity Result API and get back a Boolean. Only
 * the type, additional data, registration flag and from value travel in the input, so the other
 * launch options keep their defaults.
 */
package ru.syredex.android.profile.top.adding

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import app.model.DocumentType2
import ru.rostaxes.android.R

class AddingContract : ActivityResultContract<AddingContract.Params, Boolean>() {

    override fun createIntent(context: Context, input: Params): Intent {
        return AddingActivity.newIntent(
            context = context,
            type = input.type,
            additionalData = input.additionalData,
            isRegistration = input.isRegistration,
            from = input.from,
        )
    }

    /**
     * True only when the result is RESULT_OK, an intent came back and it carries the tooltip extra
     * set to true; a cancelled launch gives false.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return resultCode == Activity.RESULT_OK && intent != null
                && intent.getBooleanExtra("arg_show_add_transport_tooltip", false)
    }

    data class Params(
        val type: DocumentType2,
        val additionalData: Bundle = bundleOf(),
        val isRegistration: Boolean = false,
        @StringRes val from: Int = R.string.event_add_dl_screen_from_deeplink,
    )
}
