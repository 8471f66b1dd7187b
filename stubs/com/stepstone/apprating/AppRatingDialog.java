// Stand-in for com.stepstone.apprating (android-material-app-rating, not served here): a star rating dialog built in code.
package com.stepstone.apprating;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.stepstone.apprating.listener.RatingDialogListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows title, description, a 5-star bar, the note for the chosen rating, a comment field and
 * the positive and negative buttons. The host activity, if it implements RatingDialogListener,
 * receives the button clicks.
 */
public class AppRatingDialog {
    private static final int NUMBER_OF_STARS = 5;

    private final FragmentActivity activity;
    private final Builder data;

    private AppRatingDialog(FragmentActivity activity, Builder data) {
        this.activity = activity;
        this.data = data;
    }

    /**
     * Shows a plain AlertDialog, unlike the library, which shows a DialogFragment, so this dialog
     * is not restored when the activity is recreated.
     */
    public void show() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = Math.round(20 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad / 2, pad, 0);

        TextView description = new TextView(activity);
        description.setText(data.description);
        layout.addView(description);

        RatingBar ratingBar = new RatingBar(activity);
        ratingBar.setNumStars(NUMBER_OF_STARS);
        ratingBar.setStepSize(1f);
        ratingBar.setRating(data.defaultRating);
        layout.addView(ratingBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView note = new TextView(activity);
        note.setText(noteFor(data.defaultRating));
        layout.addView(note);
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> note.setText(noteFor((int) rating)));

        EditText comment = new EditText(activity);
        comment.setHint(data.hint);
        layout.addView(comment);

        RatingDialogListener listener =
                activity instanceof RatingDialogListener ? (RatingDialogListener) activity : null;
        // No neutral button is ever added, unlike the library, whose builder can set neutral
        // button text.
        new AlertDialog.Builder(activity)
                .setTitle(data.title)
                .setView(layout)
                .setPositiveButton(data.positiveButtonText, (dialog, which) -> {
                    if (listener != null) {
                        listener.onPositiveButtonClicked((int) ratingBar.getRating(), comment.getText().toString());
                    }
                })
                .setNegativeButton(data.negativeButtonText, (dialog, which) -> {
                    if (listener != null) listener.onNegativeButtonClicked();
                })
                .show();
    }

    private String noteFor(int rating) {
        List<String> notes = data.noteDescriptions;
        return notes != null && rating >= 1 && rating <= notes.size() ? notes.get(rating - 1) : "";
    }

    private static void check(boolean condition, String message) {
        if (!condition) throw new IllegalArgumentException(message);
    }

    /**
     * Only these String setters exist here, unlike the library's Builder, which also takes string
     * resource ids and sets neutral button text.
     */
    public static class Builder {
        private String positiveButtonText;
        private String negativeButtonText;
        private List<String> noteDescriptions;
        private int defaultRating;
        private String title;
        private String description;
        private String hint;

        public Builder setPositiveButtonText(String text) {
            check(!TextUtils.isEmpty(text), "text cannot be empty");
            positiveButtonText = text;
            return this;
        }

        public Builder setNegativeButtonText(String text) {
            check(!TextUtils.isEmpty(text), "text cannot be empty");
            negativeButtonText = text;
            return this;
        }

        /** One note per star, shown for the chosen rating; at most 6 entries. */
        public Builder setNoteDescriptions(List<String> noteDescriptions) {
            check(noteDescriptions != null, "list cannot be null");
            check(!noteDescriptions.isEmpty(), "list cannot be empty");
            check(noteDescriptions.size() <= 6, "size of the list can be maximally 6");
            this.noteDescriptions = new ArrayList<>(noteDescriptions);
            return this;
        }

        public Builder setDefaultRating(int defaultRating) {
            check(defaultRating >= 0 && defaultRating <= NUMBER_OF_STARS,
                    "default rating value should be between 0 and " + NUMBER_OF_STARS);
            this.defaultRating = defaultRating;
            return this;
        }

        public Builder setTitle(String title) {
            check(!TextUtils.isEmpty(title), "title cannot be empty");
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            check(!TextUtils.isEmpty(description), "description cannot be empty");
            this.description = description;
            return this;
        }

        public Builder setHint(String hint) {
            check(!TextUtils.isEmpty(hint), "hint cannot be empty");
            this.hint = hint;
            return this;
        }

        public AppRatingDialog create(FragmentActivity activity) {
            check(activity != null, "FragmentActivity cannot be null");
            return new AppRatingDialog(activity, this);
        }
    }
}
