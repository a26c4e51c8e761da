/*
 * Data for one document row; by default there is no description, the icon id is 0 and no red dot
 * is shown.
 */
package profile.documents

import androidx.annotation.DrawableRes
import app.model.DocumentType2

class ProfileDocumentItem(val id: Long,
                          val type: DocumentType2,
                          val number: String,
                          val description: String = "",
                          @DrawableRes val icon: Int = 0,
                          val redDot: Boolean = false)
