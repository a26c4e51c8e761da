/*
 * Display data for one transport entry. As a data class it has value-based equals, hashCode and
 * copy, and it allows a null error message and a null policy status.
 */
package profile.documents

import androidx.annotation.DrawableRes

data class TransportVO(val id: Long,
                       @DrawableRes val icon: Int,
                       val title: String,
                       val subtitle: String,
                       val hasGrz: Boolean,
                       val errorMessage: String?,
                       val isShowDot: Boolean,
                       val policyStatus: PolicyStatus?)
