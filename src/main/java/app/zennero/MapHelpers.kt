/*
 * Helpers for the map row: an alpha animator that also toggles visibility, and one-time setup of a
 * GoogleMap as a static preview. setupMap disables gestures, pads the top by the marker icon's
 * height, adds one marker, centers the camera and sends map and marker taps to the handler as
 * event 0. When the map finishes loading, it runs the given fade animations only once per MapVO,
 * marking that MapVO selected so later loads skip them.
 */
package app.zennero

import com.google.android.gms.maps.GoogleMap
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.DrawableRes
import app.inject.getDrawableCompat
import com.google.android.gms.maps.model.MarkerOptions

/**
 * Sets the view's alpha on every frame. Only an exact target of 1f makes the view VISIBLE at
 * start, and only an exact 0f makes it GONE at end; any other target leaves visibility untouched.
 */
internal fun changeAlpha(from: Float, to: Float, view: View, duration: Long): Animator {
    return ValueAnimator.ofFloat(from, to).apply {
        interpolator = AccelerateDecelerateInterpolator()
        this.duration = duration
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
                if (to == 1f) {
                    view.visibility = View.VISIBLE
                }
            }
        })
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                if (to == 0f) {
                    view.visibility = View.GONE
                }
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
            }
        })
        addUpdateListener { view.alpha = it.animatedValue as Float }
    }

}

private fun Context.getDrawableHeight(@DrawableRes drawableRes: Int): Int {
    // Expects the resource to resolve to a BitmapDrawable; any other drawable type fails the cast.
    return (getDrawableCompat(drawableRes) as BitmapDrawable).minimumHeight
}

internal fun setupMap(
    googleMap: GoogleMap,
    context: Context,
    vo: MapVO,
    handler: ((Int, Bundle) -> Unit)?,
    animatorSet: AnimatorSet
) {
    googleMap.getUiSettings().setAllGesturesEnabled(false)
    googleMap.getUiSettings().setMapToolbarEnabled(false)

    // pads the map by the height of the marker icon
    googleMap.setPadding(0, context.getDrawableHeight(vo.icon), 0, 0)

    googleMap.addMarker(MarkerOptions().position(vo.latLng).icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(vo.icon)))
    googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(vo.latLng, vo.zoom))
    googleMap.setOnMapClickListener {
        handler?.invoke(0, Bundle.EMPTY)
    }
    // Returning true consumes the marker tap, so the map's default marker behavior does not run.
    googleMap.setOnMarkerClickListener {
        handler?.invoke(0, Bundle.EMPTY)
        true
    }
    googleMap.setOnMapLoadedCallback {
        if (!vo.isSelected) {
            vo.isSelected = true
            // Cancelling first makes the set restart from its beginning even if it is mid-run.
            animatorSet.cancel()
            animatorSet.start()
        }
    }
}
