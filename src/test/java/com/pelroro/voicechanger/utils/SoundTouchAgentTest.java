/*
 * Runs SoundTouchAgent.processVoice on a generated one-second WAV tone with command-line style
 * arguments: input, output, then options. It checks the output's header, its length and the
 * progress reports, and expects a nonzero return for bad argument counts, unknown options, bad
 * values, a missing input and a directory as output. The agent is a shared instance, so listeners
 * added here are removed again.
 */
package com.pelroro.voicechanger.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SoundTouchAgentTest {

	private final File dir = RuntimeEnvironment.getApplication().getFilesDir();
	private final SoundTouchAgent agent = SoundTouchAgent.Instance();

	/** One second of a mono 16-bit 8000 Hz tone. */
	private File toneWav() throws Exception {
		// 44 header bytes plus 8000 samples of 2 bytes each gives 16044. The byte rate is 8000
		// times 2, the block align 2, and the data size 16000.
		ByteBuffer wav = ByteBuffer.allocate(44 + 16000).order(ByteOrder.LITTLE_ENDIAN);
		wav.put("RIFF".getBytes()).putInt(36 + 16000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
				.putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
				.put("data".getBytes()).putInt(16000);
		// A 440 Hz sine at amplitude 8000 stays well inside the 16-bit range.
		for (int i = 0; i < 8000; i++) wav.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / 8000)));
		File file = new File(dir, "tone.wav");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(wav.array());
		}
		return file;
	}

	@Test
	public void processVoiceChangesAWholeFileAndReportsProgress() throws Exception {
		String in = toneWav().getPath(), out = new File(dir, "changed.wav").getPath();
		List<int[]> progress = new ArrayList<int[]>();
		ChangedProgressListener listener = (current, total) -> progress.add(new int[] {current, total});
		agent.addChangedListener(listener);
		try {
			// The count 5 matches the array: two paths and three options.
			assertEquals(0, agent.processVoice(5, new String[] {in, out, "-pitch=4", "-tempo=-50", "-rate=0"}));
		} finally {
			// Removed in finally so a failed run leaves no listener on the shared agent.
			agent.delChangedListener(listener);
		}
		ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(new File(out).toPath())).order(ByteOrder.LITTLE_ENDIAN);
		// Offsets 24, 22 and 40 hold the sample rate, the channel count and the data size, which
		// must equal the bytes after the header.
		assertEquals(8000, wav.getInt(24));
		assertEquals(1, wav.getShort(22));
		assertEquals(wav.capacity() - 44, wav.getInt(40));
		// Half the tempo doubles the length.
		assertTrue(wav.capacity() - 44 > 30000);
		int[] last = progress.get(progress.size() - 1);
		assertTrue(progress.size() > 1);
		// The last report is 16000 of 16000, the input's data size, after at least one earlier
		// report.
		assertEquals(16000, last[0]);
		assertEquals(16000, last[1]);
		assertEquals("2.3.2", agent.getVersion());
	}

	@Test
	public void processVoiceRefusesBadArgumentsAndFiles() throws Exception {
		String in = toneWav().getPath(), out = new File(dir, "bad.wav").getPath();
		// In turn: too few arguments, an unknown option, a non-numeric tempo, a missing input, and
		// a directory as output with the tone as input.
		assertNotEquals(0, agent.processVoice(1, new String[] {in}));
		assertNotEquals(0, agent.processVoice(3, new String[] {in, out, "-speed=3"}));
		assertNotEquals(0, agent.processVoice(3, new String[] {in, out, "-tempo=fast"}));
		assertNotEquals(0, agent.processVoice(2, new String[] {new File(dir, "none.wav").getPath(), out}));
		assertNotEquals(0, agent.processVoice(2, new String[] {out.replace("bad.wav", "tone.wav"), dir.getPath()}));
	}
}
