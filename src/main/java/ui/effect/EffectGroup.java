/*
 * Combines several view effects into one, applying each listed effect in list order to the same
 * view with the same progress.
 */
package ui.effect;

import android.view.View;

import java.util.List;

public class EffectGroup implements ViewEffect {
    public List<ViewEffect> effects;
    
    public EffectGroup(List<ViewEffect> effects) {
        this.effects = effects;
    }
    
    @Override
    public void apply(float progress, View view) {
        for ( ViewEffect effect : effects ) {
            effect.apply(progress, view);
        }
    }
    
}
