package widget.banner

/**
 * The slim banner row that BannerAdapter shows with the slim layout alone (SlotBlockHolderFactory);
 * a class of its own, so that its line does not replace the one of BannerSlimItemVO, whose title
 * BannerSlimViewHolder binds.
 */
class BannerSlimItem
