/*
 * Kinds of tooltip passed to MainView.showTooltip; QR_SCAN is the only constant.
 */
package ui.main;

public enum TooltipType {
    QR_SCAN
}
