/*
 * Shows a swipeable full-screen preview of the wallpapers passed in the launching intent, with
 * share, download, delete, set-as and back buttons. onCreate reads the "wallpapers" list, the
 * start "position" and the "prefix" extras, builds the pager adapter and sends every button tap to
 * the one clickListener, which switches on the tapped view's id. The prefix picks the mode: when
 * it is empty, entries are local file paths and delete is offered; otherwise each entry is
 * appended to the prefix, parsed as a Uri, loaded with Glide and download is offered. Delete and
 * download set result code 10 for the caller, and ads are started in onCreate and torn down in
 * onDestroy.
 */
package videocall.latinas.videocall;

import android.animation.AnimatorSet;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import c.z.AppHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.MobileAds;
import com.latinasvideocall.R;

import app.wallpaper.DismissClickListener;
import app.wallpaper.adapters.PreviewPagerAdapter;
import h.a.q.ads.AdManager;
import h.a.q.ads.DepthPageTransformer;
import h.a.q.ads.FileUtils;
import h.a.q.ads.StoragePaths;

import java.io.File;
import java.util.ArrayList;

public class PagerPreviewActivity extends AppCompatActivity {

    public ViewPager viewPager;
    public PreviewPagerAdapter adapter;
    /**
     * Entries from the intent; the adapter built here holds this same list, so a removal here is
     * seen by the next adapter built from it.
     */
    public ArrayList<String> wallpapers;
    /**
     * Page to open first; 0 when the intent has no "position" extra.
     */
    public int position;
    /**
     * Must be present in the intent, since onCreate and the share case call equals on it.
     */
    public String prefix;
    public ImageView shareButton, backButton, downloadButton, deleteButton, setAsButton;


