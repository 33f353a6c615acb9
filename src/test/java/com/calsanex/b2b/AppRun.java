package com.calsanex.b2b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calsanex.b2b.activity.LoginActivity;
import com.calsanex.b2b.activity.WelcomeActivity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * Runs the app from its start against a fresh backend replacement on the port of the app's config.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {
	protected static final String PHONE = "13800000001";
	protected BackendServer backend;
	/** The screens that next() started: closed after each test, so that none keeps a countdown running. */
	private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

	@Before
	public void startBackend() throws Exception {
		System.setProperty("http.keepAlive", "false");
		backend = new BackendServer().start();
	}

	@After
	public void stopBackend() {
		for (ActivityController<?> screen : screens) {
			screen.pause().stop().destroy();
		}
		backend.stop();
	}

	/** Restarts the backend on the default seed with each text replaced by the one after it. */
	protected void restartBackend(String... replacements) throws Exception {
		String seed = Files.readString(Path.of(BackendServer.DEFAULT_SEED));
		for (int i = 0; i < replacements.length; i += 2) {
			seed = seed.replace(replacements[i], replacements[i + 1]);
		}
		Path file = Files.createTempFile("seed", ".txt");
		Files.writeString(file, seed);
		backend.stop();
		backend = new BackendServer(file.toString()).start();
	}

	/** Runs the main looper until the condition holds, while the app's requests come back. */
	protected static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out");
	}

	/** Waits for the activity that the given one starts, and runs it. */
	protected <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(expected.getName(), started[0].getComponent().getClassName());
		ActivityController<T> screen = Robolectric.buildActivity(expected, started[0]).setup();
		screens.add(screen);
		return screen.get();
	}

	/** Starts the app and waits out the splash. */
	protected Activity startApp(Class<? extends Activity> expected) {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return next(welcome, expected);
	}

	/** Logs in from the app's start with the phone's SMS code; answers the main screen. */
	protected <T extends Activity> T login(Class<T> main) {
		LoginActivity login = (LoginActivity) startApp(LoginActivity.class);
		type(login, R.id.txt_login_phone, PHONE);
		click(login, R.id.btn_get_code);
		waitFor(() -> backend.lastSmsCode(PHONE) != null);
		type(login, R.id.txt_phone_code, backend.lastSmsCode(PHONE));
		click(login, R.id.btn_login);
		return next(login, main);
	}

	/** Clicks a tab of the main screen's bottom bar. */
	protected static void tab(Activity main, int index) {
		((ViewGroup) main.findViewById(R.id.ll_bottom_box)).getChildAt(index).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen's own adapter behind a list's header and footer rows. */
	protected static ListAdapter data(ListView list) {
		ListAdapter all = list.getAdapter();
		return all instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) all).getWrappedAdapter() : all;
	}

	/** The number of a list's data rows. */
	protected static int rows(ListView list) {
		return data(list) == null ? 0 : data(list).getCount();
	}

	/** The view of a list's data row. */
	protected static View row(ListView list, int p) {
		return data(list).getView(p, null, list);
	}

	/** Clicks the 'load more' button of a list's footer row. */
	protected static void loadMore(ListView list) {
		list.getAdapter().getView(list.getCount() - 1, null, list)
				.findViewById(R.id.drop_down_list_footer_button).performClick();
	}

	/** Pulls a list down from its top and lets go, as a finger does. */
	protected static void pullDown(ListView list) {
		long now = SystemClock.uptimeMillis();
		for (int[] step : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 600 }, { MotionEvent.ACTION_UP, 600 } }) {
			MotionEvent event = MotionEvent.obtain(now, now, step[0], 50, step[1], 0);
			list.onTouchEvent(event);
			event.recycle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the toast that tells of a failed request. */
	protected static void waitForFailure() {
		waitFor(() -> String.valueOf(lastToast()).startsWith("网络请求失败"));
		ShadowToast.reset();
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The texts of the shown views under a view, in order. */
	public static List<String> visibleTexts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view.getVisibility() != View.VISIBLE) {
			return texts;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}
}
