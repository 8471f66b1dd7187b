/*
 * A Runnable that checks the callback's AppOpenManager: it shows the current ad when shouldReload
 * is false, and otherwise starts a new load.
 */
package ads;

public class ShowOrLoadTask implements Runnable {
    public final AppOpenCallback callback;

    public ShowOrLoadTask(AppOpenCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!callback.manager.shouldReload()) {
            callback.manager.showAd();
        } else {
            callback.manager.loadAd();
        }
    }
}
