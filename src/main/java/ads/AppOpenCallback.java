/*
 * Holds an AppOpenManager so ShowAdAction and ShowOrLoadTask can reach it; it implements
 * b_2<String> and adds no methods.
 */
package ads;

import a.c.b.p.b_2;

import videocall.latinas.AppOpenManager;

public class AppOpenCallback implements b_2<String> {
    public final AppOpenManager manager;

    public AppOpenCallback(AppOpenManager manager) {
        this.manager = manager;
    }

}
