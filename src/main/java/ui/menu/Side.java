package ui.menu;

/**
 * The edge the menu opens from; the content moves away from it.
 */
public enum Side {
    LEFT,
    RIGHT
}
