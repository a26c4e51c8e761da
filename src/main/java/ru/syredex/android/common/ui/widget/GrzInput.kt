package ru.syredex.android.common.ui.widget

/**
 * A licence plate (GRZ) input: the number typed against a set of masks such as "А000АА 00".
 */
interface GrzInput {

    /**
     * The typed plate, number part and region separated by a space once the number part is done.
     */
    val fullNumber: String

    /**
     * Plate masks the input is checked against; '0' stands for a digit, 'А' for a letter.
     */
    var numberMasks: List<String>

    /**
     * The listener gets the kinds of character ('0', 'А', ' ') the masks allow next.
     */
    fun setCharListener(listener: (Set<Char>) -> Unit)

    /**
     * The listener runs when the input is cleared.
     */
    fun setClearTextListener(listener: () -> Unit)

    fun setHint(hint: String)

    /**
     * Shows [text] as the plate; null clears it.
     */
    fun setGrz(text: String?)

    /**
     * Moves the focus to the part of the plate that is typed next.
     */
    fun focusActiveField()

    /**
     * True once the input matches a single mask.
     */
    fun isComplete(): Boolean

    /**
     * Pulses the colour of the text, or of the hint while nothing is typed, to point at the field.
     */
    fun animateHintColor()
}
