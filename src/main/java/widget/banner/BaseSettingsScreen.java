/*
 * Abstract base combining Attachment and BannerItem, with no members of its own.
 */
package widget.banner;

import app.media.Attachment;

public abstract class BaseSettingsScreen implements Attachment, app.media.BannerItem {
}
