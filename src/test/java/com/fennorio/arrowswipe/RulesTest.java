/*
 * Checks the rules under the screens by setting state directly and sending raw drags: which image
 * asks for which swipe, what a drag needs to count, when Timed's countdown ends a round, and when
 * back closes the menu.
 */
package com.fennorio.arrowswipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The rules that the screens rest on: the arrows, the swipe, the countdown and the back press. */
public class RulesTest extends GameHost {

	@Test
	public void greenArrowsAskForTheirWayAndRedOnesForTheOpposite() {
		// Row is the arrow state, column currentk: 1 shows the green arrow that way, 2 the red
		// arrow pointing the opposite way, and both are answered by swiping state.
		int[][] images = {
				{R.drawable.rightg, R.drawable.leftr},
				{R.drawable.leftg, R.drawable.rightr},
				{R.drawable.downg, R.drawable.upr},
				{R.drawable.upg, R.drawable.downr}};
		Endless endless = start(Endless.class);
		for (int state = 1; state <= 4; state++)
			for (int k = 1; k <= 2; k++) {
				endless.current = state;
				endless.currentk = k;
				endless.imageChange();
				assertEquals(images[state - 1][k - 1], shadowOf(endless.crnt.getDrawable()).getCreatedFromResId());
				int score = endless.score;
				swipe(endless, state);
				assertEquals(score + 1, endless.score);
			}
		assertNull(next(endless));
	}

	@Test
	public void onlyAQuickLongDragAlongItsMainAxisIsASwipe() {
		Endless endless = start(Endless.class);
		endless.current = 1;
		// 50 px is under MIN_DISTANCE 100, and 300 px over 5 s is about 60 px/s, under
		// MIN_VELOCITY 100, so neither drag scores.
		drag(endless, 50, 0, 50);
		drag(endless, 300, 0, 5000);
		assertEquals(0, endless.score);
		// 300 across beats 120 down, so x decides: a right swipe, state 1.
		drag(endless, 300, 120, 50);
		assertEquals(1, endless.score);
		assertNull(next(endless));
	}

	@Test
	public void timedEndsWhenItsCountdownReachesZero() {
		Timed timed = start(Timed.class);
		// 28 one-second steps leave 1 on the display; one more second ends the round with score 0.
		idle(28000);
		assertEquals("1", text(timed, R.id.sec));
		assertNull(next(timed));
		idle(1000);
		assertGameOver(timed, 0, 1);
	}

	@Test
	public void backClosesTheMenuWhenNoInterstitialHasLoadedOrAfterTheFirstPress() {
		FirstActivity early = Robolectric.buildActivity(FirstActivity.class).create().get();
		early.onBackPressed();
		assertTrue(early.isFinishing());
		FirstActivity later = start(FirstActivity.class);
		later.onBackPressed();
		assertTrue(later.isFinishing());
	}
}
