package pl.ixdebex.car;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as a phone does: the launcher activity from the manifest, the main looper and the
 * background tasks, and each activity that the app starts.
 */
public final class App {
	private App() {
	}

	/** Starts the launcher activity and waits until the splash has finished or asks for consent. */
	public static Activity start() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("pl.ixdebex.car");
		Dialog before = ShadowDialog.getLatestDialog();
		Activity splash = open(launch);
		waitUntil(() -> splash.isFinishing() || newDialogShowing(before));
		return splash;
	}

	/** Opens the next activity that the app started, or gives null when it started none. */
	public static Activity follow() {
		Intent next = nextStarted();
		return next == null ? null : open(next);
	}

	/** The next activity start that the app asked for, or null. */
	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Opens the activity that the intent names, as the app does with startActivity. */
	public static Activity open(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			idle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Whether a dialog newer than before shows. */
	public static boolean newDialogShowing(Dialog before) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != before && dialog.isShowing();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, for at most 10 s. */
	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** What the statistics server has stored, one entry a line, as it gives it back. */
	public static String posted() {
		String url = RuntimeEnvironment.getApplication().getString(R.string.stat_server) + "/";
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Waits until the statistics server has stored a line holding text. */
	public static void waitForPost(String text) {
		waitUntil(() -> posted().contains(text));
	}
}
