/*
 * Enum of two constants, TOP and BOTTOM, with ordinals 0 and 1.
 */
package app.inject;

public enum VerticalAnchor {
	TOP,
	BOTTOM
}
