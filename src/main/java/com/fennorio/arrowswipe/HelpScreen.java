/*
 * Shows the help screen, with both text views in the bundled title font and a banner ad loaded at
 * the bottom.
 */
package com.fennorio.arrowswipe;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class HelpScreen extends Activity {
	TextView text1,text2;
	private AdView banner;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The typeface comes from assets, not the layout, so it can load before setContentView;
		// the text views can only be found after it.
		Typeface title_tf=Typeface.createFromAsset(getAssets(),"fonts/cinnamoncake.ttf");
		setContentView(R.layout.help);
		text1=(TextView)findViewById(R.id.text_1);
		text2=(TextView)findViewById(R.id.text_2);
		text1.setTypeface(title_tf);
		text2.setTypeface(title_tf);
		banner=(AdView)findViewById(R.id.banner_view_bottom);
		AdRequest adRequest = new AdRequest.Builder().build();
        banner.loadAd(adRequest);
	}

}
