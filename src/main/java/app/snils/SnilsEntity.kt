/*
 * Holds one SNILS number tied to a profile document, along with optional surname, name, patronymic
 * and display name. The hand-written equals, hashCode and toString all cover the same seven
 * properties.
 */
package app.snils

data class SnilsEntity(
    val id: Long,

    val profileDocumentId: Long,
    val number: String,
    val surname: String?,
    val name: String?,
    val patronymic: String?,
    val displayName: String?
) {
    /**
     * Two entities are equal only when all seven properties match. For the nullable fields, two
     * nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SnilsEntity) return false
        if (id != other.id) return false
        if (profileDocumentId != other.profileDocumentId) return false
        if (number != other.number) return false
        if (surname != other.surname) return false
        if (name != other.name) return false
        if (patronymic != other.patronymic) return false
        if (displayName != other.displayName) return false
        return true
    }

    /**
     * Folds the seven fields together by multiplying by 31 at each step, with a null field adding
     * 0, so equal entities always hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + profileDocumentId.hashCode()
        result = 31 * result + number.hashCode()
        result = 31 * result + (surname?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (patronymic?.hashCode() ?: 0)
        result = 31 * result + (displayName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SnilsEntity(id=$id, profileDocumentId=$profileDocumentId, number=$number, surname=$surname, name=$name, patronymic=$patronymic, displayName=$displayName)"
    }

    /**
     * This empty companion lets extension functions be declared on SnilsEntity.Companion.
     */
    companion object
}
