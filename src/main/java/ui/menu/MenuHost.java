/*
 * All movement goes through setProgress, which stores the progress, lets the effect change the
 * content, shifts the content sideways, updates consumeTouches and notifies the listeners.
 * changeMenuVisibility drives setProgress either directly or through a 300 ms animator. It cancels
 * any running animator first, so two never write progress at once. While the menu is open, touches
 * on the shifted content are taken here, and a release there closes the menu.
 */
package ui.menu;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import ui.effect.ViewEffect;
import ui.listener.MenuItemListener;
import ui.listener.MenuListener;

/**
 * Root of the sliding menu: holds the menu, the click consumer over it and the content on top.
 * Opening moves the content aside by maxDragDistance and applies the effects to it.
 */
public class MenuHost extends FrameLayout {
    public final List<MenuListener> listeners = new ArrayList<>();
    public final List<MenuItemListener> itemListeners = new ArrayList<>();
    /**
     * True while the menu is closed; the MenuView then swallows the touches meant for the menu.
     */
    public boolean consumeTouches = true;
    /**
     * setRootTransformation and setRootView must both be called before any progress change,
     * because setProgress uses both without a null check.
     */
    public ViewEffect rootTransformation;
    /**
     * In pixels. At progress 0.5 and 600 px, the content moves 300 px.
     */
    public int maxDragDistance;
    public Side gravity = Side.LEFT;
    public View rootView;
    public boolean contentClickableWhenMenuOpened;
    public boolean menuLocked;
    /** 0 closed, 1 open. */
    public float progress;
    public ValueAnimator animator;

    public MenuHost(Context context) {
        super(context);
    }

    public void setRootTransformation(ViewEffect rootTransformation) {
        this.rootTransformation = rootTransformation;
    }

    public void setMaxDragDistance(int maxDragDistance) {
        this.maxDragDistance = maxDragDistance;
    }

    public void setGravity(Side gravity) {
        this.gravity = gravity;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public void setContentClickableWhenMenuOpened(boolean clickable) {
        this.contentClickableWhenMenuOpened = clickable;
    }

    /**
     * A locked menu ignores the user's taps on the content; it still moves when asked in code.
     */
    public void setMenuLocked(boolean locked) {
        this.menuLocked = locked;
    }

    /**
     * Moves the menu to offset (1 open, 0 closed), animated over 300 ms or at once.
     */
    public void changeMenuVisibility(boolean animated, float offset) {
        if (animator != null) animator.cancel();
        if (!animated) {
            setProgress(offset);
            return;
        }
        // Starting from the current progress keeps an interrupted move smooth: closing at 0.7
        // animates from 0.7 down to 0.
        animator = ValueAnimator.ofFloat(progress, offset);
        animator.setDuration(300);
        animator.addUpdateListener(a -> setProgress((float) a.getAnimatedValue()));
        animator.start();
    }

    public void closeMenu() {
        changeMenuVisibility(true, 0f);
    }

    public boolean isMenuClosed() {
        return progress == 0f;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        rootTransformation.apply(progress, rootView);
        // LEFT shifts the content right and RIGHT shifts it left. For example, RIGHT at 0.25 with
        // 400 px gives -100 px.
        rootView.setTranslationX((gravity == Side.LEFT ? 1 : -1) * progress * maxDragDistance);
        consumeTouches = isMenuClosed();
        for (MenuListener listener : listeners) listener.onProgress(progress);
        // Values in between reach only the MenuListeners. A ValueAnimator ends exactly on its
        // target, so an animated open or close fires the state listeners at its end.
        if (progress == 0f || progress == 1f) {
            for (MenuItemListener listener : itemListeners) listener.onMenuStateChanged(progress == 1f);
        }
    }

    /**
     * While the menu is open and the content is not clickable, a touch on the content is taken
     * here instead of reaching the content's views.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Intercepting sends the rest of the gesture to this view's onTouchEvent instead of the
        // content's children.
        return (!contentClickableWhenMenuOpened && !isMenuClosed() && isOnContent(event))
                || super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With the menu closed, or for touches outside the content (on the menu), the default
        // handling applies.
        if (isMenuClosed() || !isOnContent(event)) return super.onTouchEvent(event);
        // A tap on the moved-aside content closes the menu.
        if (event.getAction() == MotionEvent.ACTION_UP && !menuLocked) closeMenu();
        // Returning true keeps the gesture here so that ACTION_UP arrives. A locked menu swallows
        // the tap without closing.
        return true;
    }

    public boolean isOnContent(MotionEvent event) {
        Rect rect = new Rect();
        // getHitRect gives the content's bounds in this layout's coordinates with the translation
        // included, so the check follows the moved content.
        rootView.getHitRect(rect);
        return rect.contains((int) event.getX(), (int) event.getY());
    }
}
