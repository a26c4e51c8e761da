/*
 * Subclasses AlertDialog.Builder so each short-named method calls the matching inherited setter
 * and returns this same builder typed as AlertDialogBuilder; the inherited setters return the base
 * type, so a chain that calls one of them loses these names.
 */
package dialogs

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * The app's alert dialog builder: AlertDialog.Builder, plus short names for the parts screens set
 * most (title, message, the two actions, cancelable, build).
 */
class AlertDialogBuilder(context: Context) : AlertDialog.Builder(context) {

    fun title(@StringRes titleRes: Int): AlertDialogBuilder = apply { setTitle(titleRes) }

    fun title(title: CharSequence?): AlertDialogBuilder = apply { setTitle(title) }

    fun message(@StringRes messageRes: Int): AlertDialogBuilder = apply { setMessage(messageRes) }

    fun message(message: CharSequence?): AlertDialogBuilder = apply { setMessage(message) }

    fun positiveAction(
        @StringRes textRes: Int,
        listener: DialogInterface.OnClickListener?
    ): AlertDialogBuilder = apply { setPositiveButton(textRes, listener) }

    fun negativeAction(
        @StringRes textRes: Int,
        listener: DialogInterface.OnClickListener?
    ): AlertDialogBuilder = apply { setNegativeButton(textRes, listener) }

    fun cancelable(cancelable: Boolean): AlertDialogBuilder = apply { setCancelable(cancelable) }

    /**
     * create() builds the dialog without showing it, so callers still call show() on the result.
     */
    fun build(): AlertDialog = create()
}
