/*
 * Runs a timed arrow-swipe round: each gesture from the SimpleGestureFilter becomes a code from 1
 * to 5, and check compares it with the current arrow's code. A match shifts the previous, current
 * and next arrows along, draws a new next arrow, raises the score, plays a sound and submits the
 * score to a Games leaderboard. A mismatch, or the Handler-driven countdown reaching zero, ends
 * the round. Ending plays the fail sound and shows the interstitial if it is loaded, opening
 * GameOver when the ad closes; otherwise GameOver opens at once.
 */
package com.fennorio.arrowswipe;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dumadu.google.playgames.BaseGameActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;

import java.util.Random;

public class Timed extends BaseGameActivity implements SimpleGestureFilter.SimpleGestureListener{

	private SimpleGestureFilter detector;
	
	ImageView crnt,nxt,prev;
	MediaPlayer swipe,fail;
	TextView sec;
	TextView mil;
	TextView colon;
	/**
	 * Gesture codes of the three shown arrows; the k fields pick colour, 1 for green and 2 for
	 * red, and both colours of a code need the same gesture.
	 */
	public int previous;
	public int previousk;
	public int current=1;
	public int next=1;
	public int swipestate=1;
	public int currentk=1;
	public int nextk=1;
	TextView scoretext;
	/**
	 * Seconds left; each timer run recomputes it as 29 minus the elapsed whole seconds.
	 */
	public int timer=29;
	private static boolean game_timer;
	private static boolean timer_mode;
	/**
	 * Starts at -1 because the first check in onCreate always matches, since current and
	 * swipestate both start at 1, which lifts the score to 0.
	 */
	private int score=-1;
	Random r = new Random();
	
	private InterstitialAd interstitial;
	private AdView banner;

	// Time Variables
	private long startTime = 0L;

	private Handler myHandler = new Handler();

	long timeInMillies = 0L;
	long timeSwap = 0L;
	long finalTime = 0L;

	private int seconds;
	private int milliseconds;

