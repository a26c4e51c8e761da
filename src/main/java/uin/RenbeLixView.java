/*
 * Empty extension of UinView that AddByUinView builds on.
 */
package uin;

import app.uin.UinView;

public interface RenbeLixView extends UinView {
}
