/*
 * Holds the configuration of a menu attached to an activity: side, drag distance, layout,
 * clickability, effects and listeners. The constructor fills in defaults: left side, a 180 dp drag
 * distance converted to pixels, content that stays clickable while the menu is open, and empty
 * effect and listener lists.
 */
package ui.menu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import ui.effect.ViewEffect;
import ui.listener.MenuItemListener;
import ui.listener.MenuListener;

public class FabMenu {
    public int dragDistance;
    public int menuLayout;
    public boolean contentClickableWhenMenuOpened;
    public boolean startOpened;
    public Side gravity;
    public Activity activity;
    public Bundle savedState;
    
    public View menuView;
    public ViewGroup contentView;
    
    public List<ViewEffect> effects;
    public List<MenuListener> listeners;
    public List<MenuItemListener> itemListeners;
    
    public FabMenu(Activity activity) {
        // activity must be set first, because toPixels below reads its display density.
        this.activity = activity;
        this.effects = new ArrayList<ViewEffect>();
        this.listeners = new ArrayList<MenuListener>();
        this.itemListeners = new ArrayList<MenuItemListener>();
        this.gravity = Side.LEFT;
        // The drag distance is kept in pixels: 180 dp at density 2.0 is 360 px.
        this.dragDistance = toPixels(180);
        this.contentClickableWhenMenuOpened = true;
    }
    
    /**
     * Rounds to the nearest pixel: 10 dp at density 1.5 is 15 px, and 3 dp at density 1.5 is 4.5,
     * which rounds to 5.
     */
    public final int toPixels(int dp){
        float density = activity.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }
}
