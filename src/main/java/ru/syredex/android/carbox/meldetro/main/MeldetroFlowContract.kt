package ru.syredex.android.carbox.meldetro.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Starts the fuel flow with its start data. The result is true when the flow finished normally,
 * false when it was cancelled.
 */
class MeldetroFlowContract : ActivityResultContract<MeldetroInitData, Boolean>() {

    override fun createIntent(context: Context, input: MeldetroInitData): Intent =
        MeldetroActivity.createIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == Activity.RESULT_OK
}
