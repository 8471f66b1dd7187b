/*
 * An AdAction that shows the app-open ad through the manager held by its AppOpenCallback.
 */
package ads;

public class ShowAdAction implements AdAction {
    public final AppOpenCallback callback;

    public ShowAdAction(AppOpenCallback callback) {
        this.callback = callback;
    }

    @Override
    public void execute() {
        callback.manager.showAd();
    }
}
