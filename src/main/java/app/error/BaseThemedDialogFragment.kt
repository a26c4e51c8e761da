/*
 * Plain AppCompat dialog fragment base, with no Moxy or view binding, that sets a title-less style
 * in onCreate. Once the view exists, it sets the dialog window's animation, lets the window draw
 * system bar backgrounds and colors the status bar.
 */
package app.error

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import app.inject.getColorCompat
import ru.rostaxes.android.R

abstract class BaseThemedDialogFragment : AppCompatDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Base_AppTheme)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.attributes?.windowAnimations = R.style.Animation_Dialog
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        context?.let { context ->
            dialog?.window?.statusBarColor = context.getColorCompat(R.color.colorPrimaryDark)
        }
    }
}
