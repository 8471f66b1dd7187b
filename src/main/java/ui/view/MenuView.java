/*
 * A plain view whose touch handling is controlled by a MenuHost: each touch is reported as
 * consumed or not according to the host's consumeTouches flag.
 */
package ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import ui.menu.MenuHost;

public class MenuView extends View {
    public MenuHost menuHost;

    public MenuView(Context context) {
        super(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The menu host decides whether touches are swallowed here.
        return menuHost.consumeTouches;
    }

    /**
     * Must be called before the first touch arrives, because onTouchEvent reads menuHost without a
     * null check.
     */
    public void setMenuHost(MenuHost menuHost) {
        this.menuHost = menuHost;
    }
}
