/*
 * Extension helpers for the UI layer: they fill and clear TextInputLayout text and errors,
 * debounce typing, build bottom-sheet dialogs, date pickers and slide animations, format policy
 * dates, and locate per-vehicle photo folders in the cache. The text-field helpers work together:
 * setInputTextOrClear and setErrorOrClear both call adjustErrorPadding to reshape the error view,
 * and addDebouncedTextListener wraps DebouncingTextWatcher so input is reported only after typing
 * pauses. transportDir and transportFile share one cache-root rule, and listPhotos reads the
 * folder that transportFile names.
 */
package app.ext

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.navigation.NavOptions
import androidx.navigation.navOptions
import api.ApiException
import app.inject.getColorCompat
import app.inject.ignore
import app.inject.removeWhitespace
import app.inject.setTextWithoutHintAnimation
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputLayout
import policy.model.OsagoPolicy2 as OsagoPolicy
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import ru.rostaxes.android.R

/**
 * Null clears the text but keeps any error, re-padding it if non-blank; a different value replaces
 * the text and clears the error, while an equal value changes nothing.
 */
fun TextInputLayout.setInputTextOrClear(value: String?) {
    when (value) {
        null -> {
            editText?.text?.clear()
            error?.also { if (it.isNotBlank()) adjustErrorPadding() }
        }
        else -> {
            if (editText?.text?.toString() != value) {
                setTextWithoutHintAnimation(value)
                error = null
                isErrorEnabled = false
            }
        }
    }
}

fun String.getProfileUri(): String {
    return Uri
        .parse(this)
        .buildUpon()
        .appendPath("profile")
        .toString()
}

fun Date.addYears(diff: Int): Calendar {
    return Calendar
        .getInstance()
        .apply { time = this@addYears }
        .apply { add(Calendar.YEAR, diff) }
}

/**
 * Runs on the main thread after a 300 ms pause; trimmed text is passed to block only while the
 * layout or a child has focus, but the error is cleared either way.
 */
fun TextInputLayout.addDebouncedTextListener(block: (String) -> Unit) {
    editText?.addTextChangedListener(
        DebouncingTextWatcher {
            editText?.also { et ->
                if (hasFocus()) {
                    block(et.text.toString().trim())
                }
                error = null
                isErrorEnabled = false
            }
        }
    )
}

/**
 * Only the first character changes, to title case in the default locale: "abc" becomes "Abc", the
 * rest is never lowered, and an empty string is returned as is.
 */
fun String.capitalize(): String {
    return if (isNotEmpty()) {
        val first = this[0]
        val firstStr = if (first.isLowerCase()) {
            first.titlecase(Locale.getDefault())
        } else first.toString()
        firstStr + this.substring(1)
    } else {
        this
    }
}

fun TextView.setBackgroundTintRes(@ColorRes colorRes: Int) {
    backgroundTintList = ContextCompat.getColorStateList(context, colorRes)
}

fun TextView.setTextColorRes(@ColorRes colorRes: Int) {
    setTextColor(getColorCompat(context, colorRes))
}

/**
 * The dialog ignores touches outside it; on show, the parent of view is treated as the sheet, so
 * it must be the view that carries a BottomSheetBehavior, or BottomSheetBehavior.from throws.
 */
fun Context.createBottomSheetDialog(view: View?, baseTheme: Boolean = false): Dialog {
    return BottomSheetDialog(
        this,
        if (baseTheme) R.style.BottomSheetDialogBaseTheme else R.style.BottomSheetDialogTheme
    ).apply {
        setCanceledOnTouchOutside(false)
        setOnShowListener { expandBottomSheet(view, it) }
    }
}

private fun expandBottomSheet(view: View?, dialog: DialogInterface) {
    (view?.parent as View?)?.let {
        val behavior = BottomSheetBehavior.from(it)
        // The sheet is set to state 3 and made non-hideable, so swiping down cannot hide it.
        behavior.setState(3)
        behavior.setHideable(false)
    }
}

/**
 * Enter and exit slide in from the right; popping reverses the direction.
 */
fun slideNavOptions(): NavOptions {
    return navOptions {
        anim {
            enter = R.anim.slide_in_right
            exit = R.anim.slide_out_left
            popEnter = R.anim.slide_in_left
            popExit = R.anim.slide_out_right
        }
    }
}

fun createDatePicker(): MaterialDatePicker<Long> {
    return MaterialDatePicker
        .Builder
        .datePicker()
        .setTitleText(R.string.policy_offer_policy_end_date)
        .setPositiveButtonText(R.string.policy_offer_choose)
        .setCalendarConstraints(createDateConstraints())
        .setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR)
        .setTheme(R.style.DatePicker)
        .build()
}

/**
 * Only the month shown first is set, to today's; no validator limits which date can be picked.
 */
