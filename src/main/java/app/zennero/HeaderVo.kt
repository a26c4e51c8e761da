/*
 * Holds the texts, amounts, flags and status list for a header item, with equals, hashCode and
 * toString written out over the twelve constructor properties. callback is declared in the body,
 * so it takes part in none of them, and two headers that differ only in callback compare equal.
 * Nullable fields compare with plain != and hash to 0 when null.
 */
package app.zennero

import android.text.SpannableStringBuilder

data class HeaderVo(
        val name: SpannableStringBuilder?,
        val description: String,
        val amount: String,
        val fullAmount: String?,
        val hasDiscount: Boolean,
        val isShow127ErrorView: Boolean,
        val transportId: Long,
        val statusList: List<Any>,
        val accrualTitle: String,
        val accrualAmount: String?,
        val isMovedToOrder: Boolean,
        var supportUrl: String?) {

    /**
     * copy() builds the new instance through the constructor, so a copy starts with callback set
     * to null.
     */
    var callback: Pair<Int, Int>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HeaderVo) return false

        if (name != other.name) return false
        if (description != other.description) return false
        if (amount != other.amount) return false
        if (fullAmount != other.fullAmount) return false
        if (hasDiscount != other.hasDiscount) return false
        if (isShow127ErrorView != other.isShow127ErrorView) return false
        if (transportId != other.transportId) return false
        if (statusList != other.statusList) return false
        if (accrualTitle != other.accrualTitle) return false
        if (accrualAmount != other.accrualAmount) return false
        if (isMovedToOrder != other.isMovedToOrder) return false
        if (supportUrl != other.supportUrl) return false

        return true
    }

    override fun hashCode(): Int {
        // Booleans contribute 1 or 0 to the hash
        var result = name?.hashCode() ?: 0
        result = 31 * result + description.hashCode()
        result = 31 * result + amount.hashCode()
        result = 31 * result + (fullAmount?.hashCode() ?: 0)
        result = 31 * result + (if (hasDiscount) 1 else 0)
        result = 31 * result + (if (isShow127ErrorView) 1 else 0)
        // Long.hashCode folds the high and low 32 bits together, so transportId 1 adds 1 here.
        result = 31 * result + transportId.hashCode()
        result = 31 * result + statusList.hashCode()
        result = 31 * result + accrualTitle.hashCode()
        result = 31 * result + (accrualAmount?.hashCode() ?: 0)
        result = 31 * result + (if (isMovedToOrder) 1 else 0)
        // supportUrl is a var, so reassigning it changes the hash of an instance that is already
        // stored in a hashed collection.
        result = 31 * result + (supportUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "HeaderVO(name=$name, description=$description, amount=$amount, fullAmount=$fullAmount, hasDiscount=$hasDiscount, isShow127ErrorView=$isShow127ErrorView, transportId=$transportId, statusList=$statusList, accrualTitle=$accrualTitle, accrualAmount=$accrualAmount, isMovedToOrder=$isMovedToOrder, supportUrl=$supportUrl)"
    }
}
