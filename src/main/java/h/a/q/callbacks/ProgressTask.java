/*
 * Moves a progress dialog forward by one unit at a random interval, 100 times, posting each step
 * and its status message to the UI thread. When the loop ends, it dismisses the dialog and posts
 * an alert built on the shared activity. run sleeps, so it must be run on a background thread. The
 * alert calls showInterstitialAd as soon as it appears and again when Ok is pressed.
 */
package h.a.q.callbacks;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;

import videocall.latinas.videocall.lasactivitiesTom.superflujoTom;

public class ProgressTask implements Runnable {

    public final ProgressDialog progressDialog;
    public final superflujoTom activity;

    public ProgressTask(superflujoTom activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        // There are 100 steps of 1 unit each; if each delay stays within the bounds 200 and 1899
        // ms, the whole run takes roughly 20 to 190 seconds.
        for (int i = 0; i < 100; i++) {
            try {
                Thread.sleep(superflujoTom.randomInRange(activity, 200, 1899));
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        progressDialog.incrementProgressBy(1);
                        // Ranges are tested in order with strict bounds. A value of 23 matches the
                        // first range before the overlapping second one. The values 36, 51, 63,
                        // 72, 77, 84, 93 and 95, and any value at or below 12 or from 99 up, match
                        // no branch and keep the previous message.
                        if (progressDialog.getProgress() > 12 && progressDialog.getProgress() < 24) {
                            progressDialog.setMessage("Searching...");
                        } else if (progressDialog.getProgress() > 22 && progressDialog.getProgress() < 36) {
                            progressDialog.setMessage("Connecting...");
                        } else if (progressDialog.getProgress() > 36 && progressDialog.getProgress() < 51) {
                            progressDialog.setMessage("Finding...");
                        } else if (progressDialog.getProgress() > 51 && progressDialog.getProgress() < 63) {
                            progressDialog.setMessage("Working...");
                        } else if (progressDialog.getProgress() > 63 && progressDialog.getProgress() < 72) {
                            progressDialog.setMessage("Wait...");
                        } else if (progressDialog.getProgress() > 72 && progressDialog.getProgress() < 77) {
                            progressDialog.setMessage("Working...");
                        } else if (progressDialog.getProgress() > 77 && progressDialog.getProgress() < 84) {
                            progressDialog.setMessage("Working...");
                        } else if (progressDialog.getProgress() > 84 && progressDialog.getProgress() < 93) {
                            progressDialog.setMessage("Completing...");
                        } else if (progressDialog.getProgress() > 93 && progressDialog.getProgress() < 95) {
                            progressDialog.setMessage("One More thing...");
                        } else if (progressDialog.getProgress() > 95 && progressDialog.getProgress() < 99) {
                            progressDialog.setMessage("Process Check...");
                        }
                    }
                });
            } catch (InterruptedException e) {
                e.printStackTrace();
                // An interrupt stops the steps early but still falls through to the dismissal and
                // the final dialog; a closed screen gets neither.
                break;
            }
        }
        // Returning here skips both the dismissal and the alert, because a finishing or destroyed
        // screen cannot host dialogs.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        progressDialog.dismiss();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again because the activity can finish between posting this block and
                // running it.
                if (activity.isFinishing() || activity.isDestroyed()) return;
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                dialogBuilder.setTitle("guay");
                dialogBuilder.setMessage("love");
                dialogBuilder.setCancelable(false);
                dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        activity.showInterstitialAd(activity);
                    }
                });

                dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {/*pass*/}
                });

                // Stored on the activity so that the delayed runnable reaches the same dialog
                // through this field.
                activity.dialog = dialogBuilder.create();

                // A Handler created without a Looper binds to the current thread's looper, which
                // is the UI thread inside runOnUiThread, so the enable call runs there.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        activity.dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(true);
                    }
                }, 8070);
                activity.dialog.show();
                // getButton only returns the button after show, so Cancel is disabled here and
                // re-enabled by the handler 8070 ms later.
                activity.dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(false);
                activity.showInterstitialAd(activity);
            }
        });
    }
}
