/*
 * Main screen that shows three pager pages with icon-only tabs inside a side drawer that onCreate
 * assembles by hand. onCreate moves the single child of the activity's content view into a
 * MenuHost together with the drawer menu and a MenuView, and keeps that host in slidingRootNav for
 * opening and closing the drawer. Tab selection and drawer items both drive the ViewPager, and tab
 * views are swapped between pressed and unpressed icons from two parallel arrays. Several
 * navigation actions go through startActivityWithAd, which bumps a static AdManager counter first.
 * A switch stores the night-mode choice in AppHelper preferences, and back press asks for
 * confirmation in a dialog.
 */
package videocall.latinas.videocall;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import c.z.AppHelper;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.latinasvideocall.R;

import h.a.q.ads.AdManager;
import ui.effect.ElevationEffect;
import ui.effect.EffectGroup;
import ui.effect.ScaleEffect;
import ui.listener.MenuItemListener;
import ui.listener.MenuListener;
import ui.menu.FabMenu;
import ui.menu.MenuHost;
import ui.view.MenuView;
import app.screens.CategoryFragment;
import app.screens.DownloadFragment;
import app.screens.WallpaperFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Assigned only at the end of the drawer construction in onCreate, so onDrawerClick and
     * MenuClickListener depend on onCreate having finished.
     */
    public MenuHost slidingRootNav;
    public ImageView topImage, bottomImage, drawerIcon,
            homeIcon, categoryIcon, downloadIcon, darkIcon
            , shareIcon, rateIcon, privacyIcon, moreIcon;

    public SwitchCompat modeSwitch;

    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Indexed by tab position, parallel to unpressedIcons and to the fragment order set in
     * onCreate. Both arrays need one entry per page.
     */
    public int[] pressedIcons = {
            R.drawable.home_press,
            R.drawable.categories_press,
            R.drawable.download_press
    };
    public int[] unpressedIcons = {
            R.drawable.home_unpress,
            R.drawable.categories_unpress,
            R.drawable.download_unpress
    };

    /**
     * Holds two parallel lists that the caller fills at the same index, and each getter indexes
     * them directly. A fragment added without a matching title makes getPageTitle throw
     * IndexOutOfBoundsException for that position.
     */
    public static class MainPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> pageTitles = new ArrayList<>();

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles.get(position);
        }
    }

    /**
     * Inflates with a null parent, hence the lint suppression, so the layout's root layout params
     * are not applied. The index must be a valid tab position (0 to 2) because it indexes
     * unpressedIcons.
     */
    public View createTabView(int i) {
        @SuppressLint("InflateParams") View tabView = LayoutInflater.from(MainActivity.this).inflate(R.layout.custom_tab, null);
        ImageView tabIcon = tabView.findViewById(R.id.tab);
        tabIcon.setImageResource(unpressedIcons[i]);
        return tabView;
    }

    /**
     * Bound to the drawer icon as a method reference and passes the fixed arguments straight to
     * slidingRootNav.
     */
    public void onDrawerClick(View view) {
        slidingRootNav.changeMenuVisibility(true, 1.0F);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Wrap the current content view in the sliding drawer layout
        FabMenu navBuilder = new FabMenu(this);
        // The drawer starts closed, and the content underneath does not take clicks while the menu
        // is open.
        navBuilder.startOpened = false;
        navBuilder.contentClickableWhenMenuOpened = false;
        navBuilder.savedState = savedInstanceState;
        navBuilder.menuLayout = R.layout.menu_left_drawer;
        if (navBuilder.contentView == null) {
            navBuilder.contentView = navBuilder.activity.findViewById(android.R.id.content);
        }
        // The content view must hold exactly one child, the root set by setContentView just above.
        // Calling this block before setContentView would find zero children and throw.
        if (navBuilder.contentView.getChildCount() != 1) {
            throw new IllegalStateException(navBuilder.activity.getString(R.string.srn_ex_bad_content_view));
        }
        // The old root is detached first because a view can have only one parent, so
        // removeAllViews must run before addView(oldRoot) below.
        ViewGroup contentView = navBuilder.contentView;
        View oldRoot = contentView.getChildAt(0);
        contentView.removeAllViews();
        MenuHost navLayout = new MenuHost(navBuilder.activity);
        navLayout.setId(R.id.srn_root_layout);
        // With no configured effects, the default transformation scales the content to 0.65 and
        // adds an elevation of 8 converted by toPixels.
        navLayout.setRootTransformation(navBuilder.effects.isEmpty()
                ? new EffectGroup(Arrays.asList(new ScaleEffect(0.65F), new ElevationEffect(navBuilder.toPixels(8))))
                : new EffectGroup(navBuilder.effects));
        navLayout.setMaxDragDistance(navBuilder.dragDistance);
        navLayout.setGravity(navBuilder.gravity);
        navLayout.setRootView(oldRoot);
        navLayout.setContentClickableWhenMenuOpened(navBuilder.contentClickableWhenMenuOpened);
        // Listeners registered on the builder are copied onto the host so it can notify them.
        for (MenuListener listener : navBuilder.listeners) {
            navLayout.listeners.add(listener);
        }
        for (MenuItemListener listener : navBuilder.itemListeners) {
            navLayout.itemListeners.add(listener);
        }
        if (navBuilder.menuView == null) {
            if (navBuilder.menuLayout == 0) {
                throw new IllegalStateException(navBuilder.activity.getString(R.string.srn_ex_no_menu_view));
            }
            // The menu is inflated with navLayout only for layout params and attachToRoot false,
            // because it is added explicitly below.
            navBuilder.menuView = LayoutInflater.from(navBuilder.activity).inflate(navBuilder.menuLayout, navLayout, false);
        }
        View menuView = navBuilder.menuView;
        MenuView menuClickView = new MenuView(navBuilder.activity);
        menuClickView.setMenuHost(navLayout);
        // Child order sets drawing order. Later children draw on top, so the original content
        // covers the menu and the click-catching MenuView sits between them.
        navLayout.addView(menuView);
        navLayout.addView(menuClickView);
        navLayout.addView(oldRoot);
        contentView.addView(navLayout);
        // Opens the menu only on a fresh start with startOpened set. Here startOpened is false, so
        // this branch does not run.
        if (navBuilder.savedState == null && navBuilder.startOpened) {
            navLayout.changeMenuVisibility(false, 1.0F);
        }
        navLayout.setMenuLocked(false);
        slidingRootNav = navLayout;

        // The drawer images are found through the activity because the menu layout now sits inside
        // the content view.
        topImage = findViewById(R.id.dTop);
        Glide.with(this).load(R.drawable.dtop).into(topImage);

        bottomImage = findViewById(R.id.dBtm);
        Glide.with(this).load(R.drawable.dbtm).into(bottomImage);

        viewPager = findViewById(R.id.pagerdiet);

        // Pages are added in the same order as pressedIcons, unpressedIcons and the drawer's pager
        // positions: 0 home, 1 categories, 2 downloads.
        MainPagerAdapter pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        WallpaperFragment wallpaperFragment = new WallpaperFragment();
        pagerAdapter.fragments.add(wallpaperFragment);
        pagerAdapter.pageTitles.add("Home");
        CategoryFragment categoryFragment = new CategoryFragment();
        pagerAdapter.fragments.add(categoryFragment);
        pagerAdapter.pageTitles.add("Categories");
        DownloadFragment downloadFragment = new DownloadFragment();
        pagerAdapter.fragments.add(downloadFragment);
        pagerAdapter.pageTitles.add("Download");
        viewPager.setAdapter(pagerAdapter);

        tabLayout = findViewById(R.id.tab_layoutdiet);
        // Creates one tab per adapter page. The loop below then replaces each tab's content with
        // the custom icon view.
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            @SuppressLint("InflateParams") View tabView = createTabView(i);
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(tabView);

        }

        // The tab listener is registered further down, so the initial selection of tab 0 fires no
        // onTabSelected. Its pressed icon is therefore set by hand here.
        @SuppressLint("InflateParams") View customView = LayoutInflater.from(MainActivity.this).inflate(R.layout.custom_tab, null);
        ImageView tabIcon = customView.findViewById(R.id.tab);
        tabIcon.setImageResource(pressedIcons[0]);
        TabLayout.Tab firstTab = tabLayout.getTabAt(0);
        firstTab.setCustomView(null);
        firstTab.setCustomView(customView);

        drawerIcon = findViewById(R.id.drawerIV);
        drawerIcon.setOnClickListener(this::onDrawerClick);

        // onTabSelected switches the pager, swaps in a pressed, animated icon and reloads downloads
        // on position 2. onTabUnselected restores the unpressed icon for the tab it is given.
        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @SuppressLint("NonConstantResourceId")
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selection can also come from the pager, for example from a drawer item calling
                // setCurrentItem, because setupWithViewPager links the two.
                viewPager.setCurrentItem(tab.getPosition());
                TabLayout.Tab tabView = tabLayout.getTabAt(tab.getPosition());
                tabView.setCustomView(null);
                {
                    // Ten keyframes over 1000 ms give nine intervals of about 111 ms each. The
                    // icon dips to 0.9 scale, holds 1.1 while rotating between -3 and 3 degrees,
                    // and ends at scale 1 and rotation 0. The interpolator set on the AnimatorSet
                    // applies to each child animation.
                    int clickedIndex = tab.getPosition();
                    @SuppressLint("InflateParams") View customView = LayoutInflater.from(MainActivity.this).inflate(R.layout.custom_tab, null);
                    ImageView tabIcon = customView.findViewById(R.id.tab);
                    tabIcon.setImageResource(pressedIcons[clickedIndex]);
                    AnimatorSet animatorSetXY = new AnimatorSet();
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(tabIcon, "scaleX", 1f, 0.9f, 0.9f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1f);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(tabIcon, "scaleY", 1f, 0.9f, 0.9f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1f);
                    ObjectAnimator rotate = ObjectAnimator.ofFloat(tabIcon, "rotation", 0, -3f, -3f, 3f, -3f, 3f, -3f, 3f, -3f, 0);
                    animatorSetXY.playTogether(scaleX, scaleY, rotate);
                    animatorSetXY.setDuration(1000);
                    animatorSetXY.setInterpolator(new AccelerateDecelerateInterpolator());
                    animatorSetXY.start();
                    // The animation already started on tabIcon before the view is attached, and it
                    // keeps running because it animates that object's properties.
                    tabView.setCustomView(customView);
                }
                // FragmentPagerAdapter tags its fragments as "android:switcher:<pager
                // id>:<position>", so this lookup finds the download page only once the pager has
                // added it.
                if (tab.getPosition() == 2) {
                    DownloadFragment downloadFragment = (DownloadFragment)
                            getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + tab.getPosition());
                    // DownloadLoadTask is an inner class, so it is created bound to this specific
                    // fragment instance.
                    downloadFragment.new DownloadLoadTask().execute();
                }

                // Runs on every selection, with no intent and request code 0.
                startActivityWithAd(null, 0);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Rebuilds the tab's view with its unpressed icon so only the selected tab shows a
                // pressed one.
                TabLayout.Tab tabView = tabLayout.getTabAt(tab.getPosition());
                tabView.setCustomView(null);
                @SuppressLint("InflateParams") View inactiveTabView = createTabView(tab.getPosition());
                tabView.setCustomView(inactiveTabView);
            }
        };
        // Register the listener only once
        tabLayout.addOnTabSelectedListener(tabListener);

        homeIcon = findViewById(R.id.d_home);
        categoryIcon = findViewById(R.id.d_category);
        downloadIcon = findViewById(R.id.d_download);
        darkIcon = findViewById(R.id.d_dark);
        shareIcon = findViewById(R.id.d_share);
        rateIcon = findViewById(R.id.d_rate);
        privacyIcon = findViewById(R.id.d_privacy);
        moreIcon = findViewById(R.id.d_more);

        homeIcon.setOnClickListener(new MenuClickListener());
        categoryIcon.setOnClickListener(new MenuClickListener());
        downloadIcon.setOnClickListener(new MenuClickListener());
        darkIcon.setOnClickListener(new MenuClickListener());
        shareIcon.setOnClickListener(new MenuClickListener());
        rateIcon.setOnClickListener(new MenuClickListener());
        privacyIcon.setOnClickListener(new MenuClickListener());
        moreIcon.setOnClickListener(new MenuClickListener());

        modeSwitch = findViewById(R.id.modeSwitch);

        SharedPreferences prefs = AppHelper.preferences(this);
        String NIGHT_MODE = "night_mode";
        // With no stored value this reads AppCompatDelegate.MODE_NIGHT_NO, so the
        // switch starts unchecked.
        if (prefs.getInt(NIGHT_MODE, AppCompatDelegate.MODE_NIGHT_NO) == AppCompatDelegate.MODE_NIGHT_YES) {

            modeSwitch.setChecked(true);
        } else {
            modeSwitch.setChecked(false);
        }

        // The stored value is applied to the switch above, before this listener is attached, so
        // restoring the state neither changes the mode nor writes preferences. setDefaultNightMode
        // applies to the whole app, and the choice is saved so the next launch restores the
        // switch.
        modeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                AppHelper.putInt(MainActivity.this, NIGHT_MODE, AppCompatDelegate.MODE_NIGHT_YES);

            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                AppHelper.putInt(MainActivity.this, NIGHT_MODE, AppCompatDelegate.MODE_NIGHT_NO);

            }
        });

    }

    /**
     * Resets only the three navigation icons, since the other drawer items have no pressed state.
     * Each navigation case then sets its own pressed icon.
     */
    public void resetDrawerIcons() {
        homeIcon.setImageResource(R.drawable.d_home);
        categoryIcon.setImageResource(R.drawable.d_categories);
        downloadIcon.setImageResource(R.drawable.d_download);

    }

    /**
     * adCounter is static, so every caller across the app shares one count. The counter is
     * incremented before the intent and request code are passed to AdManager.
     */
    public void startActivityWithAd(Intent i, int requestCode) {
        AdManager.adCounter++;
        AdManager.showInterstitialThenStart(this, i, requestCode);
    }

    /**
     * One listener type is shared by all drawer icons, with a new instance per icon, and
     * dispatches on the view id. Each case closes the drawer.
     */
    public class MenuClickListener implements View.OnClickListener {
        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.d_home:
                    resetDrawerIcons();
                    homeIcon.setImageResource(R.drawable.d_home_press);
                    // Changing the pager page also selects the matching tab, so the tab listener
                    // swaps the tab icons too.
                    viewPager.setCurrentItem(0);
                    slidingRootNav.closeMenu();
                    startActivityWithAd(null, 0);
                    break;
                case R.id.d_category:
                    resetDrawerIcons();
                    categoryIcon.setImageResource(R.drawable.d_categories_press);
                    viewPager.setCurrentItem(1);
                    slidingRootNav.closeMenu();
                    startActivityWithAd(null, 0);
                    break;
                case R.id.d_download:
                    resetDrawerIcons();
                    downloadIcon.setImageResource(R.drawable.d_download_press);
                    viewPager.setCurrentItem(2);
                    slidingRootNav.closeMenu();
                    startActivityWithAd(null, 0);
                    break;
                // Only closes the drawer. Night mode is toggled through modeSwitch.
                case R.id.d_dark:
                    slidingRootNav.closeMenu();
                    break;
                case R.id.d_share:
                    slidingRootNav.closeMenu();
                    // Sends a plain-text store link built from this app's package name, started
                    // directly without a chooser and without the ad path.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT,
                            "Download this awesome app\n https://play.google.com/store/apps/details?id=" + getPackageName() + " \n");
                    startActivity(shareIntent);
                    break;
                case R.id.d_rate:
                    slidingRootNav.closeMenu();
                    // Tries the market scheme first. If no app handles it,
                    // ActivityNotFoundException falls through to the web URL of the same listing.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                    break;
                case R.id.d_privacy:
                    slidingRootNav.closeMenu();
                    // The privacy screen is the only drawer item that passes a real intent through
                    // the ad path.
                    startActivityWithAd(new Intent(MainActivity.this, PrivacyActivity.class), 0);
                    break;
                case R.id.d_more:
                    slidingRootNav.closeMenu();
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/")));
                    break;
            }
        }

    }

    /**
     * Replaces the default back behaviour with a confirmation dialog. The default behaviour runs
     * only from the Yes button, after the dialog is dismissed.
     */
    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.exit_popup_lay);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        LinearLayout lin = dialog.findViewById(R.id.alertLay);

        TextView btnNo = dialog.findViewById(R.id.noBtn);
        TextView btnYes = dialog.findViewById(R.id.yesBtn);
        btnNo.setOnClickListener(v -> dialog.dismiss());
        btnYes.setOnClickListener(v -> {
            dialog.dismiss();
            MainActivity.super.onBackPressed();
        });
        dialog.show();

        // The pop-in animation starts after show() so it runs on the dialog's laid-out content,
        // over 400 ms.
        AnimatorSet animSet = AppHelper.popIn(lin);
        animSet.setDuration(400);
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animSet.start();
    }

    @Override
    public void onDestroy() {
        // Ads are released before the activity's own teardown in super.onDestroy.
        AdManager.destroyAds();
        super.onDestroy();
    }

}
