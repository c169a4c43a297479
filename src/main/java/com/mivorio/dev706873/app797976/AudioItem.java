/*
 * A Parcelable with no fields: writeToParcel writes nothing and CREATOR builds a fresh instance
 * without reading. Because the constructor is private, only code inside this class can create
 * instances.
 */
package com.mivorio.dev706873.app797976;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel source) {
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };


    private AudioItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
