/*
 * Data for one offer row. All fields except id are nullable, and ContextOfferHolder hides or falls
 * back to a default for each null.
 */
package app.taxes.items

data class ContextOfferVO(
    val id: Long,
    val title: String?,
    val titleColor: Int?,
    val subtitle: String?,
    val messageColor: Int?,
    val image: String?,
    val backgroundImage: String?,
    val buttonCaption: String?,
    val buttonColor: Int?,
    val buttonCaptionColor: Int?,
    val link: String?,
)
