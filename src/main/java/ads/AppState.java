/*
 * One shared static instance carries a single flag, adsEnabled, which starts true.
 */
package ads;

public class AppState {
    public static AppState instance = new AppState();
    public boolean adsEnabled = true;
}
