/*
 * Pairs an ImageView with the asset path it was loaded for, for DisplayHelper to call back once
 * Glide delivers.
 */
package com.mivorio.dev703525.app756204;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * A pending load for a view. The view may have been recycled for another photo meanwhile, so the
 * drawable is set only while the view's tag still names this path.
 */
public class ThumbnailRequest {

    private final ImageView view;
    private final String assetPath;

    public ThumbnailRequest(ImageView view, String assetPath) {
        this.view = view;
        this.assetPath = assetPath;
    }

    public void onLoaded(BitmapDrawable drawable) {
        // equals on the path, so a null or different tag leaves the view untouched.
        if (assetPath.equals(view.getTag())) {
            view.setImageDrawable(drawable);
        }
    }
}
