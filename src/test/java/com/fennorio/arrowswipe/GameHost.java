package com.fennorio.arrowswipe;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dumadu.google.playgames.BaseGameActivity;
import com.google.android.gms.games.Games;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;

/** What the tests share: the host's setup, touches, and the intents that the activities start. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHost {

	@Before
	public void resetHost() throws Exception {
		// The modes re-post their timer with no delay: a running Choreographer would play a whole round in setup().
		ShadowChoreographer.setPaused(true);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		setStatic(FirstActivity.class, "exit", false);
		setStatic(BaseGameActivity.class, "client", null);
		FirstActivity.gamesClient = null;
		Games.Leaderboards.scores.clear();
	}

	private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	static <T extends Activity> T start(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	static <T extends Activity> T start(Intent intent, Class<T> type) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Signs in the way a player does: a tap on the menu's lb image. */
	static void signIn() {
		start(FirstActivity.class).lb.performClick();
	}

	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The activity has opened Game Over with this score and mode, the interstitial closed first if one showed. */
	static void assertGameOver(Activity activity, int score, int mode) {
		idle(100);
		Intent over = next(activity);
		assertEquals(GameOver.class.getName(), over.getComponent().getClassName());
		assertEquals(score, over.getIntExtra("score", -1));
		assertEquals(mode, over.getIntExtra("mode", -1));
	}

	/** Lets the main looper run for that long, a second at most a step, so that no tick of the timers is skipped. */
	static void idle(long millis) {
		for (long step; millis > 0; millis -= step) {
			step = Math.min(millis, 1000);
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(step));
		}
	}

	/** A fling of dx, dy pixels over the given time. */
	static void drag(Activity activity, float dx, float dy, long millis) {
		long t = SystemClock.uptimeMillis();
		touch(activity, t, t, MotionEvent.ACTION_DOWN, 0, 0);
		touch(activity, t, t + millis / 2, MotionEvent.ACTION_MOVE, dx / 2, dy / 2);
		touch(activity, t, t + millis, MotionEvent.ACTION_UP, dx, dy);
	}

	/** A quick swipe answering arrow state 1 (right), 2 (left), 3 (down) or 4 (up). */
	static void swipe(Activity activity, int state) {
		int[][] way = {{300, 0}, {-300, 0}, {0, 300}, {0, -300}};
		drag(activity, way[state - 1][0], way[state - 1][1], 50);
	}

	static void doubleTap(Activity activity) {
		long t = SystemClock.uptimeMillis();
		touch(activity, t, t, MotionEvent.ACTION_DOWN, 0, 0);
		touch(activity, t, t + 20, MotionEvent.ACTION_UP, 0, 0);
		touch(activity, t + 120, t + 120, MotionEvent.ACTION_DOWN, 0, 0);
		touch(activity, t + 120, t + 140, MotionEvent.ACTION_UP, 0, 0);
	}

	private static void touch(Activity activity, long down, long time, int action, float dx, float dy) {
		MotionEvent event = MotionEvent.obtain(down, time, action, 240 + dx, 400 + dy, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}
}
