/*
 * Shows the score passed in the score extra in the title font. Tapping the restart image
 * relaunches the game named by the mode extra.
 */
package com.fennorio.arrowswipe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class GameOver extends Activity {
	TextView score,gameover_title;
	int finalscore,mode;
	ImageView restart;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gameover);
		Typeface title_tf=Typeface.createFromAsset(getAssets(),"fonts/cinnamoncake.ttf");
		gameover_title=(TextView)findViewById(R.id.game_over_title);
		gameover_title.setTypeface(title_tf);
		score=(TextView)findViewById(R.id.score);
		score.setTypeface(title_tf);
		// Both extras must be present as ints. Moves sends mode 2 and Endless sends mode 3, and
		// any mode other than 1 or 2 restarts Endless.
		finalscore=(Integer)getIntent().getExtras().get("score");
		mode=(Integer)getIntent().getExtras().get("mode");
		score.setText(""+finalscore);
		restart=(ImageView)findViewById(R.id.restart_button);
		restart.setClickable(true);
		restart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mode==1){
				 Intent i = new Intent(GameOver.this,Timed.class);
				 startActivity(i);}
				else if(mode==2){
					 Intent i = new Intent(GameOver.this,Moves.class);
					 startActivity(i);
					}
				else{
					 Intent i = new Intent(GameOver.this,Endless.class);
					 startActivity(i);
					}
				
			}
		});
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Finishing on stop keeps this screen off the back stack once a new round starts.
		finish();
	}
}