    // Every fifth back press shows an interstitial instead of leaving
    @Override
    public void onBackPressed() {
        AdManager.adCounter++;
        // On the press that makes the shared counter equal 5, neither super.onBackPressed nor the
        // slide-down transition runs here; what happens next is left to AdManager.
        if(AdManager.adCounter ==5)  {
            AdManager.showInterstitialThenStart(PagerPreviewActivity.this, null, 0);
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.animate_slide_down_enter, R.anim.animate_slide_down_exit);
        }

    }

    /**
     * Each case rereads viewPager.getCurrentItem, so an action always applies to the page on
     * screen at tap time. Share, download and set-as only request FileUtils.PERMISSIONS with code
     * 1 when any are missing, and nothing in this listener repeats the action afterwards, so the
     * user must tap again.
     */
    public View.OnClickListener clickListener = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.shareIV:

                    if (FileUtils.lacksPermissions(PagerPreviewActivity.this, FileUtils.PERMISSIONS))
                    {
                        ActivityCompat.requestPermissions(PagerPreviewActivity.this, FileUtils.PERMISSIONS, 1);
                    }
                    else {
                        // With an empty prefix the entry is already a file path and is shared as a
                        // file; otherwise the image is fetched as a Bitmap and shared once Glide
                        // delivers it.
                        if (prefix.equals("")) {
                            StoragePaths.shareFile(prefix + wallpapers.get(viewPager.getCurrentItem()), PagerPreviewActivity.this);
                        }
                        else{
                            Glide.with(PagerPreviewActivity.this)
                                    .asBitmap()
                                    .load(Uri.parse(prefix + wallpapers.get(viewPager.getCurrentItem())))
                                    .into(new CustomTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                            StoragePaths.shareBitmap(PagerPreviewActivity.this, bitmap);
                                        }
                                        @Override
                                        public void onLoadCleared(Drawable placeholder) {
                                        }
                                    });
                        }
                    }
                    break;
                case R.id.deleteIV:
                    // With no pages left the dialog is skipped and the activity simply closes.
                    if (wallpapers.size() > 0) {
                        final Dialog deleteDialog = new Dialog(PagerPreviewActivity.this);
                        deleteDialog.setContentView(R.layout.delete_popup_lay);
                        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        final LinearLayout alertLayout=deleteDialog.findViewById(R.id.alertLay);
                        TextView noButton = deleteDialog.findViewById(R.id.noBtn);
                        final TextView yesButton = deleteDialog.findViewById(R.id.yesBtn);
                        noButton.setOnClickListener(new DismissClickListener(deleteDialog));
                        yesButton.setOnClickListener(v -> {

                            deleteDialog.dismiss();
                            // The entry is used as a path without the prefix; the delete button is
                            // only visible when the prefix is empty.
                            File file = new File(wallpapers.get(viewPager.getCurrentItem()));
                            // If the file is already gone, the list, the adapter and the result
                            // are all left unchanged.
                            if (file.exists()) {
                                file.delete();
                                int position;
                                // The index is taken before the removal so the pager stays on the
                                // same slot, which then holds the following entry: deleting index
                                // 2 of 5 leaves 4 entries and shows the former index 3 at index 2.
                                position = (wallpapers.size() > 0) && (viewPager.getCurrentItem() < wallpapers.size()) ? viewPager.getCurrentItem() : 0;
                                wallpapers.remove(viewPager.getCurrentItem());
                                // A new adapter is set instead of notifying the old one, so every
                                // page is rebuilt from the shortened list.
                                adapter = new PreviewPagerAdapter(PagerPreviewActivity.this, wallpapers, prefix);
                                viewPager.setAdapter(adapter);
                                Intent homeIntent = new Intent();
                                // Result code 10 with an empty intent tells the caller that the
                                // list on disk changed.
                                PagerPreviewActivity.this.setResult(10, homeIntent);
                                if (wallpapers.size() > 0) {
                                    viewPager.setCurrentItem(position);
                                } else {
                                    // Deleting the last wallpaper closes the preview, since there
                                    // is nothing left to show.
                                    finish();
                                }
                            }
                        });
                        deleteDialog.show();
                        // The pop-in runs on the dialog's card after show, so the card is attached
                        // when the 400 ms animation starts.
                        AnimatorSet animatorSet=AppHelper.popIn(alertLayout);
                        animatorSet.setDuration(400L);
                        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                        animatorSet.start();
                    } else {
                        finish();
                    }
                    break;
                case R.id.downloadIV:
                    if (FileUtils.lacksPermissions(PagerPreviewActivity.this, FileUtils.PERMISSIONS))
                    {
                        ActivityCompat.requestPermissions(PagerPreviewActivity.this, FileUtils.PERMISSIONS, 1);
                    } else {
                        // The name is captured now, so the bitmap is saved under the page tapped.
                        String name = wallpapers.get(viewPager.getCurrentItem());
                        Glide.with(PagerPreviewActivity.this)
                                .asBitmap()
                                .load(Uri.parse(prefix + name))
                                .into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                        StoragePaths.saveBitmap(PagerPreviewActivity.this, bitmap, name);
                                    }
                                    @Override
                                    public void onLoadCleared(Drawable placeholder) {
                                    }
                                });
                        // The result is set straight away, before Glide has finished loading or
                        // the bitmap has been saved.
                        Intent homeIntent = new Intent();
                        PagerPreviewActivity.this.setResult(10, homeIntent);
                    }
                    break;

                case R.id.setAsIV:
                    if (FileUtils.lacksPermissions(PagerPreviewActivity.this, FileUtils.PERMISSIONS))
                        ActivityCompat.requestPermissions(PagerPreviewActivity.this, FileUtils.PERMISSIONS, 1);
                    else {
                        // Context, prefix and page name are copied into locals so both dialog
                        // options act on the page that was visible when set-as was tapped.
                        Context context = PagerPreviewActivity.this;
                        String currentPrefix = prefix;
                        String name = wallpapers.get(viewPager.getCurrentItem());
                        View dialogView = LayoutInflater.from(PagerPreviewActivity.this).inflate(R.layout.dialog_options_wall, null);
                        AlertDialog.Builder builder = new AlertDialog.Builder(PagerPreviewActivity.this);
                        builder.setView(dialogView);
                        CardView alertCard = dialogView.findViewById(R.id.alertLay);
                        LinearLayout applyNow = dialogView.findViewById(R.id.applyNow);
                        LinearLayout cropWallpaper = dialogView.findViewById(R.id.cropWallpaper);
                        AlertDialog dialog = builder.create();
                        applyNow.setOnClickListener(v -> FileUtils.applyWallpaper(dialog, currentPrefix, context, name, v));
                        cropWallpaper.setOnClickListener(v -> FileUtils.cropWallpaper(dialog, context, currentPrefix, name, v));
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.show();
                        AnimatorSet animatorSet = AppHelper.popIn(alertCard);
                        animatorSet.setDuration(400L);
                        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                        animatorSet.start();
                    }
                    break;
                case R.id.backIV:
                    // Routing through onBackPressed makes the back button count toward the
                    // interstitial counter as well.
                    onBackPressed();
                    break;

            }

        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager_preview);
        // When the status bar is taller than 24 dp the layout is allowed to extend under it;
        // otherwise the window goes fullscreen and hides the status bar.
        if (FileUtils.statusBarHeight(this) > FileUtils.dpToPx(24.0f)) {
            getWindow().setFlags(LayoutParams.FLAG_LAYOUT_NO_LIMITS, LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        }
        backButton = findViewById(R.id.backIV);
        viewPager = findViewById(R.id.viewPager);
        shareButton = findViewById(R.id.shareIV);
        downloadButton = findViewById(R.id.downloadIV);
        deleteButton = findViewById(R.id.deleteIV);
        setAsButton = findViewById(R.id.setAsIV);

        wallpapers = getIntent().getStringArrayListExtra("wallpapers");
        position = getIntent().getIntExtra("position", 0);
        prefix = getIntent().getStringExtra("prefix");

        adapter = new PreviewPagerAdapter(this, wallpapers, prefix);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
        // true asks ViewPager to draw pages in reverse order, which the depth transformer needs so
        // the incoming page can sit underneath.
        viewPager.setPageTransformer(true, new DepthPageTransformer());

        downloadButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        setAsButton.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);
        // Local files (empty prefix) can be deleted but not downloaded; remote entries can be
        // downloaded but not deleted.
        if (prefix.equals("")) {
            downloadButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            downloadButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);
        }
        // each icon's caption stands beside it in the same column: the column goes with the icon
        ((View) downloadButton.getParent()).setVisibility(downloadButton.getVisibility());
        ((View) deleteButton.getParent()).setVisibility(deleteButton.getVisibility());
        LinearLayout bannerAdView = findViewById(R.id.banner_container);
        // Banner and interstitial loads are started right after initialize is called, without
        // waiting for its callback.
        MobileAds.initialize(this, AdManager::onInitialized);
        AdManager.loadBanner(this, bannerAdView);
        AdManager.loadInterstitial(this);

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves exactly like back, including the ad counter.
        onBackPressed();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {

        // Ads are released before super.onDestroy while the activity is still valid.
        AdManager.destroyAds();
        super.onDestroy();
    }
}
