/*
 * Parcelable with no data. writeToParcel writes nothing, and CREATOR builds a new instance without
 * reading the parcel, so the round trip stays consistent.
 */
package com.mivorio.dev652406.app641368;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {

    // Creates AudioItems from a Parcel.
    public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel parcel) {
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    /**
     * Private, so CREATOR is the only way to get an instance.
     */
    private AudioItem() {
        super();
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
