/*
 * Tests the audio helpers in MediaUtils. Looping PCM playback runs on its own thread and is
 * watched through ShadowAudioTrack's data listener or a handler that counts messages. It is
 * stopped by stopPCMPlay or by starting another play, and a bad file ends it. Recording and
 * MediaPlayer playback go through Robolectric's media shadows. Each test gets a fresh 4096-byte
 * silent file to play.
 */
package com.pelroro.voicechanger.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MediaUtilsTest {

	private File pcm;

	@Before
	public void setUp() throws Exception {
		// The app context is set before each test, alongside the input file.
		Constant.appContext = RuntimeEnvironment.getApplication();
		pcm = new File(RuntimeEnvironment.getApplication().getFilesDir(), "loop.pcm");
		try (FileOutputStream out = new FileOutputStream(pcm)) {
			out.write(new byte[4096]);
		}
	}

	@Test
	public void loopingPlayRepeatsUntilStoppedAndNeverReportsTheEnd() throws Exception {
		AtomicInteger written = new AtomicInteger();
		AtomicBoolean ended = new AtomicBoolean();
		ShadowAudioTrack.addAudioDataListener((track, bytes, format) -> written.addAndGet(bytes.length));
		assertTrue(MediaUtils.playPCM(pcm.getPath(), true, null, () -> ended.set(true), "0", "0"));
		// Waits up to 100 rounds of 20 ms for three file lengths of audio, more than one pass over
		// the file can write.
		for (int i = 0; i < 100 && written.get() < 3 * 4096; i++) Thread.sleep(20);
		MediaUtils.stopPCMPlay();
		int afterStop = written.get();
		// The count must stay the same for 200 ms after the stop, so the playback thread has
		// stopped writing.
		Thread.sleep(200);
		assertTrue(afterStop >= 3 * 4096);
		assertEquals(afterStop, written.get());
		// A looping play that is stopped never runs its end callback.
		assertFalse(ended.get());
	}

	/** A handler that counts what the playback thread sends it. */
	private static Handler counting(AtomicInteger sent) {
		// Handler's send and post calls all end in sendMessageAtTime, so this counts every message
		// without delivering it.
		return new Handler(Looper.getMainLooper()) {
			@Override
			public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
				sent.incrementAndGet();
				return true;
			}
		};
	}

	@Test
	public void loopingPlayEndsWhenPlayedAgainAndAfterAFileError() throws Exception {
		AtomicInteger first = new AtomicInteger();
		assertTrue(MediaUtils.playPCM(pcm.getPath(), true, counting(first), null, "0", "0"));
		Thread.sleep(100);
		// A new play ends the first, and that first play's handler receives nothing in the
		// meantime.
		assertTrue(MediaUtils.playPCM(pcm.getPath(), true, null, null, "0", "0"));
		Thread.sleep(200);
		MediaUtils.stopPCMPlay();
		assertEquals(0, first.get());

		AtomicInteger errors = new AtomicInteger();
		// A directory cannot be read as PCM. The first loop waits for the error; the extra 200 ms
		// shows that exactly one message is sent.
		assertTrue(MediaUtils.playPCM(pcm.getParent(), true, counting(errors), null, "0", "0"));
		for (int i = 0; i < 100 && errors.get() == 0; i++) Thread.sleep(20);
		Thread.sleep(200);
		MediaUtils.stopPCMPlay();
		assertEquals(1, errors.get());
	}

	@Test
	public void recordAndPlayThroughMediaRecorderAndMediaPlayer() {
		String path = pcm.getPath();
		assertTrue(MediaUtils.record(path));
		// The recorder is read from MediaUtils' private static field to check its output path and
		// state.
		MediaRecorder recorder = ReflectionHelpers.getStaticField(MediaUtils.class, "mediaRecorder");
		assertEquals(path, shadowOf(recorder).getOutputPath());
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
		MediaUtils.stopRecord();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());

		// ShadowMediaPlayer needs media info registered for each data source before it can play
		// it: 1000 ms long, no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
		assertTrue(MediaUtils.play(path, true, null));
		int resId = com.pelroro.voicechanger.R.string.app_name;
		// A resource id is played through its android.resource URI built from the package name and
		// the id.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.pelroro.voicechanger/" + resId), new ShadowMediaPlayer.MediaInfo(1000, 0));
		assertTrue(MediaUtils.play(resId, false, null));
		MediaUtils.stopPlay();
		// A path with no file and no registered media info makes play return false.
		assertFalse(MediaUtils.play(new File(pcm.getParent(), "missing").getPath(), false, null));
	}
}
