package com.pelroro.voicechanger;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.webkit.WebView;

import adserver.AdServer;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the program: launches MainActivity in Robolectric, the Android host here, with the
 * stand-in ad server, prints what its screen shows once the banner and the splash are up, then
 * taps the splash. Run with the README's start command; not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void launch() throws Exception {
		AdServer server = new AdServer();
		server.start();
		try {
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			ViewGroup root = (ViewGroup) activity.findViewById(R.id.main_root);
			ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
			AdTestSupport.waitUntil(() -> ((ViewGroup) root.getChildAt(root.getChildCount() - 1)).getChildCount() > 0
					&& content.getChildCount() == 2 && server.requests("/exmet.ashx").size() == 1);
			print(activity.getWindow().getDecorView(), "");
			System.out.println("splash shown, impression counted for " + server.requests("/exmet.ashx").get(0).query.get("nid"));
			content.getChildAt(1).performClick();
			AdTestSupport.waitUntil(() -> server.requests("/exclick.ashx").size() == 1);
			System.out.println("splash tapped, click counted for " + server.requests("/exclick.ashx").get(0).query.get("nid"));
		} finally {
			server.stop();
		}
	}

	private static void print(View view, String indent) {
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		if (view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null) {
			text = " " + shadowOf((WebView) view).getLastLoadDataWithBaseURL().data;
		}
		System.out.println(indent + view.getClass().getSimpleName() + text);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
