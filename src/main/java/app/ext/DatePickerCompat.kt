package app.ext

import androidx.annotation.StringRes
import com.google.android.material.datepicker.MaterialDatePicker

/**
 * The builder of the material version in the build (1.4.0) has no positive-button text, so the
 * picker keeps the library's confirm label; the call only keeps the builder chain. With material
 * 1.5+ the builder's own setPositiveButtonText takes over and this is no longer called.
 */
fun <S> MaterialDatePicker.Builder<S>.setPositiveButtonText(@StringRes textResId: Int): MaterialDatePicker.Builder<S> = this
