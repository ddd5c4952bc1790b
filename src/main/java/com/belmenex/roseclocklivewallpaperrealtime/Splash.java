/*
 * Shows a launch screen with a scaled logo and a frame-animated processing indicator, then opens
 * MainActivity after a two-second delay.
 */
package com.belmenex.roseclocklivewallpaperrealtime;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class Splash extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		ImageView text =(ImageView)findViewById(R.id.text);
		// The logo is 659/1080 of the width and 315/1920 of the height, so a 720-wide screen gives
		// 720*659/1080 = 439 px after integer division.
		RelativeLayout.LayoutParams L = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*659/1080, getResources().getDisplayMetrics().heightPixels*315/1920);
		text.setLayoutParams(L);
		
		ImageView proimg = (ImageView) findViewById(R.id.processing);
		RelativeLayout.LayoutParams layoutP = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*176/1080, getResources().getDisplayMetrics().heightPixels*66/1920);
		proimg.setLayoutParams(layoutP);
		proimg.setBackgroundResource(R.drawable.animprocessing);
		AnimationDrawable processingAnimation = (AnimationDrawable) proimg.getBackground();
		processingAnimation.start(); 

		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				Intent i =new Intent(Splash.this,MainActivity.class);
				// The launch is skipped if the activity is already finishing, so backing out
				// during the wait does not open MainActivity.
				if (!isFinishing()) startActivity(i);
			}
		}, 2000);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// finishAffinity also closes the activities below this one in the task that share its
		// affinity.
		finishAffinity();
	}
	
}
