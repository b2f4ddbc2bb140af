/*
 * Exercises the voice changer through MainActivity's buttons under Robolectric. A synthetic tone
 * feeds the shadow microphone, and recording writes a raw file and a WAV. Playing with the tempo
 * and pitch fields goes through the shadow AudioTrack, whose bytes collect in played, and sharing
 * builds a chooser from the package manager's send targets. The tests read the status TextView
 * after idling the main looper and wait on it with waitUntil, because the work finishes after the
 * click returns. Each test ends by pressing stop, so no recording or playback outlives it.
 */
package com.pelroro.voicechanger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.pelroro.voicechanger.utils.Constant;
import com.pelroro.voicechanger.utils.ShareTools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * The voice changer's jobs as the launcher runs them, with Robolectric's audio shadows as the device
 * and the stand-in ad server behind its ads.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AdTestSupport {

	private MainActivity activity;
	private final ByteArrayOutputStream played = new ByteArrayOutputStream();

	@Before
	public void listen() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The listener appends every chunk written to any AudioTrack, so play() can compare the
		// whole output with the recording.
		ShadowAudioTrack.addAudioDataListener((track, bytes, format) -> played.write(bytes, 0, bytes.length));
	}

	@After
	public void stop() {
		activity.findViewById(R.id.stop).performClick();
	}

	/** A 440 Hz stereo tone, delivered at about the speed a microphone would give it. */
	static void feedTone() {
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			int frame;
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				// The samples are little-endian 16-bit stereo: each frame is two equal shorts,
				// four bytes, and the loop fills whole frames only.
				ByteBuffer buffer = ByteBuffer.wrap(data, offset, size).order(ByteOrder.LITTLE_ENDIAN);
				while (buffer.remaining() >= 4) {
					// A 440 Hz sine at 8000 frames per second with amplitude 8000, well inside the
					// short range.
					short s = (short) (8000 * Math.sin(2 * Math.PI * 440 * frame++ / 8000));
					buffer.putShort(s).putShort(s);
				}
				// Sleeping size/32 ms paces the source at 32000 bytes per second, which is 8000
				// frames of four bytes: a 3200-byte read takes 100 ms.
				sleep(size / 32);
				return size;
			}
		});
	}

	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	private String status() {
		// Runs pending main-looper work first, so status text posted from background work is
		// visible.
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) activity.findViewById(R.id.status)).getText().toString();
	}

	private void waitForStatus(int id) {
		AdTestSupport.waitUntil(() -> status().equals(activity.getString(id)));
		assertEquals(activity.getString(id), status());
	}

	private byte[] record() throws Exception {
		feedTone();
		activity.findViewById(R.id.record).performClick();
		// The status changes during the click itself, before any audio arrives.
		assertEquals(activity.getString(R.string.status_recording), status());
		// About 600 ms of tone at 32000 bytes per second gives roughly 19200 bytes, enough for the
		// 8000-byte check.
		sleep(600);
		activity.findViewById(R.id.stop).performClick();
		File wav = new File(Constant.APP_ORI_Voice_PATH + "voice.wav");
		// A length of 44 is the WAV header alone, so this waits up to five seconds for data to
		// follow and then 200 ms more for the writing to finish.
		for (int i = 0; i < 100 && wav.length() <= 44; i++) sleep(50);
		sleep(200);
		return Files.readAllBytes(wav.toPath());
	}

	private byte[] play(String tempo, String pitch) {
		((EditText) activity.findViewById(R.id.tempo)).setText(tempo);
		((EditText) activity.findViewById(R.id.pitch)).setText(pitch);
		// Clears earlier output so only this playback's bytes are returned.
		played.reset();
		activity.findViewById(R.id.play).performClick();
		waitForStatus(R.string.status_play_end);
		return played.toByteArray();
	}

	/** An app that takes text sends, installed or, as after its removal, only still listed. */
	private void install(String label, boolean installed) {
		// The app gets the package "app." plus its label. When installed is false only the resolve
		// entry is added, so the send query still lists a package that the package manager does
		// not know.
		PackageInfo info = new PackageInfo();
		info.packageName = "app." + label;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		if (installed) shadowOf(activity.getPackageManager()).installPackage(info);
		ResolveInfo resolve = new ResolveInfo();
		resolve.activityInfo = new ActivityInfo();
		resolve.activityInfo.packageName = info.packageName;
		resolve.activityInfo.name = "Share";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), resolve);
	}

	private String shareTargets() {
		// Joins the package of each intent ShareTools builds, in order, e.g. "app.Gallery
		// app.Notes".
		return ShareTools.getInstance().getTargetedShareIntents("voice.wav").stream().map(Intent::getPackage).collect(Collectors.joining(" "));
	}

	@Test
	public void shareTargetsFollowTheAppsInstalledNowAndSkipOneThatIsGone() {
		install("Gallery", true);
		assertEquals("app.Gallery", shareTargets());
		install("Notes", true);
		install("Gone", false);
		// The third app answers the send query but is not installed, so it is left out.
		assertEquals("app.Gallery app.Notes", shareTargets());
	}

	@Test
	public void recordGivesWavWithHeaderAndTheRecordedBytes() throws Exception {
		byte[] wav = record();
		byte[] pcm = Files.readAllBytes(new File(Constant.APP_ORI_Voice_PATH + "voice.tmp").toPath());
		assertTrue(pcm.length >= 8000);
		ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals("RIFF", new String(wav, 0, 4));
		// The RIFF size counts everything after its own eight bytes, the 36 remaining header bytes
		// plus the data: 19200 data bytes give 19236.
		assertEquals(pcm.length + 36, header.getInt(4));
		assertEquals("WAVEfmt ", new String(wav, 8, 8));
		// PCM format 1, two channels, 8000 Hz, byte rate 8000*2*2 = 32000, block align 4 and 16
		// bits, matching the tone fed in.
		assertEquals(1, header.getShort(20));
		assertEquals(2, header.getShort(22));
		assertEquals(8000, header.getInt(24));
		assertEquals(32000, header.getInt(28));
		assertEquals(4, header.getShort(32));
		assertEquals(16, header.getShort(34));
		assertEquals("data", new String(wav, 36, 4));
		assertEquals(pcm.length, header.getInt(40));
		// The data chunk is the raw recording, byte for byte.
		assertArrayEquals(pcm, Arrays.copyOfRange(wav, 44, wav.length));
	}

	@Test
	public void playPassesZeroChangeThroughAndChangesOtherValues() throws Exception {
		byte[] wav = record();
		byte[] pcm = Arrays.copyOfRange(wav, 44, wav.length);
		// Zero tempo and zero pitch must play the recorded samples unchanged, while any other
		// setting must give different bytes.
		assertArrayEquals(pcm, play("0", "0"));
		byte[] changed = play("-20", "5");
		assertTrue(changed.length > 0);
		assertFalse(Arrays.equals(pcm, changed));
	}

	@Test
	public void playBeforeRecordingShowsMessage5() {
		new File(Constant.APP_ORI_Voice_PATH + "voice.tmp").delete();
		activity.findViewById(R.id.play).performClick();
		// With the raw file gone there is nothing to play.
		waitForStatus(R.string.status_no_recording);
	}

	@Test
	public void shareChangesTheRecordingAndOpensChooserWithOneIntentPerAppAndTextOnlyForNoPictureApps() throws Exception {
		// With no WAV yet, sharing stops at a status and starts nothing.
		new File(Constant.APP_ORI_Voice_PATH + "voice.wav").delete();
		activity.findViewById(R.id.share).performClick();
		assertEquals(activity.getString(R.string.status_nothing_to_share), status());
		install("WeChat", true);
		install("Gallery", true);
		// The data length of the new recording, the file size minus the 44-byte header.
		int recorded = record().length - 44;
		((EditText) activity.findViewById(R.id.tempo)).setText("-20");
		activity.findViewById(R.id.share).performClick();
		waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		// The changing status is formatted with the recorded data length in both places once the
		// change has run.
		assertEquals(activity.getString(R.string.status_changing, recorded, recorded), status());
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The first installed app ends up as the chooser's EXTRA_INTENT and gets only text with
		// its label in the share message. The second comes as an initial intent carrying the
		// changed WAV as an image stream.
		Intent wechat = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		Intent gallery = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
		assertEquals("app.WeChat", wechat.getPackage());
		assertEquals("text/plain", wechat.getType());
		assertEquals(activity.getString(R.string.share_message, "WeChat"), wechat.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("image/*", gallery.getType());
		File changed = new File(Constant.APP_EFFECT_Voice_PATH + "voice.wav");
		assertEquals(android.net.Uri.fromFile(changed), gallery.getParcelableExtra(Intent.EXTRA_STREAM));
		byte[] wav = Files.readAllBytes(changed.toPath());
		assertEquals("RIFF", new String(wav, 0, 4));
		assertEquals("WAVEfmt ", new String(wav, 8, 8));
		assertEquals("data", new String(wav, 36, 4));
		int length = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN).getInt(40);
		// The header's data length matches the file, and a tempo of -20 makes it differ from the
		// recording.
		assertEquals(wav.length - 44, length);
		assertTrue(length != recorded);

		((EditText) activity.findViewById(R.id.tempo)).setText("fast");
		activity.findViewById(R.id.share).performClick();
		waitUntil(() -> status().equals(activity.getString(R.string.status_change_error, 2)));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
