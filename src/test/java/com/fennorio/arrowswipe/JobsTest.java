/*
 * Drives each screen through the GameHost helpers and checks what a player would meet: the menu's
 * buttons, the three modes' scoring and endings, Game Over's restart, help, sign-in, rating, ads
 * and activation logging. Screens are built one at a time, so a test reads the intent the previous
 * screen started with next() and, when it needs that screen, builds it with start(intent, type).
 * Sounds are checked through each MediaPlayer's shadow state, and scores through
 * Games.Leaderboards.scores, which resetHost clears before each test. Rounds whose scores are
 * checked call signIn first, and the static client it sets lasts into the round.
 */
package com.fennorio.arrowswipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;
import java.util.List;

/** One test for each thing the app does, from the launcher to the ads. */
public class JobsTest extends GameHost {

	/**
	 * Reads the Robolectric shadow's playback state, so a test sees that a sound was started
	 * without any audio playing.
	 */
	private static ShadowMediaPlayer.State state(android.media.MediaPlayer player) {
		return shadowOf(player).getState();
	}

	@Test
	public void launcherOpensTheMenu() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// start asserts that the launch intent names FirstActivity before building it.
		FirstActivity menu = start(launch, FirstActivity.class);
		assertEquals("Timed", menu.mode_one.getText().toString());
		assertEquals("Moves", menu.mode_two.getText().toString());
		assertEquals("Endless", menu.mode_three.getText().toString());
		assertEquals("Help", menu.help.getText().toString());
		assertNotNull(menu.lb.getDrawable());
		assertNotNull(menu.rate.getDrawable());
		assertTrue(menu.findViewById(R.id.banner_view_bottom) instanceof AdView);
		menu.mode_one.performClick();
		assertEquals(Timed.class.getName(), next(menu).getComponent().getClassName());
	}

	@Test
	public void everyGestureReachesTheMode() {
		Moves moves = start(Moves.class);
		// The loop's numbers follow GameHost.swipe (1 right, 2 left, 3 down, 4 up), and swipestate
		// is expected to hold the same numbers, not SimpleGestureFilter's direction codes.
		for (int state = 1; state <= 4; state++) {
			swipe(moves, state);
			assertEquals(state, moves.swipestate);
		}
		// A double tap is expected to set swipestate to 5.
		doubleTap(moves);
		assertEquals(5, moves.swipestate);
	}

	@Test
	public void timedScoresEachRightSwipeAndEndsOnAMiss() {
		signIn();
		Timed timed = start(Timed.class);
		// Idling lets the round's posted timer run; 100 ms is enough for the seconds view to read
		// 29, with mil and spc hidden.
		idle(100);
		assertEquals("29", text(timed, R.id.sec));
		assertEquals(View.GONE, timed.findViewById(R.id.mil).getVisibility());
		assertEquals(View.GONE, timed.findViewById(R.id.spc).getVisibility());
		// Swiping current is the right answer: the score becomes 1, the swipe sound starts, and
		// the leaderboard holds 0 then 1, one submission before the point and one after it.
		swipe(timed, timed.current);
		assertEquals("1", text(timed, R.id.score));
		assertEquals(ShadowMediaPlayer.State.STARTED, state(timed.swipe));
		assertEquals(Arrays.asList(0L, 1L), Games.Leaderboards.scores.get(timed.getString(R.string.leaderboard_timed)));
		// current % 4 + 1 always differs from current (1→2, 2→3, 3→4, 4→1), so this is a miss; it
		// plays fail and ends Timed with score 1, mode 1.
		swipe(timed, timed.current % 4 + 1);
		assertEquals(ShadowMediaPlayer.State.STARTED, state(timed.fail));
		assertGameOver(timed, 1, 1);
	}

	@Test
	public void movesCountsThirtyRightSwipesAgainstTheClock() {
		signIn();
		ActivityController<Moves> round = Robolectric.buildActivity(Moves.class).setup();
		Moves moves = round.get();
		assertEquals("30", text(moves, R.id.score));
		// In Moves a wrong swipe only plays the fail sound; no screen is started.
		swipe(moves, moves.current % 4 + 1);
		assertEquals(ShadowMediaPlayer.State.STARTED, state(moves.fail));
		assertNull(next(moves));
		// Two seconds, idled a second at a time, make the seconds view read 2, so this mode's
		// clock counts up.
		idle(2000);
		assertEquals("2", text(moves, R.id.sec));
		for (int i = 0; i < 29; i++)
			swipe(moves, moves.current);
		// Twenty-nine right swipes leave the round running; the thirtieth ends it.
		assertNull(next(moves));
		swipe(moves, moves.current);
		// The loaded interstitial covers the round, which stops before the ad closes.
		round.pause().stop();
		// Game Over and the leaderboard both get the elapsed 2 seconds, and the leaderboard gets
		// just that one score.
		assertGameOver(moves, 2, 2);
		assertEquals(List.of(2L), Games.Leaderboards.scores.get(moves.getString(R.string.leaderboard_moves)));
	}

	@Test
	public void endlessRunsUntilTheFirstMiss() {
		signIn();
		Endless endless = start(Endless.class);
		// Two right swipes give score 2 and leaderboard entries 0, 1, 2, and the round is still
		// running until the miss.
		swipe(endless, endless.current);
		swipe(endless, endless.current);
		assertEquals("2", text(endless, R.id.score));
		assertEquals(ShadowMediaPlayer.State.STARTED, state(endless.swipe));
		assertEquals(Arrays.asList(0L, 1L, 2L), Games.Leaderboards.scores.get(endless.getString(R.string.leaderboard_endless)));
		assertNull(next(endless));
		swipe(endless, endless.current % 4 + 1);
		assertEquals(ShadowMediaPlayer.State.STARTED, state(endless.fail));
		assertGameOver(endless, 2, 3);
	}

	@Test
	public void gameOverShowsTheScoreAndRestartsItsMode() {
		// Indexed by the mode extra: 1 Timed, 2 Moves, 3 Endless; the loop never reads index 0.
		Class<?>[] modes = {Endless.class, Timed.class, Moves.class, Endless.class};
		for (int mode = 1; mode <= 3; mode++) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameOver.class)
					.putExtra("score", 12).putExtra("mode", mode);
			GameOver over = start(intent, GameOver.class);
			assertEquals("12", over.score.getText().toString());
			assertNotNull(over.score.getTypeface());
			assertNotEquals(Typeface.DEFAULT, over.score.getTypeface());
			over.restart.performClick();
			assertEquals(modes[mode].getName(), next(over).getComponent().getClassName());
		}
	}

	@Test
	public void helpShowsItsTextsInTheTitleFont() {
		FirstActivity menu = start(FirstActivity.class);
		menu.help.performClick();
		HelpScreen help = start(next(menu), HelpScreen.class);
		assertTrue(help.text2.getText().toString().contains("Endless"));
		assertNotEquals(Typeface.DEFAULT, help.text1.getTypeface());
		assertNotEquals(Typeface.DEFAULT, help.text2.getTypeface());
		assertTrue(help.findViewById(R.id.banner_view_bottom) instanceof AdView);
	}

	@Test
	public void leaderboardsSignInFirstThenOpen() {
		FirstActivity menu = start(FirstActivity.class);
		// resetHost nulls gamesClient, so the first tap only signs in and starts nothing; the
		// second starts the leaderboards for a result with request code 5001.
		assertNull(FirstActivity.gamesClient);
		menu.lb.performClick();
		assertNotNull(FirstActivity.gamesClient);
		assertNull(next(menu));
		menu.lb.performClick();
		assertEquals(5001, shadowOf(menu).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void rateOpensTheStorePage() {
		FirstActivity menu = start(FirstActivity.class);
		menu.rate.performClick();
		Intent store = next(menu);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.fennorio.arrowswipe", store.getDataString());
	}

	@Test
	public void backShowsTheLoadedInterstitialOnceThenCloses() {
		FirstActivity menu = start(FirstActivity.class);
		// The 100 ms idle lets InterstitialAd's posted load finish, so the first back press shows
		// the ad instead of finishing.
		idle(100);
		menu.onBackPressed();
		assertFalse(menu.isFinishing());
		menu.onBackPressed();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void everyResumeOfTheMenuReportsActivation() {
		// setup resumes once and pause().resume() once more, so two activation lines are logged
		// under AppEventsLogger.
		FirstActivity menu = Robolectric.buildActivity(FirstActivity.class).setup().pause().resume().get();
		assertEquals(2, ShadowLog.getLogsForTag("AppEventsLogger").size());
		assertTrue(ShadowLog.getLogsForTag("AppEventsLogger").get(0).msg.contains(menu.getPackageName()));
	}

	@Test
	public void bannersShowAndTheInterstitialsCloseOpensGameOver() {
		for (Class<? extends Activity> screen : List.of(Timed.class, Moves.class))
			assertTrue(start(screen).findViewById(R.id.banner_view_bottom) instanceof AdView);
		// Only created and never idled, so the posted interstitial load has not run: a miss starts
		// Game Over at once, with no onAdOpened in the log.
		Endless early = Robolectric.buildActivity(Endless.class).create().get();
		swipe(early, early.current % 4 + 1);
		assertEquals(GameOver.class.getName(), next(early).getComponent().getClassName());
		assertFalse(opened());
		// After start and a 100 ms idle the ad is loaded, so a miss shows it; it opens at once,
		// and its close is posted, running in the next idle, after which Game Over has been
		// started.
		Endless loaded = start(Endless.class);
		idle(100);
		assertTrue(loaded.findViewById(R.id.banner_view_bottom) instanceof AdView);
		swipe(loaded, loaded.current % 4 + 1);
		assertTrue(opened());
		idle(100);
		assertEquals(GameOver.class.getName(), next(loaded).getComponent().getClassName());
	}

	/**
	 * True once any log line under the ads tag reads exactly onAdOpened.
	 */
	private static boolean opened() {
		return ShadowLog.getLogsForTag("ads").stream().anyMatch(log -> log.msg.equals("onAdOpened"));
	}
}
