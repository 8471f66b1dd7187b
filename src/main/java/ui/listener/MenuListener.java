/*
 * Callback contract that receives a progress value for the menu.
 */
package ui.listener;

public interface MenuListener {
    public void onProgress(float progress);
}
