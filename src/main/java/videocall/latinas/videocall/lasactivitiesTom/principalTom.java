/*
 * Runs the home screen: it loads a native ad, sets up the toolbar and navigation drawer, and fills
 * a two-column grid from AppData.celebList. It also starts an in-app review request in the
 * background, and each time onCreate runs it shows a consent dialog whose answer is saved under
 * the pref_ad_free key. A Yes answer then calls loadAdsIfAllowed, which reads that key back from
 * the PrefSexyGirl preferences. Pressing back never leaves directly: it offers Rate, which goes
 * through showDialog to the review flow or the store page, or Later, which calls finish(). The
 * camera permission is requested with code 100, and a denial is answered in
 * onRequestPermissionsResult.
 */
package videocall.latinas.videocall.lasactivitiesTom;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.latinasvideocall.R;

import ads.AdsActivity;
import ads.AppData;

import app.media.PrefStore;
import h.a.q.base.Marker;
import app.wallpaper.celebs.CelebAdapter;
import h.a.q.model.ItemData;

import java.util.ArrayList;

import videocall.latinas.TemplateView;

public class principalTom extends AppCompatActivity implements Marker, NavigationView.OnNavigationItemSelectedListener {
    public int clickCount=0;
    public AdsActivity adManager;
    public PrefStore adPreferences;
    public NavigationView navigationView;
    public DrawerLayout drawerLayout;
    public RecyclerView recyclerView;
    public ReviewInfo reviewInfo;
    public ReviewManager reviewManager;

    public String[] permissions = {Manifest.permission.CAMERA};

    /**
     * The ad manager is built in the constructor, so it already exists when onCreate calls
     * loadNativeAd on it.
     */
    public principalTom(){
        this.adManager = new AdsActivity(this);
    }

    /**
     * Forwards to requestCameraPermission, so the answer comes back to onRequestPermissionsResult
     * with request code 100.
     */
    public void onPermissionRationaleConfirmed(String[] permissionStr, DialogInterface dialog, int which) {
        requestCameraPermission(permissionStr);
    }