	/**
	 * Reposts itself with no delay, so it runs on every pass of the main looper until removed.
	 * Example: 12.3 s after start, seconds is 12, so timer becomes 29 - 12 = 17 and is shown;
	 * because it is not 0, timer goes back to 29 for the next pass. At 29 s timer reaches 0 and
	 * the round ends.
	 */
	private Runnable updateTimerMethod = new Runnable() {
		public void run() {
			timeInMillies = SystemClock.uptimeMillis() - startTime;
			finalTime = timeSwap + timeInMillies;

			seconds = (int) (finalTime / 1000);
			milliseconds = (int) (finalTime % 1000);
			milliseconds=milliseconds/10;
			myHandler.postDelayed(this, 0);

			// The countdown value set just below replaces this text.
			sec.setText("" + seconds);

			timer = timer - seconds;
			sec.setText("" + timer);

             if (timer ==0){
				 game_timer=false;
				 timeSwap += timeInMillies;
				 // Cancels the repost queued above, so the countdown stops after ending the round.
				 myHandler.removeCallbacks(updateTimerMethod);
				 fail.start();
				 if(interstitial.isLoaded()){
					 interstitial.show();
				 }
				 else{
					 gameOver();
				 }

			 }
			 else{
				 game_timer=true;
				 timer=29;
			 }
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.timeandmoves);



		crnt=(ImageView)findViewById(R.id.current); 
		nxt=(ImageView)findViewById(R.id.next); 
		prev=(ImageView)findViewById(R.id.prev); 
		scoretext=(TextView)findViewById(R.id.score);
		sec=(TextView)findViewById(R.id.sec);
		mil=(TextView)findViewById(R.id.mil);
       mil.setVisibility(View.GONE);
		colon=(TextView)findViewById(R.id.spc);
		colon.setVisibility(View.GONE);
		fail= MediaPlayer.create(this,R.raw.fail);
		// Runs before the ads are set up; the starting codes force the matching branch, so this
		// only sets the score to 0, draws the first next arrow and fills the images.
		check();	
		startTimer();
		imageChange();
		
		detector = new SimpleGestureFilter(this,this);
		
		
		banner = (AdView)findViewById(R.id.banner_view_bottom);
		AdRequest adRequest = new AdRequest.Builder().build();
		banner.loadAd(adRequest);

		// Create the interstitial.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.admob_fullscreen));

		// Create ad request.
		 adRequest = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);
		// On a loss with a loaded ad, closing the ad is what leads to GameOver.
		interstitial.setAdListener(new AdListener() {

			public void onAdClosed() {
				gameOver();
			}
			public void onAdLeftApplication(){
				Log.e("ads","onAdLeftApplication");
			}
			public void onAdLoaded(){
				Log.e("ads","onAdLoaded");
			}
			public void onAdFailedToLoad(int errorCode){
				Log.e("ads","onAdFailedToLoad");
			}
			public void onAdOpened(){
				Log.e("ads","onAdOpened");
			}
		});
		
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent me){
		// Each touch goes to the detector first, so gestures are seen anywhere on screen, and is
		// then dispatched normally.
		this.detector.onTouchEvent(me);
		 return super.dispatchTouchEvent(me);
	 }

	@Override
	public void onSwipe(int direction) {
		// Maps the detector's direction to an arrow code; for example, direction 4 gives code 1,
		// which both the green right arrow and the red left arrow need.
		switch (direction) {		 
		case 1 : swipestate=4;
		 break;
		case 2 :  swipestate=3;
		 break;
		case 3 :  swipestate=2;
		 break;
		case 4 :    swipestate=1;
		 break;
		 }
		 check();
		}

		@Override
		public void onDoubleTap() {
			// Code 5 matches only an arrow of code 5; the random draws in check give 1 to 4.
			swipestate=5;
			check();
		}
	


	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {
	}
	

	public void check()
	{

		if (current==swipestate)
		{
			// New next arrow: code 1 to 4, colour 1 or 2.
			previous=current;
			current=next;
			next=r.nextInt(4) + 1;
			
			previousk=currentk;
			currentk=nextk;
			nextk=r.nextInt(2) + 1;
			Log.e("tag",""+previousk+currentk+nextk);
			
		
			score++;
			scoretext.setText(""+score);
			
			// The old swipe player is stopped and released before a new one is made, so at most
			// one exists at a time.
			if(swipe!=null)
			{
				swipe.stop();
				swipe.release();
				swipe=null;
			}	              
			swipe = MediaPlayer.create(this, R.raw.swipe);
			swipe.start();

			// Leaderboard errors are ignored, so play continues without a working client.
			try
			{
				if(getApiClient()!=null)
				{
					
						Games.Leaderboards.submitScore(getApiClient(),getString(R.string.leaderboard_timed), score);
					
				}
			}catch(Exception e){}

			imageChange();
		}
		else
		{
			fail.start();
			if(interstitial.isLoaded()){
				interstitial.show();
			}
			else{
				gameOver();
			}
			
		}

	}

	public void imageChange() 
	{	
		// Each code shows a green arrow when its k is 1, and otherwise a red arrow pointing the
		// opposite way.
		if(current==1)
		{
			if(currentk==1)
				crnt.setImageResource(R.drawable.rightg);
			else
				crnt.setImageResource(R.drawable.leftr);
		}

		else if(current==2)
		{
			if(currentk==1)
				crnt.setImageResource(R.drawable.leftg);	
			else
				crnt.setImageResource(R.drawable.rightr);
		}

		else if(current==3)
		{
			if(currentk==1)
				crnt.setImageResource(R.drawable.downg);
			else
				crnt.setImageResource(R.drawable.upr);
		}

		else if(current==4)
		{
			if(currentk==1)
				crnt.setImageResource(R.drawable.upg);

			else
				crnt.setImageResource(R.drawable.downr);
		}
		else if(current==5)
		{
			crnt.setImageResource(R.drawable.tap);	
		}
		
		if(next==1)
		{
			if(nextk==1)
				nxt.setImageResource(R.drawable.rightg);
			else
				nxt.setImageResource(R.drawable.leftr);
		}
		else if(next==2)
		{
			if(nextk==1)
				nxt.setImageResource(R.drawable.leftg);
			else
				nxt.setImageResource(R.drawable.rightr);
		}
		else if(next==3)
		{
			if(nextk==1)
				nxt.setImageResource(R.drawable.downg);
			else
				nxt.setImageResource(R.drawable.upr);
		}
		else if(next==4)
		{
			if(nextk==1)
				nxt.setImageResource(R.drawable.upg);
			else
				nxt.setImageResource(R.drawable.downr);
		}
		else if(next==5)
		{
			nxt.setImageResource(R.drawable.tap);	
		}
		
		if(previous==1)
		{
			if(previousk==1)
				prev.setImageResource(R.drawable.rightg);
			else
				prev.setImageResource(R.drawable.leftr);
		}
		else if(previous==2)
		{
			if(previousk==1)
				prev.setImageResource(R.drawable.leftg);
			else
				prev.setImageResource(R.drawable.rightr);
		}
		else if(previous==3)
		{
			if(previousk==1)
				prev.setImageResource(R.drawable.downg);
			else
				prev.setImageResource(R.drawable.upr);
		}
		else if(previous==4)
		{
			if(previousk==1)
				prev.setImageResource(R.drawable.upg);
			else
				prev.setImageResource(R.drawable.downr);
		}
		else if(previous==5)
		{
			prev.setImageResource(R.drawable.tap);	
		}

	}
	public void startTimer() {
		seconds = 0;
		milliseconds = 0;
		startTime = SystemClock.uptimeMillis();
		myHandler.postDelayed(updateTimerMethod, 0);

	}

	
	/**
	 * Cancels pending timer runs and zeroes every timing field.
	 */
	public void stopTimer() {
		timeSwap =timeSwap+ timeInMillies;
		myHandler.removeCallbacks(updateTimerMethod);
		milliseconds = 0;
		seconds = 0;
		startTime = 0L;
		timeInMillies = 0L;
		timeSwap = 0L;
		finalTime = 0L;

	}
	/**
	 * Reached from a failed check, from the countdown hitting 0, and from the ad's close callback.
	 */
	public void gameOver()
	{
		Intent i = new Intent(Timed.this, GameOver.class);
		i.putExtra("score", score);
		i.putExtra("mode",1);
		startActivity(i);
	}
	
	/**
	 * Finishes the activity whenever it stops, so coming back never resumes a round.
	 */
	protected void onStop()
	{
		super.onStop();
		stopTimer();
		timeSwap =timeSwap+ timeInMillies;
		myHandler.removeCallbacks(updateTimerMethod); 
		finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The swipe player is non-null here because the first check in onCreate creates it.
		Players.release(fail, swipe);
	}
}
