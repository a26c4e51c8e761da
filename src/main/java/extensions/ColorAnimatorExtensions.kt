package extensions

import android.animation.ValueAnimator
import android.content.Context
import app.ui.animation.AnimationUtils

/**
 * The pulse to base_blue and back of [AnimationUtils.createColorAnimator], for views that don't
 * implement AnimationUtils. [updateListener] gets every intermediate colour.
 */
fun createColorAnimator(context: Context, startColor: Int, updateListener: (Int) -> Unit): ValueAnimator =
    with(object : AnimationUtils {}) {
        context.createColorAnimator(startColor, updateListener)
    }