fun createDateConstraints(): CalendarConstraints {
    val now = Calendar.getInstance().timeInMillis
    return CalendarConstraints
        .Builder()
        .setOpenAt(now)
        .build()
}

/**
 * Only ApiException yields a bundle, with its message under "error_message"; any other throwable
 * gets the shared empty Bundle.
 */
fun Throwable.errorBundle(): Bundle {
    return if (this is ApiException) {
        bundleOf("error_message" to error.getString())
    } else Bundle.EMPTY
}

/**
 * Uses external cache when storage is mounted, else internal cache. Example: plate "A 123 BC",
 * series "XXX", number "0001" gives Transport/A123BC/XXX0001 under that root.
 */
fun Context.transportFile(vehiclePlate: String, series: String, number: String): File {
    val internalCache = cacheDir
    val cache =
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            externalCacheDir
        } else {
            internalCache
        }
    return File(
        cache,
        "Transport${File.separator}${vehiclePlate.removeWhitespace()}${File.separator}$series$number"
    )
}

/**
 * Same root choice as transportFile, returning the per-plate folder that holds each policy's
 * folder.
 */
fun Context.transportDir(vehiclePlate: String): File {
    val internalCache = cacheDir
    val cache =
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            externalCacheDir
        } else {
            internalCache
        }
    return File(
        cache,
        "Transport${File.separator}${vehiclePlate.removeWhitespace()}"
    )
}

/**
 * Matching is case-sensitive, so ".JPG" is skipped; if listFiles returns null, as for a missing
 * folder, the result is an empty array.
 */
fun OsagoPolicy.listPhotos(context: Context, vehiclePlate: String): Array<File> {
    return context.transportFile(vehiclePlate, series, number)
        .listFiles { _, name -> name.isImageFile() }
        ?: arrayOf()
}

private fun String.isImageFile() =
    endsWith(".jpg") || endsWith(".jpeg") || endsWith(".png")

/**
 * Same four animations as slideNavOptions, in the order enter, exit, pop enter, pop exit.
 */
fun FragmentTransaction.withSlideAnimations(): FragmentTransaction {
    return setCustomAnimations(
        R.anim.slide_in_right,
        R.anim.slide_out_left,
        R.anim.slide_in_left,
        R.anim.slide_out_right
    )
}

/**
 * Null gives ""; otherwise day of month, full month name in the Russian locale and year, taken in
 * the default time zone, are formatted into the string resource.
 */
fun Resources.formatPolicyDate(timeMillis: Long?): String {
    val date = timeMillis?.let(::Date) ?: return ""
    val calendar = Calendar.getInstance().apply { time = date }
    val day = calendar.get(Calendar.DAY_OF_MONTH)
    val month = SimpleDateFormat("MMMM", Locale("ru")).format(date)
    val year = calendar.get(Calendar.YEAR)
    return getString(R.string.exp_galmelor_policy_date_title, day, month, year)
}

/**
 * Does nothing when the fragment has no context or activity.
 */
fun Fragment.setStatusBarColorRes(@ColorRes colorRes: Int) {
    context?.also { ctx ->
        activity?.window?.also { window ->
            window.statusBarColor = getColorCompat(ctx, colorRes)
        }
    }
}

@Suppress("MemberVisibilityCanBePrivate")
fun TextView.setTextSizeRes(@DimenRes dimenRes: Int) {
    // The dimension is already in pixels, so it is applied as px without further scaling.
    setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(dimenRes))
}

/**
 * Null hides the error and frees its space; a non-null text is set only if it differs, but the
 * padding is re-applied on every non-null call.
 */
fun TextInputLayout.setErrorOrClear(value: String?) {
    when {
        value == null -> {
            error = null
            isErrorEnabled = false
        }
        else -> {
            if (error != value) {
                error = value
            }
            adjustErrorPadding()
        }
    }
}

/**
 * Вырезает подстроку между substringAfter и substringBefore
 */
@Suppress("SameParameterValue")
fun String.substringBetween(after: String, before: String): String {
    return substringAfter(after).substringBefore(before)
}

/**
 * Finds the layout's internal error TextView, drops its font padding and gives its grandparent
 * zero top and size_xs bottom padding; any exception, such as the error view being absent, goes to
 * ignore.
 */
fun TextInputLayout.adjustErrorPadding() {
    try {
        val errorView = findViewById<TextView>(R.id.textinput_error).apply {
            includeFontPadding = false
        }
        (errorView.parent.parent as? ViewGroup)?.also {
            val paddingBottomPx = resources.getDimensionPixelSize(R.dimen.size_xs)
            it.setPadding(it.paddingLeft, 0, it.paddingRight, paddingBottomPx)
        }
    } catch (e: Exception) {
        ignore(e)
    }
}
