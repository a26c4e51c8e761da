/*
 * Holds everything needed to draw one carousel banner: background colours and image, text and its
 * colour, an optional button with its own colours and action, the tap action and an event value.
 * Equality, hashing and the string form all cover every one of its thirteen properties.
 */
package carousel

import app.media.BannerItem
import app.media.Titled

/**
 * Only title and action are required; every other value may be null, and the view holder falls
 * back to hidden views or default colours for nulls.
 */
class CarouselItemVO(val background1: Int?,
                     val background2: Int?,
                     override val title: String,
                     val subtitle: String?,
                     val textColor: Int?,
                     val buttonText: String?,
                     val buttonTextColor: Int?,
                     val buttonColor: Int?,
                     val backgroundImage: String?,
                     val isBackgroundMultiply: Boolean?,
                     val buttonAction: String?,
                     val action: String,
                     override val event: String?) : BannerItem, Titled {

    /**
     * Properties are compared in declaration order, and the method returns false at the first one
     * that differs; two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CarouselItemVO) return false
        if (background1 != other.background1) return false
        if (background2 != other.background2) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (textColor != other.textColor) return false
        if (buttonText != other.buttonText) return false
        if (buttonTextColor != other.buttonTextColor) return false
        if (buttonColor != other.buttonColor) return false
        if (backgroundImage != other.backgroundImage) return false
        if (isBackgroundMultiply != other.isBackgroundMultiply) return false
        if (buttonAction != other.buttonAction) return false
        if (action != other.action) return false
        if (event != other.event) return false

        return true
    }

    /**
     * Folds the properties left to right as hash = 31 * hash + next, starting from background1 and
     * using 0 for a null. With two values a and b this gives 31 * a + b. Objects that are equal
     * therefore always produce the same number.
     */
    override fun hashCode() = 31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (background1?.hashCode()
            ?: 0) + (background2?.hashCode() ?: 0)) + title.hashCode()) + (subtitle?.hashCode() ?: 0)) + (textColor?.hashCode()
            ?: 0)) + (buttonText?.hashCode() ?: 0)) + (buttonTextColor?.hashCode() ?: 0)) + (buttonColor?.hashCode()
            ?: 0)) + (backgroundImage?.hashCode() ?: 0)) + (isBackgroundMultiply?.hashCode() ?: 0)) + (buttonAction?.hashCode() ?: 0)) + action.hashCode()) + (event?.hashCode()
            ?: 0)

    /**
     * Prints every property by name, nulls included, which makes two items easy to compare in
     * logs.
     */
    override fun toString() = "CarouselItemVO(background1=$background1, background2=$background2, title=$title, subtitle=$subtitle, textColor=$textColor, buttonText=$buttonText, buttonTextColor=$buttonTextColor, buttonColor=$buttonColor, backgroundImage=$backgroundImage, isBackgroundMultiply=$isBackgroundMultiply, buttonAction=$buttonAction, action=$action, event=$event)"
}
