package com.pelroro.voicechanger.mriad.controller;

import android.content.Context;

import com.pelroro.voicechanger.mriad.view.VoicechangerRMWebView;
import com.pelroro.voicechanger.util.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * The ad files of rich-media pages, kept under the app's files folder in "ad".
 */
public class VoicechangerAssetController extends VoicechangerController {

	public VoicechangerAssetController(VoicechangerRMWebView rmView, Context context) {
		super(rmView, context);
	}

	private File adDir() {
		return new File(context.getFilesDir(), "ad");
	}

	/**
	 * Copies a text file of the app's jar into the ad folder assetDir; the path written, or null.
	 */
	public String copyTextFromJarIntoAssetDir(String jarFile, String assetDir) {
		try {
			InputStream in = VoicechangerAssetController.class.getClassLoader().getResourceAsStream(jarFile);
			if (in == null) {
				return null;
			}
			File dir = new File(adDir(), assetDir);
			dir.mkdirs();
			File file = new File(dir, new File(jarFile).getName());
			FileOutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			for (int len; (len = in.read(buffer)) != -1;) {
				out.write(buffer, 0, len);
			}
			out.close();
			in.close();
			return file.getPath();
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "copyTextFromJarIntoAssetDir err:" + e);
			return null;
		}
	}

	public void deleteOldAds() {
		delete(adDir());
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	@Override
	public void stopAllListeners() {
	}
}
