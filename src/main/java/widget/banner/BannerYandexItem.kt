package widget.banner

/**
 * The ad row that BannerAdapter shows as a placeholder (PlaceholderHolderFactory); a class of its
 * own, apart from BannerYandexItemVO, whose ad BannerYandexViewHolder loads.
 */
class BannerYandexItem
