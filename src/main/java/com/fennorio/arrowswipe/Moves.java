/*
 * Runs the moves game: the player clears a fixed number of arrows while a timer counts up, and the
 * elapsed whole seconds become the score. Gestures pass from dispatchTouchEvent through
 * SimpleGestureFilter into onSwipe or onDoubleTap and then check. On a match, check advances the
 * arrows and lowers movesLeft; on a miss it only plays a sound. updateTimerMethod reposts itself
 * on myHandler from startTimer until its callbacks are removed, and gameOver submits seconds and
 * opens GameOver with mode 2.
 */
package com.fennorio.arrowswipe;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.dumadu.google.playgames.BaseGameActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;

import java.util.Random;

public class Moves extends BaseGameActivity implements SimpleGestureFilter.SimpleGestureListener {
	

	
	private SimpleGestureFilter detector;
	ImageView crnt,nxt,prev;
	MediaPlayer swipe,fail;
	/**
	 * State 1 to 4 is a direction and 5 is tap. Variant k 1 is the green image and 2 is the red
	 * image pointing the opposite way, and the same gesture answers both.
	 */
	public int current=1,next=1,swipestate=1,currentk=1,nextk=1,previous,previousk;
	/**
	 * The first check in onCreate always matches and uses one move, so the round starts showing 30
	 * and ends after 30 player moves.
	 */
	public int movesLeft=31;
	TextView scoretext,sec,mil;
	private AdView banner;
	Random r=new Random();
	private long startTime = 0;
	private Handler myHandler=new Handler();
	/**
	 * timeInMillies is the time since startTime, timeSwap is an offset added to it, and finalTime
	 * is their sum, which the runnable splits into seconds and hundredths.
	 */
	long timeInMillies = 0;
	long timeSwap = 0;
	long finalTime = 0;
	private int seconds;
    private int milliseconds;
	private InterstitialAd interstitial;
	
	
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
		fail=MediaPlayer.create(this, R.raw.fail);
		// Called before startTimer, so the free first move is not timed. The views must already be
		// found, because check writes scoretext and imageChange sets the images.
		check();
		startTimer();
		imageChange();
		detector = new SimpleGestureFilter(this,this);
        banner=(AdView)findViewById(R.id.banner_view_bottom);
		AdRequest adRequest = new AdRequest.Builder().build();
        banner.loadAd(adRequest);
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admob_fullscreen));
		interstitial.loadAd(new AdRequest.Builder().build());
		interstitial.setAdListener(new AdListener(){
		public void onAdClosed(){
			gameOver();
		}
		public void onAdLeftApplication(){
			Log.e("ads","onAdLeftApplication");
		}
		public void onAdLoaded(){
			Log.e("ads","onAdLoaded");
		}
		public void onAdFailedToLoad(int errorcode){
			Log.e("ads","onAdFailedToLoad");
		}
		public void onAdOpened(){
			Log.e("ads","onAdOpened");
		}});		
	}
	@Override
    public boolean dispatchTouchEvent(MotionEvent me){
		detector.onTouchEvent(me);
		return super.dispatchTouchEvent(me);
	}
	@Override
	public void onSwipe(int direction) {
		// map the swipe direction to the arrow state it answers
		switch (direction) {
		
		case 1 : swipestate=4;
		break;
		case 2 :  swipestate=3;
		break;
		case 3 :  swipestate=2;
		break;
		case 4 :	  swipestate=1;
		break;
		
		}
		check();
	}
	@Override
	public void onDoubleTap() {
		swipestate=5;
		check();
	}
	public void check(){
		if(current==swipestate){
			previous=current;
			current=next;
			next=r.nextInt(4)+1;
				// Stops and releases the old swipe player before creating a new one, so only one
				// is held and a fast swipe restarts the sound.
				if(swipe!=null)
				{
					 swipe.stop();
					 swipe.release();
					 swipe=null;
				}
		 swipe= MediaPlayer.create(this,R.raw.swipe);
		 swipe.start();
		 previousk=currentk;
		 currentk=nextk;
		 nextk=r.nextInt(2)+1;
		 movesLeft--;
		 scoretext.setText(""+movesLeft);
		 // The round ends only when movesLeft reaches exactly 0, and the arrows are still redrawn
		 // after gameOver starts.
		 if(movesLeft==0)
		 {
			 fail.start();
			 if(interstitial.isLoaded())
				 interstitial.show();
				else
			 gameOver();
		 }
		 imageChange();
		}
		else
		{
			// A miss uses no move and only plays the fail sound, so a wrong gesture costs nothing
			// but time.
			fail.start();
		}
	}
	public void imageChange(){
		if(current==1){
			if(currentk==1){
				crnt.setImageResource(R.drawable.rightg);}
			
			else
				crnt.setImageResource(R.drawable.leftr);
		}
		else if(current==2){
			if(currentk==1)
				crnt.setImageResource(R.drawable.leftg);
			else
				crnt.setImageResource(R.drawable.rightr);
		}
		else if(current==3){
			if(currentk==1)
				crnt.setImageResource(R.drawable.downg);
			else
				crnt.setImageResource(R.drawable.upr);
		}
		else if(current==4){
			if(currentk==1)
				crnt.setImageResource(R.drawable.upg);
			else
				crnt.setImageResource(R.drawable.downr);
		}
		else if(current==5){
			crnt.setImageResource(R.drawable.tap);
		}
		if(next==1){
			if(nextk==1)
				nxt.setImageResource(R.drawable.rightg);
			else
				nxt.setImageResource(R.drawable.leftr);
		}
		else if(next==2){
			if(nextk==1)
				nxt.setImageResource(R.drawable.leftg);
			else
				nxt.setImageResource(R.drawable.rightr);
		}
		else if(next==3){
			if(nextk==1)
				nxt.setImageResource(R.drawable.downg);
			else
				nxt.setImageResource(R.drawable.upr);
		}
		else if(next==4){
			if(nextk==1)
				nxt.setImageResource(R.drawable.upg);
			else
				nxt.setImageResource(R.drawable.downr);
		}
		else if(next==5){
			nxt.setImageResource(R.drawable.tap);
		}
		if(previous==1){
			if(previousk==1)
				prev.setImageResource(R.drawable.rightg);
			else
				prev.setImageResource(R.drawable.leftr);
		}
		else if(previous==2){
			if(previousk==1)
				prev.setImageResource(R.drawable.leftg);
			else
				prev.setImageResource(R.drawable.rightr);
		}
		else if(previous==3){
			if(previousk==1)
				prev.setImageResource(R.drawable.downg);
			else
				prev.setImageResource(R.drawable.upr);
		}
		else if(previous==4){
			if(previousk==1)
				prev.setImageResource(R.drawable.upg);
			else
				prev.setImageResource(R.drawable.downr);
		}
		else if(previous==5){
			prev.setImageResource(R.drawable.tap);
		}
	}
	public void startTimer(){
		seconds=0;
		milliseconds=0;
		startTime = SystemClock.uptimeMillis();
	    // A zero delay runs the first update on the next pass of the main thread's message queue.
	    myHandler.postDelayed(updateTimerMethod, 0);	
	}
	public void stopTimer(){
		// seconds keeps the round's time: an interstitial can stop the activity before gameOver
		// reads it. startTimer resets it.
		timeSwap += timeInMillies;
	    myHandler.removeCallbacks(updateTimerMethod);
	    milliseconds = 0 ;
	    startTime = 0L ;
	    timeInMillies = 0L ;
	    timeSwap = 0L ;
	    finalTime = 0L ;
	}
    /**
     * After each update it posts itself again with zero delay, so it runs on the main thread over
     * and over until removeCallbacks is called.
     */
    private Runnable updateTimerMethod = new Runnable() {

        public void run() {

            timeInMillies = SystemClock.uptimeMillis() - startTime;
            finalTime = timeSwap + timeInMillies;
                         
           // For example, finalTime 12345 gives seconds 12 and milliseconds 345, which becomes 34
           // below, so the mil view shows hundredths.
           seconds = (int) (finalTime / 1000);
           milliseconds = (int) (finalTime % 1000);
           milliseconds=milliseconds/10;
           myHandler.postDelayed(this, 0);
           sec.setText(""+seconds);
           mil.setText(""+milliseconds);
        }

     }; 
	public void gameOver(){
		try{
		// seconds is the score sent to the moves leaderboard, and any exception from the call is
		// ignored so the GameOver screen still opens.
		if(getApiClient()!=null)
		Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_moves), seconds);
		}catch(Exception e){}
		 Intent i = new Intent(this,GameOver.class);
		 i.putExtra("score",seconds);
		 i.putExtra("mode",2);
		 startActivity(i);
	}
	@Override
	protected void onStop() {
		super.onStop();
		// The runnable keeps posting itself, so its callbacks must be removed here; otherwise it
		// would keep writing sec and mil after finish.
		stopTimer();
		timeSwap += timeInMillies;
	    myHandler.removeCallbacks(updateTimerMethod);
	    finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both sound players go to Players.release because check only releases an old swipe player
		// when it replaces it.
		Players.release(fail, swipe);
	}
	@Override
	public void onSignInFailed() {
		
	}
	@Override
	public void onSignInSucceeded() {
		
	}
}
