package a.c.b.p;

/**
 * The app's own type for the object that carries the AppOpenManager for the app
 * (ads.AppOpenListener). It declares no members: nothing calls one through it.
 */
public interface a_2 {
}
