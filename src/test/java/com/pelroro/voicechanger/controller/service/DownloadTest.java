/*
 * Checks VoicechangerUtilTool.startUpdateService in three cases. When UpdateService is registered,
 * the started intent carries the package name and prompt flag. Running the service then downloads
 * the link from the AdServer into external files as the named .apk, sends two report URLs and
 * opens the package installer on the file. With the service removed, the link opens in a view
 * intent and the listed report URL is requested. An empty link shows a toast and starts no
 * service.
 */
package com.pelroro.voicechanger.controller.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.pelroro.voicechanger.AdTestSupport;
import com.pelroro.voicechanger.util.VoicechangerUtilTool;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** startUpdateService: the download service, its fallback, and an empty link. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest extends AdTestSupport {

	private final Application app = RuntimeEnvironment.getApplication();
	private static final String LINK = "http://dl.adsmogo.net/app.apk";

	@Test
	public void updateServiceDownloadsTheLinkAndReportsWithTheExtras() {
		VoicechangerUtilTool.startUpdateService(1, LINK, "Game", app, "com.example.game",
				"http://r.adsmogo.net/report?step=install", "http://r.adsmogo.net/report?step=run",
				"http://r.adsmogo.net/report?step=done", null);
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(UpdateService.class.getName(), intent.getComponent().getClassName());
		assertEquals("com.example.game", intent.getStringExtra("pkg"));
		assertEquals(1, intent.getIntExtra("promptInstall", 0));
		// Robolectric only records startService, so create and startCommand run the service by
		// hand.
		Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1);
		waitUntil(() -> server.requests("/report").size() == 2);
		// The reports arrive with the done step first and the install step second.
		assertEquals("done", server.requests("/report").get(0).query.get("step"));
		assertEquals("install", server.requests("/report").get(1).query.get("step"));
		assertEquals("dl.adsmogo.net", server.requests("/app.apk").get(0).host);
		// The file name comes from the name argument, here Game.apk.
		File apk = new File(app.getExternalFilesDir(null), "Game.apk");
		assertTrue(apk.length() > 0);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installer intent points at the downloaded file with the package-archive type.
		assertEquals(apk.getPath(), install.getData().getPath());
	}

	@Test
	public void withoutTheServiceTheLinkOpensAndTheListIsReported() {
		// With the service unregistered, the call opens the link in a viewer instead.
		shadowOf(app.getPackageManager()).removeService(new ComponentName(app, UpdateService.class));
		VoicechangerUtilTool.startUpdateService(1, LINK, "Game", app, "", "", "", "",
				Arrays.asList("http://r.adsmogo.net/report?step=open"));
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(LINK, open.getDataString());
		waitUntil(() -> server.requests("/report").size() == 1);
	}

	@Test
	public void anEmptyLinkShowsItsToast() {
		VoicechangerUtilTool.startUpdateService(1, "", "Game", app, "", "", "", "", null);
		// The toast names the app from the name argument, and no service is started.
		assertEquals("\"Game\"下载地址存在异常", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(app).getNextStartedService());
	}
}
