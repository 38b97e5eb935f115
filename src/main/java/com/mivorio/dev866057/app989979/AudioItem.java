/*
 * A parcelable audio item with no fields. Writing it puts nothing into the parcel, and reading
 * builds a new empty item, so a parcel round trip keeps only the type.
 */
package com.mivorio.dev866057.app989979;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The audio item that a paused playback broadcast carries.
 */
public class AudioItem implements Parcelable {
    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(final Parcel source) {
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(final int size) {
            return new AudioItem[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written, so the flags are zero.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
    }
}