    /**
     * A missing "pref_ad_free" key reads as false, so interstitials load unless the user has chosen ad-free.
     */
    public final void loadAdsIfAllowed(){
        SharedPreferences sharedPreferencesPref = getSharedPreferences("PrefSexyGirl",MODE_PRIVATE);
        boolean isAdFreePref = sharedPreferencesPref.getBoolean("pref_ad_free", false);
        if(isAdFreePref){

        }else{
            this.adManager.loadInterstitial();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Tries the store app's market URI first, and on ActivityNotFoundException falls back to
        // the same details page as a web URL.
        if (id == R.id.nav_rate) {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store page off this app's back stack, and NEW_DOCUMENT with
            // MULTIPLE_TASK opens it in a task of its own.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        }
        // This is a separate if, but the item ids are distinct, so at most one of the rate, share
        // or privacy branches runs for a given item.
        if (id == R.id.nav_share) {
            // Joins the app name and the fixed store link with one space, for example "<app name>
            // <link>".
            String text = String.format("%s %s", getString(R.string.app_name), "https://play.google.com/store/apps/details?id=com.latinasvideocall");
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.lbl_share_app));
            sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.lbl_share_app)));
        } else if (id == R.id.nav_privacy_policy) {
            // The privacy policy address is kept in a string resource and opened in whatever app
            // handles ACTION_VIEW for it.
            String url = getString(R.string.lbl_setting_privacy_policy);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        }
        // The drawer closes for every selected item, including ids that no branch above handles.
        drawerLayout.closeDrawer(GravityCompat.START);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back press never calls super, so the activity only ends through the Later button. A
        // cancel or a tap outside just dismisses the dialog.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setCancelable(true);
        alertDialog.setTitle("Rate Us");
        alertDialog.setMessage(R.string.txt_alrt);
        alertDialog.setPositiveButton(R.string.txt_rate, (dialog, which) -> showDialog());
        alertDialog.setNegativeButton(R.string.txt_later, (dialog, which) -> finish());
        final AlertDialog alert = alertDialog.create();
        alert.show();

    }

    private void showDialog() {
         // reviewInfo stays null until requestReviewFlow in onCreate succeeds, so an early or
         // failed request sends the user to openPlayStore instead.
         if (reviewInfo != null) {
            Task<Void> task = reviewManager.launchReviewFlow(this, reviewInfo);

            // Both listeners only log, and nothing else in this class reacts to how the review
            // flow ended.
            task.addOnCompleteListener(test -> {
                Log.e("TAG", "showDialog: " + test.getResult());
            });
            task.addOnFailureListener(error -> {
                Log.e("TAG", "error: " + error.getMessage());
            });
        } else {
             openPlayStore();

         }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_home_avtivity);
        // The native ad is requested before the toolbar and drawer exist, using three views from
        // the same layout.
        LinearLayout nativeAdView = findViewById(R.id.nativeadview);
        TemplateView adMobNativeView = findViewById(R.id.admob_native);
        LinearLayout adMobNativeHolder = findViewById(R.id.adlayout);
        this.adManager.loadNativeAd(adMobNativeView, nativeAdView, adMobNativeHolder);
        Toolbar toolbar = findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        this.adPreferences = new PrefStore(this);
         drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(toggle);
        toggle.syncState();
        Context applicationContext = this.getApplicationContext();
        // Falls back to the activity itself if getApplicationContext returns null, and the review
        // manager is created from this context.
        Context context = applicationContext == null ? this : applicationContext;
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        this.recyclerView = this.findViewById(R.id.recyclerViewCelebrity);
        // A failure here, such as a ClassCastException when AppData.celebList is not an ArrayList,
        // is printed and leaves the grid without an adapter.
        try{
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            CelebAdapter celebAdapter=new CelebAdapter((ArrayList<ItemData>) AppData.celebList,this,this);
            recyclerView.setAdapter(celebAdapter);
        }catch (Exception e){
            e.printStackTrace();
        }

        reviewManager = ReviewManagerFactory.create(context);
        // Without an official Play Store app the request fails (ReviewException -1).
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
            // This is the only place reviewInfo is written, and only when the task succeeded. Until
            // then showDialog falls back to openPlayStore.
            request.addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    reviewInfo = task.getResult();
                }
            });

        // Shown on each call to onCreate, so the question repeats whenever the activity is created
        // again. Cancelling it saves nothing.
        AlertDialog.Builder consentBuilder = new AlertDialog.Builder( this);
        consentBuilder.setCancelable(true);
        consentBuilder.setTitle("Do you want to use your cookies to display custom ads?");
        consentBuilder.setMessage("The App only ask for the necessary permissions to show ads." );
        consentBuilder.setPositiveButton("Yes, see custom ads", (dialog, which) -> {
            // saveBoolean takes the value before the key. Saving false marks ads as allowed, so
            // the loadAdsIfAllowed call on the next line loads an interstitial.
            adPreferences.saveBoolean(false, "pref_ad_free");
            loadAdsIfAllowed();
            checkAdFreePreference();
        });
        // Saving true makes later loadAdsIfAllowed calls skip the interstitial, and no ad is
        // loaded on this path.
        consentBuilder.setNegativeButton("No, i want relevant app ads",  (dialog, which) ->
                adPreferences.saveBoolean(true, "pref_ad_free"));
        final AlertDialog consentDialog = consentBuilder.create();
        consentDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home_avtivity, menu);
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 100 matches requestCameraPermission. The first
        // denial shows one dialog and returns, so super is skipped in that case. An empty
        // grantResults array shows nothing.
        if (requestCode == 100) {
            for (int i : grantResults) {
                if (i == PackageManager.PERMISSION_DENIED) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                    alertDialog.setCancelable(false);
                    alertDialog.setTitle(R.string.permission_required);
                    alertDialog.setMessage(R.string.txt_permission);

                    // Opens the system app-details settings screen for the package named in the
                    // URI, so the user can grant the camera there. NEW_TASK starts it in a task of
                    // its own.
                    alertDialog.setPositiveButton(R.string.txt_setting, (dialog, which) -> {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package",
                                "com.latinasvideocall", null);
                        intent.setData(uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    });
                    // Not now only closes the dialog, and no new request is made.
                    alertDialog.setNegativeButton(R.string.txt_notnow, (dialog, which) -> {

                    });
                    final AlertDialog alert = alertDialog.create();
                    alert.show();
                    return;
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);



    }



    /**
     * Unlike the drawer's rate item, this goes straight to the web URL. A toast is the only result
     * when no activity can open it.
     */
    public final void openPlayStore()
    {
        try {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this,"Unable to find PlayStore app", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Code 100 is the value onRequestPermissionsResult checks, so the two must change together.
     */
    public final void requestCameraPermission(String[] permissionStr) {
        requestPermissions(permissionStr, 100);
    }

    public final void checkAdFreePreference(){
        SharedPreferences sharedPreferencesPref = getSharedPreferences("PrefSexyGirl",MODE_PRIVATE);
        boolean isAdFreePref = sharedPreferencesPref.getBoolean("pref_ad_free", false);
        if(isAdFreePref){

        }else{

        }
    }
}
