/*
 * Scales a view's elevation linearly with progress, from 0 at progress 0 to the full elevation at
 * 1; for example, elevation 8 at progress 0.5 gives 4.
 */
package ui.effect;

import android.view.View;

public class ElevationEffect implements ViewEffect {
    public final float elevation;

    public ElevationEffect(float elevation) {
        this.elevation = elevation;
    }

    @Override
    public void apply(float progress, View view) {
        float newElevation = elevation * progress;
        view.setElevation(newElevation);
    }
}
