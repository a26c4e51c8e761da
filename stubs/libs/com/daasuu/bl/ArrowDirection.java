// Stand-in for BubbleLayout (com.daasuu.bl), which no registry here serves.
// The side of the bubble the arrow sits on; the *_CENTER values centre it on that side, the others
// place it at the arrow position.
package com.daasuu.bl;

public enum ArrowDirection {
    TOP,
    BOTTOM,
    TOP_CENTER,
    BOTTOM_CENTER;

    boolean isTop() {
        return this == TOP || this == TOP_CENTER;
    }

    boolean isCentered() {
        return this == TOP_CENTER || this == BOTTOM_CENTER;
    }
}
