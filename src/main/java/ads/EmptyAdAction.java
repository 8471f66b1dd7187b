/*
 * An AdAction whose execute does nothing; it only keeps the AdsActivity it was given.
 */
package ads;

public class EmptyAdAction implements AdAction {
    public final AdsActivity activity;

    public EmptyAdAction(AdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        // Do nothing
    }
}
