/*
 * A Parcelable that writes no fields, so its parcelled form is empty; describeContents reports no
 * file descriptors.
 */
package com.mivorio.dev703525.app756204;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An audio item as the audio service hands it on in a broadcast.
 */
public class AudioItem implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
