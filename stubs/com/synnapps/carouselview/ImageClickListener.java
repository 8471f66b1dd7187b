// Stand-in for com.synnapps:carouselview (not served here): told which carousel page was clicked.
package com.synnapps.carouselview;

public interface ImageClickListener {
    void onClick(int position);
}
