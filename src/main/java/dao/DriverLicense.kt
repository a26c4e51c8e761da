package dao

/**
 * One row of the dl table. The constructor follows the column order DriverLicenseDao reads and
 * binds: _id, profile_document_id, number, issue_date, experience_start_date, name, surname,
 * patronymic, is_fines_loaded.
 */
data class DriverLicense(
    val id: Long,
    val profileDocumentId: Long,
    val number: String,
    val issueDate: String,
    val experienceStartDate: String,
    val name: String,
    val surname: String,
    val patronymic: String,
    // Set locally once the licence's fines have been fetched; a server refresh keeps the stored value.
    var isFinesLoaded: Boolean
)
