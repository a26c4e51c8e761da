/*
 * A selectable title and value pair shown as one row.
 */
package payment

class InfoRow(
        val title: String,
        val value: String) {

    var isSelected = false
}
