/*
 * Declares a single no-argument action that ad code can run later.
 */
package ads;

public interface AdAction {
    void execute();
}
