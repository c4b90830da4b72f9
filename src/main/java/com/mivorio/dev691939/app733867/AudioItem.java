/*
 * An audio item sent with the audio service's playback broadcasts; it writes nothing to its parcel
 * and reads nothing back, so every unparcelled copy is a fresh, empty item.
 */
package com.mivorio.dev691939.app733867;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The audio item that the audio service broadcasts with its playback state.
 */
public final class AudioItem implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }

    public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel in) {
            // Reads nothing, matching writeToParcel, which writes nothing.
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };
}
