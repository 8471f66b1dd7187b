/*
 * MenuHost passes true only when progress is exactly 1.
 */
package ui.listener;

public interface MenuItemListener {
    /**
     * Called when the menu has come to rest, fully opened or fully closed.
     */
    public void onMenuStateChanged(boolean opened);
}
