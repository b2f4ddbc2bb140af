/*
 * Parcelable creator for VoicechangerController.PlayerProperties. Each read delegates to the
 * class's Parcel constructor, which must consume fields in the order they were written.
 */
package com.pelroro.voicechanger.mriad.controller;

import android.os.Parcel;
import android.os.Parcelable;

final class PlayerPropertiesCreator implements Parcelable.Creator<VoicechangerController.PlayerProperties> {
    public final VoicechangerController.PlayerProperties createFromParcel(Parcel in) {
        return new VoicechangerController.PlayerProperties(in);
    }

    public final VoicechangerController.PlayerProperties[] newArray(int size) {
        return new VoicechangerController.PlayerProperties[size];
    }
}
