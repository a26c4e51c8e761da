package ru.syredex.android.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import app.inject.EditTextChangeWatcher
import app.vehicle.LicensePlate

class ProfileGrzEditText(context: Context, attrs: AttributeSet) :
    SelectionEndEditText(context, attrs) {

    var selectedType: LicensePlate.VehicleCategory? = null

    private var listener: ((EditText?) -> Unit)? = null

    /**
     * The order here sets the order of findMatchingTypes results.
     */
    private val patternsByType = listOf(
        LicensePlate.VehicleCategory.AUTO to listOf("A000AA 000", "AA000 000"),
        LicensePlate.VehicleCategory.MOTO to listOf("0000AA 000"),
        LicensePlate.VehicleCategory.TRAILER to listOf("AA0000 000")
    )

    init {
        EditTextChangeWatcher.attach(this, ProfileGrzTextListener(this))
    }

    /**
     * Keeps categories with a pattern that starts with the input after digits become '0' and
     * Cyrillic capitals become 'A'. For example, "В12" becomes "A00" and matches only "A000AA
     * 000". Empty input matches every category, and input longer than a pattern never matches it.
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

    fun setListener(listener: (EditText?) -> Unit) {
        this.listener = listener
    }
}
