package com.mivorio.dev703525.app756204;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GalleryIndexTest {

    @Test
    public void launcherShowsOneCellPerPhoto() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Gallery131654.class.getName(), launch.getComponent().getClassName());
        Gallery131654 activity = Robolectric.buildActivity(Gallery131654.class, launch).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
        int photos = activity.getResources().getStringArray(R.array.Gallery131654_photo_files).length;
        assertEquals(photos, grid.getAdapter().getItemCount());
        assertEquals(photos, grid.getChildCount());
    }
}
