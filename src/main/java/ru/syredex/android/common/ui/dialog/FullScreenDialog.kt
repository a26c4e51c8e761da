/*
 * A base for dialogs that fill the whole screen. onCreate sets a no-title style with the app's
 * base theme and turns on the options menu. Once the view exists, onViewCreated sets the window's
 * enter and exit animations and colors the status bar.
 */
package ru.syredex.android.common.ui.dialog

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.DialogFragment
import app.inject.getColorCompat
import ru.rostaxes.android.R

/**
 * Общий класс диалогов на весь экран.
 */
abstract class FullScreenDialog : AppCompatDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if it is called before the dialog is built, which is why it
        // is done in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Base_AppTheme)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.attributes?.windowAnimations = R.style.Animation_Dialog

        dialog?.window?.updateStatusBar()
    }

    private fun Window.updateStatusBar() {
        // The window must draw its own system bar backgrounds, or the statusBarColor set below is
        // ignored.
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // When the fragment has no context, the flag is still added but the color is left
        // unchanged.
        this@FullScreenDialog.context?.let { statusBarColor = it.getColorCompat(R.color.colorPrimaryDark) }
    }

}
