package a.c.b.p;

/**
 * The app's own type for the callback object through which ShowOrLoadTask and ShowAdAction
 * reach the AppOpenManager (ads.AppOpenCallback, as b_2&lt;String&gt;). It declares no members:
 * nothing calls one through it.
 */
public interface b_2<T> {
}
