/*
 * Rebuilds VoicechangerController.Dimensions objects from a Parcel through their Parcel
 * constructor, and allocates typed arrays for the framework to fill.
 */
package com.pelroro.voicechanger.mriad.controller;

import android.os.Parcel;
import android.os.Parcelable;

final class DimensionsCreator implements Parcelable.Creator<VoicechangerController.Dimensions> {
    public final VoicechangerController.Dimensions createFromParcel(Parcel in) {
        return new VoicechangerController.Dimensions(in);
    }

    public final VoicechangerController.Dimensions[] newArray(int size) {
        return new VoicechangerController.Dimensions[size];
    }
}
