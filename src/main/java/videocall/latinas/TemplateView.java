/*
 * Builds its own three text views in code, stacked vertically, so it needs no layout resource.
 * setStyles and setNativeAd each touch only the views, so they may be called in either order.
 */
package videocall.latinas;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

import ads.TemplateStyles;

/**
 * Shows an AdMob native ad (its headline, body and call to action) in the colours of a
 * TemplateStyles. Layouts hold it as &lt;videocall.latinas.TemplateView android:id="@+id/admob_native"/&gt;;
 * AdsActivity.loadNativeAd gives it the styles and the loaded ad.
 */
public class TemplateView extends FrameLayout {
    /**
     * Public so that callers and the tests can read the text shown.
     */
    public final TextView headlineView;
    public final TextView bodyView;
    public final TextView callToActionView;
    public NativeAd nativeAd;

    /**
     * The only constructor is the two-argument one that layout inflation uses, so the view cannot
     * be built from a Context alone.
     */
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        headlineView = new TextView(context);
        bodyView = new TextView(context);
        callToActionView = new TextView(context);
        content.addView(headlineView);
        content.addView(bodyView);
        content.addView(callToActionView);
        addView(content);
    }

    public void setStyles(TemplateStyles styles) {
        setBackgroundColor(styles.backgroundColor);
        headlineView.setTextColor(styles.textColor);
        bodyView.setTextColor(styles.textColor);
        callToActionView.setTextColor(styles.textColor);
    }

    public void setNativeAd(NativeAd nativeAd) {
        // The ad is held for as long as the view is. A null ad throws at getHeadline. A missing
        // body or call to action comes back null, and setText(null) leaves that line empty.
        this.nativeAd = nativeAd;
        headlineView.setText(nativeAd.getHeadline());
        bodyView.setText(nativeAd.getBody());
        callToActionView.setText(nativeAd.getCallToAction());
    }
}
