/*
 * Marker item for the move-to-paid row; its two fields are private and used only by equals,
 * hashCode and toString, so they only serve to make instances with different values unequal.
 */
package app.zennero

import ru.syredex.android.fines.OffenceType

class MoveToPaidVo(
        private val deletedByUser: Boolean,
        private val offenceType: OffenceType
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MoveToPaidVo) return false

        if (deletedByUser != other.deletedByUser) return false
        if (offenceType != other.offenceType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = if (deletedByUser) 1 else 0
        result = 31 * result + offenceType.hashCode()
        return result
    }

    override fun toString(): String {
        return "MoveToPaidVO(deletedByUser=$deletedByUser, offenceType=$offenceType)"
    }
}
