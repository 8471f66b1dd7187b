package h.a.q.ads;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class DepthPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(@NonNull View page, float position) {
        // position is the page's offset from the centred page in page widths: 0 is centred, and -1
        // or 1 is one page away.
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setAlpha(0);
        } else if (position <= 1) { // [-1,1]
            // Modify the default slide transition to shrink the page as well
            page.setScaleX(Math.max(0.65f, 1 - Math.abs(position)));
            // Scale stops at 0.65 and alpha at 0.3. At position 0.5 the page is drawn at scale
            // 0.65 and alpha 0.5.
            page.setScaleY(Math.max(0.65f, 1 - Math.abs(position)));
            page.setAlpha(Math.max(0.3f, 1 - Math.abs(position)));

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setAlpha(0);
        }
    }
}
