/*
 * Runs the endless arrow game. Each recognised swipe or double tap becomes an arrow state and is
 * compared with the current arrow. A match shifts the previous, current and next arrows, adds a
 * point and submits the score, and the first miss ends the run. Touches reach SimpleGestureFilter
 * through dispatchTouchEvent, which calls onSwipe or onDoubleTap; both lead into check, which
 * calls imageChange to redraw the arrows. A miss shows the interstitial when it is loaded, and its
 * close callback calls gameOver; otherwise gameOver runs at once.
 */
package com.fennorio.arrowswipe;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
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

public class Endless extends BaseGameActivity implements SimpleGestureFilter.SimpleGestureListener {

	
	private SimpleGestureFilter detector;
	ImageView crnt,nxt,prev;
	MediaPlayer swipe,fail;
	/**
	 * Arrow states 1 to 4 are the four directions and 5 is the tap image. The k fields pick the
	 * image variant: 1 is the green drawable and 2 is the red one pointing the opposite way, and
	 * the same gesture answers both variants of a state.
	 */
	public int current=1,next=1,swipestate=1,currentk=1,nextk=1,previous,previousk;
	/**
	 * Starts at -1 because the first check in onCreate always matches and adds one, so the
	 * displayed score begins at 0.
	 */
	public int score=-1;
	TextView scoretext;
	private AdView banner;
	Random r=new Random();
	private InterstitialAd interstitial;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.swipe_screen);
		
		crnt=(ImageView)findViewById(R.id.current);
		nxt=(ImageView)findViewById(R.id.next);
		prev=(ImageView)findViewById(R.id.prev);
		scoretext=(TextView)findViewById(R.id.score);
		
		fail=MediaPlayer.create(this, R.raw.fail);
		// The views must be found before this call, since check writes scoretext and imageChange
		// sets the images. The call always takes the matching branch because current and
		// swipestate both start at 1, so it never reaches interstitial, which is only created
		// below.
		check();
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
					// The old swipe player is stopped and released before a new one is made, so at
					// most one is held and a fast swipe restarts the sound.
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
		 score++;
		 // The score is submitted after every correct move, not only at the end, and any exception
		 // from the Play Games call is ignored so play goes on.
		 try{
		 if(getApiClient()!=null)
	    		 Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_endless), score);
		 }catch(Exception e){}
		 scoretext.setText(""+score);
			imageChange();
		}
		else
		{
			fail.start();
			if(interstitial.isLoaded())
			interstitial.show();
			else
			gameOver();
		}
	}
	/**
	 * Three parallel chains redraw current, next and previous. For example, current 3 with
	 * currentk 2 shows upr, which the gesture for downg answers. A state outside 1 to 5 leaves
	 * that view unchanged.
	 */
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
	public void gameOver(){
		
		
		 Intent i = new Intent(this,GameOver.class);
		 i.putExtra("score",score);
		 // Mode 3 sends GameOver's restart button to its else branch, which relaunches Endless.
		 i.putExtra("mode",3);
		 startActivity(i);
		
		
	}
	@Override
	protected void onStop() {
		super.onStop();
		finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Players.release(fail, swipe);
	}
	@Override
	public void onSignInFailed() {
		
	}
	@Override
	public void onSignInSucceeded() {
		
	}
}
