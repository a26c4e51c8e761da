/*
 * Abstract base combining MediaLoader and BannerItem; declares no members itself.
 */
package widget.banner;

import app.media.BannerItem;

public abstract class BaseDialogScreen implements app.media.MediaLoader, BannerItem {
}
