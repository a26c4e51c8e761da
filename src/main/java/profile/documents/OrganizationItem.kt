/*
 * Organization data for one list row; a null carsCount hides the count.
 */
package profile.documents

class OrganizationItem(
    val id: Long,
    val name: String,
    val inn: String,
    val kpp: String,
    val carsCount: Int?,
)
