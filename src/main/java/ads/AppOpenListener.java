/*
 * Holds the AppOpenManager given at construction; it implements a_2 and adds no behavior of its
 * own.
 */
package ads;

import a.c.b.p.a_2;

import videocall.latinas.AppOpenManager;

public class AppOpenListener implements a_2 {
    public final AppOpenManager manager;

    public AppOpenListener(AppOpenManager manager) {
        this.manager = manager;
    }

}
