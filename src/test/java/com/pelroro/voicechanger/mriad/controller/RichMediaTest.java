/*
 * Drives the rich-media bridge of a VoicechangerRMWebView the way page JavaScript would, and
 * checks what each call leaves behind: injected JavaScript, started activities and services,
 * sensor listeners, media store rows and parcel round trips. It also covers the shake detector.
 * Each test gets a fresh activity and SensorManager, because JUnit builds a new instance per test
 * method. open() must run before view or bridge is used. The bridge is read back from the
 * JavaScript interfaces the view registered. Results come through Robolectric shadows: the last
 * loaded URL holds the JavaScript the bridge injects, and the queues of started activities and
 * services hold the intents.
 */
package com.pelroro.voicechanger.mriad.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.provider.MediaStore;

import com.pelroro.voicechanger.AdTestSupport;
import com.pelroro.voicechanger.controller.service.UpdateService;
import com.pelroro.voicechanger.mriad.view.VoicechangerRMWebView;
import com.pelroro.voicechanger.util.ShakeDetector;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

/** The bridge calls a rich-media page makes, run on a VoicechangerRMWebView as its JavaScript would. */
@RunWith(RobolectricTestRunner.class)
public class RichMediaTest extends AdTestSupport {

	/**
	 * setup() drives the activity through create, start and resume, so it can start activities and
	 * services and hand out system services like a running one.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * The sensor manager comes from this same activity, so the listener counts read from its
	 * shadow include those the bridge and the detector register.
	 */
	private final SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
	private VoicechangerRMWebView view;
	private VoicechangerUtilityController bridge;

	/**
	 * Adds the accelerometer before the view is built, so the sensor is already present when the
	 * view and its controllers look for it.
	 */
	private void open() {
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		view = new VoicechangerRMWebView(activity);
		// Yields null when the view registered no interface under that name, which the
		// old-platform test relies on.
		bridge = (VoicechangerUtilityController) shadowOf(view).getJavascriptInterface("ADSMOGOUtilityControllerBridge");
	}

	/**
	 * The bridge fires events by loading javascript: URLs into the view. This returns only the
	 * latest one, so each assertion sees just the call made right before it.
	 */
	private String injected() {
		return shadowOf(view).getLastLoadedUrl();
	}

