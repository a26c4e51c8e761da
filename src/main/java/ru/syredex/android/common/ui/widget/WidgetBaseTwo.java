/*
 * Declares an empty abstract class with no members; it can only be subclassed.
 */
package ru.syredex.android.common.ui.widget;

public abstract class WidgetBaseTwo {
}
