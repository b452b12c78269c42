package com.fennorio.arrowswipe;

import android.media.MediaPlayer;

/**
 * Releases a round's sound players as its screen closes.
 */
final class Players {

	private Players() {
	}

	/** Each player is released now, or once its sound ends if it is still playing. */
	static void release(MediaPlayer... players) {
		for (MediaPlayer player : players)
			if (player != null && player.isPlaying())
				player.setOnCompletionListener(MediaPlayer::release);
			else if (player != null)
				player.release();
	}
}