	/**
	 * Pops the next intent from the shadow's queue and returns null when the queue is empty, so
	 * every call consumes one started activity.
	 */
	private Intent started() {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void bridgeCalls() throws Exception {
		open();
		// Robolectric's default screen is 320 by 470 at density 1.0. With that density, screenSize
		// and maxSize both report 320 by 470 until setMaxSize changes the latter.
		bridge.init(1.0f, "inline", true);
		assertTrue(injected().startsWith("javascript:window.mogoview.fireChangeEvent({ state: 'default', network: '"));
		assertTrue(injected().contains("screenSize: { width: 320, height: 470 }, "));
		assertTrue(injected().contains("maxSize: { width: 320, height: 470 }, "));
		assertTrue(injected().contains("orientation:0,viewable: true,placementType: 'inline'"));
		assertTrue(injected().endsWith("'storePicture', 'video', 'audio', 'map', 'email' ] });"));
		// The second init reports the stored max size, 100 by 50, instead of the screen size.
		bridge.setMaxSize(100, 50);
		bridge.init(1.0f, "inline", false);
		assertTrue(injected().contains("maxSize: { width: 100, height: 50 }, "));

		bridge.createEvent("201701020304", "201701020405", "title", "body", "home");
		Intent event = started();
		assertEquals(Intent.ACTION_INSERT, event.getAction());
		// The expected start is parsed with the same yyyyMMddHHmm pattern in the JVM's default
		// zone, so the comparison holds in any time zone.
		assertEquals(new SimpleDateFormat("yyyyMMddHHmm").parse("201701020304").getTime(), event.getLongExtra("dtstart", 0));
		assertEquals("title", event.getStringExtra("title"));
		// now is taken before the call; an unparseable start date must fall back to the current
		// time, within five seconds of it.
		long now = System.currentTimeMillis();
		bridge.createEvent("not a date", "201701020405", "t", "b", "l");
		assertTrue(Math.abs(started().getLongExtra("dtstart", 0) - now) < 5000);

		// An empty number fires an error event naming makeCall and starts no activity, as the null
		// on the next check shows.
		bridge.makeCall("");
		assertEquals("javascript:window.mogoview.fireErrorEvent(\"Bad Phone Number\", \"makeCall\");", injected());
		assertNull(started());
		bridge.makeCall("12345");
		assertEquals("tel:12345", started().getDataString());
		bridge.sendMail("a@b.c", "subject", "text");
		assertEquals("a@b.c", started().getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		bridge.sendSMS("12345", "hi");
		Intent sms = started();
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals("12345", sms.getStringExtra("address"));

		// With an empty download link no service is started. A real link starts UpdateService
		// carrying the link and the package name as extras.
		bridge.monitorDownloadInstallRun("com.example.game", "", "d", "i", "r");
		assertNull(shadowOf(activity).getNextStartedService());
		bridge.monitorDownloadInstallRun("com.example.game", "http://dl.adsmogo.net/app.apk", "d", "i", "r");
		Intent service = shadowOf(activity).getNextStartedService();
		assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
		assertEquals("http://dl.adsmogo.net/app.apk", service.getStringExtra("mogo_link"));
		assertEquals("com.example.game", service.getStringExtra("pkg"));

		// "tilt" only resets the page to the default state, with no other field in the event.
		bridge.activate("tilt");
		assertEquals("javascript:window.mogoview.fireChangeEvent({ state: 'default' });", injected());
		bridge.onShowFull();
		assertEquals("javascript:window.mogoview.fireChangeEvent({ viewable: true});", injected());

		// Copies a classpath resource, here the test's robolectric.properties, into the "js" asset
		// directory and returns the new file's path. deleteOldAds then removes the copy.
		File copied = new File(bridge.copyTextFromJarIntoAssetDir("robolectric.properties", "js"));
		assertEquals("sdk=35", new String(Files.readAllBytes(copied.toPath())).trim());
		bridge.deleteOldAds();
		assertFalse(copied.exists());

		// Exactly one sensor listener is registered by this point, and stopAllListeners must
		// remove it.
		assertEquals(1, shadowOf(sensors).getListeners().size());
		bridge.stopAllListeners();
		assertEquals(0, shadowOf(sensors).getListeners().size());
	}

	@Test
	public void beforeAndroid42NoControllerIsExposedToThePage() {
		// The real SDK level is saved and restored in finally. That way a throw from open() cannot
		// leave the faked level 16 in place for later tests.
		int sdk = Build.VERSION.SDK_INT;
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 16);
		try {
			open();
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
		// Below that level the view registers none of the six bridges: the utility one checked
		// here and the five named in the loop.
		assertNull(bridge);
		for (String name : new String[] {"Assets", "Display", "Location", "Network", "Sensor"}) {
			assertNull(shadowOf(view).getJavascriptInterface("ADSMOGO" + name + "ControllerBridge"));
		}
	}

	@Test
	public void storePictureDownloadsThePictureIntoTheMediaStore() throws Exception {
		open();
		ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
		// The picture is fetched straight from the loopback server at the proxy port. The server
		// answers by path whatever the host, so /picture.png resolves the same as through the
		// proxy.
		bridge.storePicture("http://127.0.0.1:" + System.getProperty("http.proxyPort") + "/picture.png");
		// The wait ends on either a broadcast or a delete statement. A download that fails and
		// removes its row therefore ends the wait too, and the checks below report why.
		waitUntil(() -> !shadowOf(activity.getApplication()).getBroadcastIntents().isEmpty()
				|| !resolver.getDeleteStatements().isEmpty());
		// One request only, and no delete. The stored row must no longer be pending (IS_PENDING 0)
		// before its id is used.
		assertEquals(1, server.requests("/picture.png").size());
		assertTrue(resolver.getDeleteStatements().isEmpty());
		Cursor rows = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.IS_PENDING}, null, null, null);
		assertTrue(rows.moveToFirst());
		assertEquals(0, rows.getInt(1));
		Uri stored = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rows.getLong(0));
		// The first broadcast must be a media scan of the exact content URI built from the stored
		// row's id.
		List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, sent.get(0).getAction());
		assertEquals(stored, sent.get(0).getData());
		byte[] picture = activity.getContentResolver().openInputStream(stored).readAllBytes();
		assertEquals("ffd8", String.format("%02x%02x", picture[0], picture[1]));
	}

	@Test
	public void parcelablesSurviveARoundTripThroughTheirCreators() {
		VoicechangerController.Dimensions dimensions = new VoicechangerController.Dimensions();
		dimensions.x = 1;
		dimensions.height = 4;
		VoicechangerController.Properties properties = new VoicechangerController.Properties();
		properties.useBackground = true;
		properties.backgroundOpacity = 0.5f;
		VoicechangerController.PlayerProperties player = new VoicechangerController.PlayerProperties();
		player.doLoop = true;
		player.stopStyle = "exit";
		Parcel parcel = Parcel.obtain();
		// The three objects are written back to back into one parcel, and setDataPosition(0)
		// rewinds it. Each creator must read exactly what its writeToParcel wrote, or every later
		// read is shifted.
		dimensions.writeToParcel(parcel, 0);
		properties.writeToParcel(parcel, 0);
		player.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		VoicechangerController.Dimensions d = VoicechangerController.Dimensions.CREATOR.createFromParcel(parcel);
		VoicechangerController.Properties p = VoicechangerController.Properties.CREATOR.createFromParcel(parcel);
		VoicechangerController.PlayerProperties pp = VoicechangerController.PlayerProperties.CREATOR.createFromParcel(parcel);
		// Unset fields come back as defaults: y and width 0, backgroundColor 0, the booleans
		// false, startStyle null.
		assertEquals("1 0 0 4", d.x + " " + d.y + " " + d.width + " " + d.height);
		assertEquals("true 0 0.5", p.useBackground + " " + p.backgroundColor + " " + p.backgroundOpacity);
		assertEquals("false false true false null exit", pp.autoPlay + " " + pp.showControl + " " + pp.doLoop + " "
				+ pp.audioMuted + " " + pp.startStyle + " " + pp.stopStyle);
		assertEquals(2, VoicechangerController.Dimensions.CREATOR.newArray(2).length);
	}

	@Test
	public void aShakeReachesTheListenerUnderTheTimeAndSpeedRules() throws Exception {
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		ShakeDetector detector = new ShakeDetector(activity);
		int[] shakes = new int[1];
		detector.setShakeListener(() -> shakes[0]++);
		// The detector gets events 60 ms apart, except the third, which follows the move of 100
		// with no pause.
		float[][] moves = {{0, 0, 0}, {100, 0, 0}, {0, 0, 0}, {101, 0, 0}};
		for (int i = 0; i < moves.length; i++) {
			Thread.sleep(i == 2 ? 0 : 60);
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, moves[i]).build());
		}
		// The move of 100 counts; the one at once after it is too soon, the move of 1 too slow.
		assertEquals(1, shakes[0]);
		// stopListening must unregister the detector from the sensor manager.
		detector.stopListening();
		assertFalse(shadowOf(sensors).hasListener(detector));
	}
}
