/*
 * MenuHost calls it on every progress change, with the content view as the target.
 */
package ui.effect;

import android.view.View;

/**
 * Changes a view for the menu's open progress, from 0 (closed) to 1 (open).
 */
public interface ViewEffect {
    void apply(float progress, View view);
}
