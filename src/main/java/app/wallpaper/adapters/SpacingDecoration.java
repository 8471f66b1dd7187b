/*
 * Adds equal spacing below and on both sides of every RecyclerView item.
 */
package app.wallpaper.adapters;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class SpacingDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;

    public SpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Top stays zero, so vertical gaps come only from bottoms, and side-by-side items end up
        // twice the spacing apart.
        outRect.bottom = spacing;
        outRect.right = spacing;
        outRect.left = spacing;

        int position = parent.getChildAdapterPosition(view);

        // The cast requires the RecyclerView to use a StaggeredGridLayoutManager.
        int column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
    }
}
