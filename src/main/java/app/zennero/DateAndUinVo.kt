/*
 * Value holder for a row with a number, title, subtitle and integer event, compared by all four
 * fields so two equal instances count as the same item.
 */
package app.zennero

class DateAndUinVo(
        val number: String,
        val title: String,
        val subtitle: String,
        val event: Int
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DateAndUinVo) return false

        if (number != other.number) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (event != other.event) return false

        return true
    }

    override fun hashCode(): Int {
        var result = number.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + subtitle.hashCode()
        // The Int event is added as is: event 4 adds 4 after the other fields have been folded in
        // with the factor 31.
        result = 31 * result + event
        return result
    }

    override fun toString(): String {
        return "DateAndUinVO(number=$number, title=$title, subtitle=$subtitle, event=$event)"
    }
}
