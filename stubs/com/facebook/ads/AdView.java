// Stand-in for the Facebook Audience Network SDK (not served here): a banner view; the app only destroys it.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    /**
     * Empty here, while the SDK's destroy frees the banner.
     */
    public void destroy() {
    }
}
