/*
 * Edit field for a vehicle plate that works out which vehicle categories the typed text can still
 * belong to. Each category has shape patterns in which A stands for a letter and 0 for a digit.
 * The text watcher attached in init reaches the private patterns, the matcher and the listener
 * through the internal companion.
 */
package ru.syredex.android.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import app.inject.EditTextChangeWatcher
import app.vehicle.LicensePlate

class ProfileGrzEditText(context: Context, attrs: AttributeSet) :
    SelectionEndEditText(context, attrs) {

    var selectedType: LicensePlate.VehicleCategory? = null

    private var listener: ((List<LicensePlate.VehicleCategory>) -> Unit)? = null

    private val patternsByType = listOf(
        LicensePlate.VehicleCategory.AUTO to listOf("A000AA 000", "AA000 000"),
        LicensePlate.VehicleCategory.MOTO to listOf("0000AA 000"),
        LicensePlate.VehicleCategory.TRAILER to listOf("AA0000 000")
    )

    init {
        EditTextChangeWatcher.attach(this, ProfileGrzTextChangedListener(this))
    }

    /**
     * Turns digits into 0 and capitals U+0410 to U+042F into A, then keeps the patterns whose
     * prefix of the same length equals the result. For example, a capital letter then 12 gives
     * A00, which matches only AUTO's A000AA 000. Empty text matches every pattern, text longer
     * than a pattern never matches it, and other characters must match literally.
     */
    private fun findMatchingTypes(letterNumberPart: String): List<Pair<LicensePlate.VehicleCategory, List<String>>> {
        return patternsByType
            .map { entry ->
                entry.first to entry.second.filter {
                    val letterDigit = it.take(letterNumberPart.length)
                    letterDigit == letterNumberPart.replace(Regex("\\d"), "0")
                        .replace(Regex("[\u0410-\u042f]"), "A")
                }
            }
            .filter { it.second.isNotEmpty() }
    }

    /**
     * The listener gets the categories whose patterns still fit the text after every edit.
     */
    fun setListener(listener: (List<LicensePlate.VehicleCategory>) -> Unit) {
        this.listener = listener
    }

    /**
     * Access for the field's text listener to the private matching state.
     */
    internal companion object {
        fun filterTypesByMask(editText: ProfileGrzEditText, text: String) = editText.findMatchingTypes(text)

        fun patterns(editText: ProfileGrzEditText) = editText.patternsByType

        fun listener(editText: ProfileGrzEditText) = editText.listener
    }
}
