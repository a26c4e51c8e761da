/*
 * Base class for dialogs that fill the screen. onCreate sets a no-title full-screen style and
 * turns on the options menu; onViewCreated, once the dialog window exists, sets the window
 * animation and the status bar color.
 */
package app.dialog

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import app.inject.getColorCompat
import moxy.MvpAppCompatDialogFragment
import ru.rostaxes.android.R

abstract class FullScreenDialogFragment : MvpAppCompatDialogFragment() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(STYLE_NO_TITLE, R.style.FullScreenDialogTheme)
		setHasOptionsMenu(true)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		dialog?.window?.attributes?.windowAnimations = R.style.Animation_Dialog
		// The status bar color is applied only when the window draws the system bar backgrounds.
		dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
		context?.let {
			dialog?.window?.statusBarColor = it.getColorCompat(R.color.colorPrimaryDark)
		}
	}

}
