/*
 * An abstract base for the rich-media controllers. Each one holds the web view it serves and an
 * Android context, and each subclass implements stopAllListeners to release whatever it listens
 * to. The nested Dimensions, Properties and PlayerProperties are Parcelable value holders. Their
 * protected Parcel constructors read fields in exactly the order writeToParcel writes them, so
 * each pair must change together.
 */
package com.pelroro.voicechanger.mriad.controller;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.pelroro.voicechanger.mriad.view.VoicechangerRMWebView;

/**
 * Base of the rich-media controllers that a VoicechangerRMWebView exposes to its page.
 */
public abstract class VoicechangerController {

	protected VoicechangerRMWebView rmView;
	protected Context context;

	public VoicechangerController(VoicechangerRMWebView rmView, Context context) {
		this.rmView = rmView;
		this.context = context;
	}

	public abstract void stopAllListeners();

	/**
	 * A position and size on the screen.
	 */
	public static class Dimensions implements Parcelable {
		public int x;
		public int y;
		public int width;
		public int height;

		public static final Parcelable.Creator<Dimensions> CREATOR = new DimensionsCreator();

		public Dimensions() {
		}

		/**
		 * Reads x, y, width and height in the order writeToParcel writes them; reordering either
		 * side silently swaps values.
		 */
		protected Dimensions(Parcel in) {
			x = in.readInt();
			y = in.readInt();
			width = in.readInt();
			height = in.readInt();
		}

		public int describeContents() {
			return 0;
		}

		public void writeToParcel(Parcel out, int flags) {
			out.writeInt(x);
			out.writeInt(y);
			out.writeInt(width);
			out.writeInt(height);
		}
	}

	/**
	 * How an expanded ad is drawn: its background and opacity.
	 */
	public static class Properties implements Parcelable {
		public boolean useBackground;
		public int backgroundColor;
		public float backgroundOpacity;

		public static final Parcelable.Creator<Properties> CREATOR = new PropertiesCreator();

		public Properties() {
		}

		protected Properties(Parcel in) {
			// The boolean travels as an int: 1 reads back as true and any other value as false.
			useBackground = in.readInt() == 1;
			backgroundColor = in.readInt();
			backgroundOpacity = in.readFloat();
		}

		public int describeContents() {
			return 0;
		}

		public void writeToParcel(Parcel out, int flags) {
			out.writeInt(useBackground ? 1 : 0);
			out.writeInt(backgroundColor);
			out.writeFloat(backgroundOpacity);
		}
	}

	/**
	 * How an ad's audio or video plays.
	 */
	public static class PlayerProperties implements Parcelable {
		public boolean autoPlay;
		public boolean showControl;
		public boolean doLoop;
		public boolean audioMuted;
		public String startStyle;
		public String stopStyle;

		public static final Parcelable.Creator<PlayerProperties> CREATOR = new PlayerPropertiesCreator();

		public PlayerProperties() {
		}

		protected PlayerProperties(Parcel in) {
			// The four flags travel as one boolean array, and readBooleanArray needs an array of
			// the written length, here 4, in the order autoPlay, showControl, doLoop, audioMuted.
			boolean[] flags = new boolean[4];
			in.readBooleanArray(flags);
			autoPlay = flags[0];
			showControl = flags[1];
			doLoop = flags[2];
			audioMuted = flags[3];
			// The two strings follow the flags and may be null, since writeString accepts null.
			startStyle = in.readString();
			stopStyle = in.readString();
		}

		public int describeContents() {
			return 0;
		}

		public void writeToParcel(Parcel out, int flags) {
			out.writeBooleanArray(new boolean[] {autoPlay, showControl, doLoop, audioMuted});
			out.writeString(startStyle);
			out.writeString(stopStyle);
		}
	}
}
