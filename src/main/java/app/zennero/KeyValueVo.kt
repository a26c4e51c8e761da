/*
 * Row model for a key/value pair: a string resource id as title, a description, an optional event
 * and an Action that picks how the row reacts, with COPY and no event as the defaults.
 */
package app.zennero

class KeyValueVo(
        val titleResId: Int,
        val description: String,
        val event: Int? = null,
        val type: Action = Action.COPY
) {

    enum class Action {

        COPY,

        CALL
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeyValueVo) return false

        if (titleResId != other.titleResId) return false
        if (description != other.description) return false
        if (event != other.event) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = titleResId
        result = 31 * result + description.hashCode()
        // A null event hashes as 0, the same as event 0, although equals still tells the two
        // apart.
        result = 31 * result + (event ?: 0)
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "KeyValueVO(titleResId=$titleResId, description=$description, event=$event, type=$type)"
    }
}
