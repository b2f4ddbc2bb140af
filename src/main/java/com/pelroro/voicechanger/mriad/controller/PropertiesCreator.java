/*
 * Parcelable creator for VoicechangerController.Properties. It delegates each read to the Parcel
 * constructor and allocates arrays of the requested size for the framework.
 */
package com.pelroro.voicechanger.mriad.controller;

import android.os.Parcel;
import android.os.Parcelable;

final class PropertiesCreator implements Parcelable.Creator<VoicechangerController.Properties> {
    public final VoicechangerController.Properties createFromParcel(Parcel in) {
        return new VoicechangerController.Properties(in);
    }

    public final VoicechangerController.Properties[] newArray(int size) {
        return new VoicechangerController.Properties[size];
    }
}
