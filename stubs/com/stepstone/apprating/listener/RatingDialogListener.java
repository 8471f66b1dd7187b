// Stand-in for com.stepstone.apprating (android-material-app-rating, not served here): the rating dialog's callbacks.
package com.stepstone.apprating.listener;

public interface RatingDialogListener {
    void onPositiveButtonClicked(int rate, String comment);

    void onNegativeButtonClicked();

    /**
     * This stub's dialog never calls it.
     */
    void onNeutralButtonClicked();
}
