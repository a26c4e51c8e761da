package ru.syredex.android.feed

/**
 * Сортирует промо-баннеры по featureId в порядке возрастания
 */
internal class PromoBannerComparator : Comparator<FeedPromoBuilder.PromoBanner> {

    /**
     * Sorts ascending by featureId. Ties return 0, so a stable sort keeps their fetch order.
     */
    override fun compare(a: FeedPromoBuilder.PromoBanner, b: FeedPromoBuilder.PromoBanner): Int {
        return compareValues(a.featureId, b.featureId)
    }
}
