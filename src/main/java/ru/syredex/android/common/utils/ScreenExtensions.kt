package ru.syredex.android.common.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.app.AlertDialog
import app.inject.getColorCompat
import app.inject.getErrorMessage
import ru.rostaxes.android.R

/**
 * Paints the status bar in the app's dark primary colour.
 */
fun Activity.performOperationsForStatusBar() {
    // Without this flag the status bar colour set below has no effect.
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.statusBarColor = getColorCompat(R.color.colorPrimaryDark)
}

/**
 * Builds the dialog for an error bundle: the server's message, or the generic error text.
 */
fun Bundle.toDialog(context: Context): Dialog {
    return AlertDialog.Builder(context)
        .setTitle(R.string.app_error)
        .setMessage(getErrorMessage(context))
        .setPositiveButton(R.string.app_ok, null)
        .create()
}

/**
 * Shows [dialog] over this screen unless the screen is already closing.
 */
fun Activity.includeDialog(dialog: Dialog) {
    if (!isFinishing) {
        dialog.show()
    }
}

/**
 * Tints the view's background with the colour resource, keeping the background's shape.
 */
fun View.attachBackgroundColor(@ColorRes colorRes: Int) {
    backgroundTintList = ColorStateList.valueOf(context.getColorCompat(colorRes))
}

fun TextView.attachTextColor(@ColorRes colorRes: Int) {
    setTextColor(context.getColorCompat(colorRes))
}
