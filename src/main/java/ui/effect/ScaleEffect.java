/*
 * Scales a view uniformly on both axes as progress moves from 0 to 1.
 */
package ui.effect;

import android.view.View;

public class ScaleEffect implements ViewEffect {
    public final float scale;
    
    public ScaleEffect(float scale) {
        this.scale = scale;
    }
    
    public void apply(float progress, View view) {
        // Interpolates from 1 to scale: scale 0.8 at progress 0.5 gives 0.9.
        float newScale = (scale - 1) * progress + 1;
        view.setScaleX(newScale);
        view.setScaleY(newScale);
    }
}
