package com.mivorio.dev703525.app756204;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Loads the packaged photos through Glide and keeps the ones already loaded.
 */
public class DisplayHelper {

    private static DisplayHelper instance;

    private final Context context;
    /**
     * Without an overridden sizeOf, LruCache counts entries, so at most 32 drawables are kept and
     * the least recently used is dropped.
     */
    private final LruCache<String, BitmapDrawable> drawables = new LruCache<>(32);

    private DisplayHelper(Context context) {
        // Keeping only the application context lets the singleton outlive any activity without
        // holding one.
        this.context = context.getApplicationContext();
    }

    public static synchronized DisplayHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DisplayHelper(context);
        }
        return instance;
    }

    /**
     * Returns the drawable for the asset when it is already loaded; otherwise returns null and
     * hands the drawable to the request once Glide has loaded it.
     */
    public BitmapDrawable loadDrawable(final String assetPath, final ThumbnailRequest request) {
        BitmapDrawable drawable = drawables.get(assetPath);
        if (drawable == null) {
            Glide.with(context).load("file:///android_asset/" + assetPath).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                    BitmapDrawable loaded = new BitmapDrawable(context.getResources(), bitmap);
                    drawables.put(assetPath, loaded);
                    request.onLoaded(loaded);
                }
            });
        }
        return drawable;
    }
}
