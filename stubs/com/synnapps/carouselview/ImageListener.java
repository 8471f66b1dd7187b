// Stand-in for com.synnapps:carouselview (not served here): fills the ImageView of a carousel page.
package com.synnapps.carouselview;

import android.widget.ImageView;

public interface ImageListener {
    void setImageForPosition(int position, ImageView imageView);
}
