/*
 * Title and description pair with value equality; hashCode folds the two string hashes as 31 *
 * title.hashCode() + description.hashCode(), which agrees with equals.
 */
package app.zennero

class DescriptionVo(
        val title: String,
        val description: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DescriptionVo) return false

        if (title != other.title) return false
        if (description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + description.hashCode()
        return result
    }

    override fun toString(): String {
        return "DescriptionVO(title=$title, description=$description)"
    }
}
