/*
 * Builds each page from its arguments bundle, which survives recreation, while the DisplayHelper
 * is passed as a plain field that does not. The photo is tagged with its asset path before the
 * load so a late Glide result lands only on the matching view, and the caption state is written
 * back into the arguments so a rebuilt view starts in the last state.
 */
package com.mivorio.dev703525.app756204;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the viewer: the photo, its title and its caption. A long press on the photo opens
 * the activity's context menu.
 */
public class PhotoViewerFragment extends Fragment {

    private static final String ASSET_PATH = "assetPath";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_SHOWN = "captionsShown";

    private DisplayHelper displayHelper;
    private TextView caption;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionsShown, DisplayHelper displayHelper) {
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_SHOWN, captionsShown);

        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        fragment.displayHelper = displayHelper;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Null unless the fragment came from newInstance, so a fragment made any other way fails
        // on the first getString.
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_page, container, false);

        // A page the pager restores after the activity is recreated has no helper handed in.
        if (displayHelper == null) {
            displayHelper = DisplayHelper.getInstance(getActivity());
        }

        String assetPath = args.getString(ASSET_PATH);
        ImageView photo = view.findViewById(R.id.photo);
        // Must happen before loadDrawable: the ThumbnailRequest sets the image only while this tag
        // still equals the path.
        photo.setTag(assetPath);
        BitmapDrawable drawable = displayHelper.loadDrawable(assetPath, new ThumbnailRequest(photo, assetPath));
        // A cached drawable is shown at once; null means the request will set it when Glide
        // finishes.
        if (drawable != null) {
            photo.setImageDrawable(drawable);
        }
        getActivity().registerForContextMenu(photo);

        ((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
        caption = view.findViewById(R.id.caption);
        caption.setText(args.getString(CAPTION));
        // animate is false so a new page appears in its state without fading.
        setCaptionVisible(args.getBoolean(CAPTIONS_SHOWN), false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, setCaptionVisible only updates the arguments until a new view is made.
        caption = null;
    }

    /**
     * Shows or hides the caption, fading it when animate is true. A page without a view yet
     * takes the state when it makes one.
     */
    public void setCaptionVisible(boolean visible, boolean animate) {
        getArguments().putBoolean(CAPTIONS_SHOWN, visible);
        if (caption != null) {
            // The visibility changes at once; any fade runs on top of the new state.
            caption.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (animate) {
                caption.startAnimation(AnimationUtils.loadAnimation(caption.getContext(), visible ? android.R.anim.fade_in : android.R.anim.fade_out));
            }
        }
    }
}
