/*
 * An Android service that takes one download per start request and runs it on its own thread. It
 * saves an APK from the intent extras, can open the system installer, can launch an installed app,
 * and reports each step with a GET to a URL from the extras. The thread calls download and then
 * stopSelf with its own start id. stopSelf with an id stops the service only if that id is the
 * newest, so a finished download does not end one that started later.
 */
package com.pelroro.voicechanger.controller.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.pelroro.voicechanger.controller.VoicechangerNetWorkHelper;
import com.pelroro.voicechanger.util.L;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Downloads "mogo_link" as "mogo_title".apk, reports "durl" when done, then, unless
 * "promptInstall" is 0, offers the install and reports "iurl"; an app "pkg" already installed is
 * started and "rurl" reported.
 */
public class UpdateService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, final int startId) {
		// A null intent carries no extras to download, so the start is ignored.
		if (intent == null) {
			return START_NOT_STICKY;
		}
		new Thread() {
			public void run() {
				download(intent);
				stopSelf(startId);
			}
		}.start();
		return START_NOT_STICKY;
	}

	void download(Intent intent) {
		String link = intent.getStringExtra("mogo_link");
		String title = intent.getStringExtra("mogo_title");
		VoicechangerNetWorkHelper helper = new VoicechangerNetWorkHelper();
		try {
			byte[] apk = helper.getBytesByGetType(link);
			if (apk == null) {
				L.e("AdsMOGO SDK", "UpdateService download fail: " + link);
				return;
			}
			// Uses app-specific external storage and falls back to internal files when
			// getExternalFilesDir returns null.
			File dir = getExternalFilesDir(null) == null ? getFilesDir() : getExternalFilesDir(null);
			File file = new File(dir, title + ".apk");
			FileOutputStream out = new FileOutputStream(file);
			out.write(apk);
			out.close();
			report(helper, intent.getStringExtra("durl"));
			// A missing extra defaults to 1, so the installer is offered unless the sender passes
			// 0 explicitly.
			if (intent.getIntExtra("promptInstall", 1) != 0) {
				Intent install = new Intent(Intent.ACTION_VIEW);
				install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(install);
				report(helper, intent.getStringExtra("iurl"));
			}
			String pkg = intent.getStringExtra("pkg");
			Intent launch = TextUtils.isEmpty(pkg) ? null : getPackageManager().getLaunchIntentForPackage(pkg);
			if (launch != null) {
				startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				report(helper, intent.getStringExtra("rurl"));
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "UpdateService err:" + e);
		}
	}

	/**
	 * Report failures are logged and swallowed, so a failed ping never cuts short the steps in
	 * download that come after it.
	 */
	private static void report(VoicechangerNetWorkHelper helper, String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		try {
			L.d("AdsMOGO SDK", "UpdateService report " + url + " code:" + helper.getStatusCodeByGetType(url));
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "UpdateService report err:" + e);
		}
	}
}
