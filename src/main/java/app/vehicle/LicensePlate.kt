/*
 * Classifies a plate string by trying five regexes in order and keeping the first match. A matched
 * plate is split on its space into number and region. The matched regex also decides the vehicle
 * category.
 */
package app.vehicle

class LicensePlate(plate: String?) {
    companion object {
        /**
         * Each letter class accepts Latin and Cyrillic letters. Every pattern ends with one space
         * and a 2–3 digit region.
         */
        private val autoPlatePatternA =
            Regex("^[[A-Za-zА-Яа-я]]\\d{3}[[A-Za-zА-Яа-я]]{2} \\d{2,3}$")
        private val autoPlatePatternB = Regex("^[[A-Za-zА-Яа-я]]{2}\\d{3} \\d{2,3}$")
        private val motoPlatePattern = Regex("^\\d{4}[[A-Za-zА-Яа-я]]{2} \\d{2,3}$")
        private val trailerPlatePatternA =
            Regex("^[[A-Za-zА-Яа-я]]{2}\\d{4} \\d{2,3}$")
        private val trailerPlatePatternB =
            Regex("^\\d{3}[[A-Za-zА-Яа-я]] \\d{2,3}$")

        private val platePatterns = listOf(
            autoPlatePatternA,
            autoPlatePatternB,
            motoPlatePattern,
            trailerPlatePatternA,
            trailerPlatePatternB
        )
    }

    /**
     * Null for a null plate or for one that matches no pattern. For example, "A123BC 77" matches
     * autoPlatePatternA.
     */
    private val matchedPattern: Regex? = plate?.let { platePatterns.firstOrNull { pattern ->
        pattern.matches(
            it
        )
    } }
    // Number and region are separated by a space; only split plates that matched a known pattern
    private val splitPlateNumber : List<String>? = plate?.let { if (matchedPattern != null) Regex(" ").split(it, limit = 0) else null }
    /**
     * For "A123BC 77" this gives "A123BC" and a region of "77". An unmatched or null plate gives
     * empty strings for both.
     */
    val number = splitPlateNumber?.getOrNull(0) ?: ""
    val region = splitPlateNumber?.getOrNull(1) ?: ""

    /**
     * Returns null when nothing matched, so callers must handle an unknown category.
     */
    fun getVehicleType(): VehicleCategory? {
        return when (matchedPattern) {
            autoPlatePatternA, autoPlatePatternB -> VehicleCategory.AUTO
            motoPlatePattern -> VehicleCategory.MOTO
            trailerPlatePatternA, trailerPlatePatternB -> VehicleCategory.TRAILER
            else -> null
        }
    }

    enum class VehicleCategory {
        AUTO, MOTO, TRAILER
    }
}
