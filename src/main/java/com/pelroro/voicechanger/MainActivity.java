/*
 * Records a voice clip to pcmPath, plays it back with the tempo and pitch typed into two fields,
 * and on share runs the recording through SoundTouchAgent into the effect folder before offering
 * the result to share targets. Every status change goes through one main-looper handler:
 * MediaUtils gets it to report failures by message code, and the share thread posts both its
 * progress (code 6) and its final result through it, so the status view is only touched on the UI
 * thread. Share reads the file beside pcmPath named with "wav" and stops early when that file does
 * not exist.
 */
package com.pelroro.voicechanger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelroro.voicechanger.av.VoicechangerLayout;
import com.pelroro.voicechanger.splash.VoicechangerSplashCore;
import com.pelroro.voicechanger.utils.ChangedProgressListener;
import com.pelroro.voicechanger.utils.Constant;
import com.pelroro.voicechanger.utils.MediaUtils;
import com.pelroro.voicechanger.utils.PCMPlayListener;
import com.pelroro.voicechanger.utils.ShareTools;
import com.pelroro.voicechanger.utils.SoundTouchAgent;

import java.io.File;
import java.util.List;

/**
 * The launcher: records to Constant.APP_ORI_Voice_PATH, plays the recording with the typed tempo
 * and pitch, shares it changed with them into Constant.APP_EFFECT_Voice_PATH, shows the MediaUtils
 * handler messages and the change's progress as a status text, and shows the banner ads below and
 * the splash ad over it all.
 */
public class MainActivity extends Activity {

	private TextView status;
	private String pcmPath;

	/**
	 * Bound to the main looper, so setText runs on the UI thread even for messages sent from
	 * worker threads. Codes other than 2 to 6 are ignored; arg1 carries the error code for 3 and
	 * 4, and for 6 arg1 and arg2 are the current position and total size.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				status.setText(R.string.status_file_failed);
				break;
			case 3:
				status.setText(getString(R.string.status_record_error, msg.arg1));
				break;
			case 4:
				status.setText(getString(R.string.status_play_error, msg.arg1));
				break;
			case 5:
				status.setText(R.string.status_no_recording);
				break;
			case 6:
				status.setText(getString(R.string.status_changing, msg.arg1, msg.arg2));
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application context is stored rather than the activity, so the static field does not
		// keep this activity alive.
		Constant.appContext = getApplicationContext();
		// Creates the folder when it is missing; the return value is false when it already exists
		// and is ignored.
		new File(Constant.APP_ORI_Voice_PATH).mkdirs();
		pcmPath = Constant.APP_ORI_Voice_PATH + "voice.tmp";
		setContentView(R.layout.activity_main);
		status = (TextView) findViewById(R.id.status);
		final EditText tempo = (EditText) findViewById(R.id.tempo);
		final EditText pitch = (EditText) findViewById(R.id.pitch);
		((ViewGroup) findViewById(R.id.main_root)).addView(new VoicechangerLayout(this));
		new VoicechangerSplashCore(this).start();

		findViewById(R.id.record).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The return value only says whether recording started; later errors arrive as
				// handler messages.
				boolean started = MediaUtils.recordPCMFile(pcmPath, handler);
				status.setText(started ? R.string.status_recording : R.string.status_record_failed);
			}
		});
		findViewById(R.id.stop).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Both are stopped, whichever one is running.
				MediaUtils.stopPCMRecord();
				MediaUtils.stopPCMPlay();
				status.setText(R.string.status_stopped);
			}
		});
		findViewById(R.id.play).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				status.setText(R.string.status_playing);
				// Tempo and pitch are passed as the raw typed strings; onPlayToEnd may be called
				// off the UI thread, which is why it posts back to the handler.
				MediaUtils.playPCM(pcmPath, false, handler, new PCMPlayListener() {
					public void onPlayToEnd() {
						handler.post(new Runnable() {
							public void run() {
								status.setText(R.string.status_play_end);
							}
						});
					}
				}, tempo.getText().toString(), pitch.getText().toString());
			}
		});
		findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Every "tmp" in the whole path is replaced, which turns the ending voice.tmp into
				// voice.wav.
				String recording = pcmPath.replace("tmp", "wav");
				if (!new File(recording).exists()) {
					status.setText(R.string.status_nothing_to_share);
					return;
				}
				new File(Constant.APP_EFFECT_Voice_PATH).mkdirs();
				final String effect = Constant.APP_EFFECT_Voice_PATH + "voice.wav";
				// Order is input, output, then the options, read at click time; for example tempo
				// 20 and pitch -3 give "-tempo=20" and "-pitch=-3".
				final String[] argv = {recording, effect, "-tempo=" + tempo.getText(), "-pitch=" + pitch.getText()};
				// Processing runs on its own thread so the UI is not blocked while the file is
				// changed.
				new Thread() {
					public void run() {
						ChangedProgressListener progress = new ChangedProgressListener() {
							public void onChangedProgressUpdate(int currentPos, int totalSize) {
								handler.obtainMessage(6, currentPos, totalSize).sendToTarget();
							}
						};
						// The listener is registered only for this run and removed once
						// processVoice returns, so a later run does not post progress through it.
						SoundTouchAgent.Instance().addChangedListener(progress);
						// A code of 0 means success; any other value is shown as an error.
						final int code = SoundTouchAgent.Instance().processVoice(argv.length, argv);
						SoundTouchAgent.Instance().delChangedListener(progress);
						handler.post(new Runnable() {
							public void run() {
								if (code != 0) {
									status.setText(getString(R.string.status_change_error, code));
								} else {
									share(effect);
								}
							}
						});
					}
				}.start();
			}
		});
	}

	/**
	 * With three intents, the first becomes the chooser's main intent and the other two are shown
	 * as extra initial choices; remove(0) keeps the first from being listed twice.
	 */
	private void share(String path) {
		List<Intent> intents = ShareTools.getInstance().getTargetedShareIntents(path);
		if (intents == null || intents.isEmpty()) {
			status.setText(R.string.status_nothing_to_share);
			return;
		}
		Intent chooser = Intent.createChooser(intents.remove(0), getString(R.string.share_title));
		chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[0]));
		startActivity(chooser);
	}
}
