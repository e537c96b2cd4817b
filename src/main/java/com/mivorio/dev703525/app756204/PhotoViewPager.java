/*
 * Adds one public field to ViewPager; the Context-and-AttributeSet constructor is the one layout
 * inflation uses for a pager declared in XML.
 */
package com.mivorio.dev703525.app756204;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The viewer's pager; activeView is the view the current page works with, cleared on a page
 * change.
 */
public class PhotoViewPager extends ViewPager {

    public View activeView;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
