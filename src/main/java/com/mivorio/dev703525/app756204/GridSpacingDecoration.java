/*
 * Gives every item the same bottom offset of 2dp, rounded to whole pixels, and no side offsets.
 */
package com.mivorio.dev703525.app756204;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the grid's rows. The cells keep their square size, which fills the width exactly, so
 * no space is taken from it.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public GridSpacingDecoration(Context context) {
        // Example: density 1.5 gives 3 px; density 2.625 gives 5.25, rounded to 5.
        spacing = Math.round(2 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, spacing);
    }
}
