package app.io;

/**
 * Direction of a file tree traversal.
 */
public enum TraversalOrder {
    /**
     * Reordering these constants changes their ordinals: TOP_DOWN is 0, BOTTOM_UP is 1.
     */
    TOP_DOWN,
    BOTTOM_UP
}
