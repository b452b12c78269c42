/*
 * Shows the main menu. Three buttons open the Timed, Moves and Endless games and one opens the
 * help screen. The leaderboard icon either shows all leaderboards or starts a Play Games sign-in,
 * and the rate icon opens the store page. The sign-in callbacks keep gamesClient in step with the
 * sign-in result, and the leaderboard icon reads it to choose its path.
 */
package com.fennorio.arrowswipe;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dumadu.google.playgames.BaseGameActivity;
import com.facebook.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public class FirstActivity extends BaseGameActivity  {
	Button mode_one,mode_two,mode_three,help;
	ImageView lb,rate;
	private static boolean exit=false;
	private AdView banner;
	/**
	 * Static, so it outlives this activity; it is set from getApiClient on sign-in success and
	 * cleared on failure.
	 */
	public static GoogleApiClient gamesClient;
	private InterstitialAd interstitial;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{

		super.onCreate(savedInstanceState);
		    setContentView(R.layout.first_activity);
		    banner=(AdView)findViewById(R.id.banner_view_bottom);
			AdRequest adRequest = new AdRequest.Builder().build();
	        banner.loadAd(adRequest);
	        interstitial = new InterstitialAd(this);
	        interstitial.setAdUnitId(getString(R.string.admob_fullscreen));
			interstitial.loadAd(new AdRequest.Builder().build());
			interstitial.show();
		mode_one = (Button)findViewById(R.id.first_mode);
		mode_one.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(FirstActivity.this,Timed.class));

			}
   });
		mode_two = (Button)findViewById(R.id.second_mode);
		mode_two.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(FirstActivity.this,Moves.class));

			}
   });
		mode_three = (Button)findViewById(R.id.third_mode);
		mode_three.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(FirstActivity.this,Endless.class));

			}
   });
	
		help = (Button)findViewById(R.id.help);
		help.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(FirstActivity.this,HelpScreen.class));

			}
   });
	
		lb=(ImageView)findViewById(R.id.lb);
		lb.setClickable(true);
		lb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no signed-in client the tap starts sign-in instead. The leaderboards open
				// only on a later tap, after onSignInSucceeded has set gamesClient.
				if(gamesClient!=null)
				showlb();
				else
				signinlb();
			}
		});
		rate=(ImageView)findViewById(R.id.rate);
		rate.setClickable(true);
		rate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW,
					    Uri.parse("market://details?id=com.fennorio.arrowswipe")));	
			}
			
		});
	}
	  @Override
	    protected void onStart() {
	        super.onStart();
	        
	    }

	    @Override
	    protected void onResume() {
	        super.onResume();
	        AppEventsLogger.activateApp(this, "YOUR_FACEBOOK_APP_ID");

	    }

	    @Override
	    protected void onStop() {
	        super.onStop();
	       
	    }
	    @Override	     
		protected void onDestroy() 
		{		 
		     super.onDestroy();		
		}
	  public void onBackPressed() 
		{
			// exit is static, so after the first back press in the process every later press
			// finishes at once, even in a new instance. The first press shows the interstitial
			// when it is loaded and leaves the activity open; otherwise it finishes.
			if(exit==false)
			{
				exit=true;
				if(interstitial.isLoaded())
					interstitial.show();
					else
				this.finish();
			}
			else
			finish();
		}
	@Override
	public void onSignInFailed() {
		gamesClient=null;
		
	}
	@Override
	public void onSignInSucceeded() {
		gamesClient = getApiClient();
		
	}
	public void showlb() {
    startActivityForResult( Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()),5001);
}
	public void signinlb(){
		beginUserInitiatedSignIn();
		}
}
