/*
 * Lets the user pick a clock hand set and save a preview of it. It shows the custom background,
 * dial and hand bitmaps held in Utilsa, lists the asset folders clock_tick, hours, minutes and
 * seconds, and fills a horizontal RecyclerView through HandAdapter with the clock_tick names.
 * setHands stores the chosen hand and loads the hour, minute and second images at the same index
 * into shared fields. The save button snapshots the preview frame into Utilsa, sets Utilsa.flag to
 * 1 and opens Clock_setting, which gets this state through the shared fields.
 */
package com.belmenex.roseclocklivewallpaperrealtime;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.InputStream;

public class SetHands extends Activity {
	
	RecyclerView bgRecyclerView;
	FrameLayout savecustomlook;
	ImageButton setbg,back;
	HandAdapter adapter;
	RecyclerView.LayoutManager layoutManager;
	ImageView clock_hand,clock_look,clock_background;
	String[] clock_bgs;
	String[] hours;
	String[] minutes;
	String[] seconds;
	InputStream inputStream ;
	Drawable drawable;
	BitmapDrawable bitmapDrawable ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_hands);

		setbg = (ImageButton)findViewById(R.id.setbg);
		back = (ImageButton)findViewById(R.id.back);
		
		clock_hand = (ImageView)findViewById(R.id.clock_hand);
		clock_look = (ImageView)findViewById(R.id.clock_look);
		clock_background= (ImageView)findViewById(R.id.clock_background);
		bgRecyclerView = (RecyclerView)findViewById(R.id.bgs);
		savecustomlook = (FrameLayout)findViewById(R.id.savecustomlook);
		
		TextView title = (TextView)findViewById(R.id.title);
		
		// Integer division scales the 80 px design size to the screen, so 1080x1920 gives 80x80 px
		// and 720x1280 gives 53x53.
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*80/1080, getResources().getDisplayMetrics().heightPixels*80/1920);
		param.addRule(RelativeLayout.CENTER_VERTICAL);
		param.leftMargin = 20;
		back.setLayoutParams(param);
		
		RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*80/1080, getResources().getDisplayMetrics().heightPixels*80/1920);
		setbg.setLayoutParams(param2);
		
	    // The listings and preview bitmaps share one try block, so an exception at any step skips
	    // every later step and leaves the later arrays null.
	    try {
	    	clock_bgs = getAssets().list("clock_tick");
	    	hours= getAssets().list("hours");
	    	minutes= getAssets().list("minutes");
	    	seconds= getAssets().list("seconds");
	    	clock_background.setImageBitmap(Utilsa.custom_clock_bg);
	    	clock_look.setImageBitmap(Utilsa.custom_clock_dailer);
	    	clock_hand.setImageBitmap(Utilsa.custom_clock_hand);
	    	} 
	    catch (Exception e) { 
	    }
	 
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		
		setbg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				Utilsa.flag = 1 ;
				// Building the drawing cache renders the whole savecustomlook frame, with whatever
				// its child views show, into the bitmap stored for the next screen.
				savecustomlook.setDrawingCacheEnabled(true);
				savecustomlook.buildDrawingCache();
				Utilsa.custom_clock_with_hands = Bitmap.createBitmap(savecustomlook.getDrawingCache()); 
				
				Intent i = new Intent(getApplicationContext(),Clock_setting.class);
				startActivity(i);
				
			}
		});
		
		// The adapter is built after the try block, so it receives whatever clock_bgs holds, which
		// is null if listing failed.
		adapter = new HandAdapter(this,clock_bgs);
		bgRecyclerView.setAdapter(adapter);
		layoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
		bgRecyclerView.setLayoutManager(layoutManager);
		
	}

/**
 * One position indexes all three listings, so the nth hour, minute and second files form a set; an
 * index past any listing's end throws, and the catch keeps whatever was already replaced.
 */
public void setHands(Bitmap bitmap,int position) {
		
		// set hand that is selected
		Utilsa.custom_clock_hand = bitmap;
		Glide.with(this).load(bitmap).into(clock_hand);
		try {
			// get hour hand from assets
			inputStream = getAssets().open("hours/" + hours[position]);
	        drawable  = Drawable.createFromStream(inputStream , null);
	        inputStream.close();
	        bitmapDrawable = ((BitmapDrawable) drawable);
			// The previous shared bitmap is recycled before the new one is stored, which frees its
			// pixel memory.
			if(Utilsa.custom_hours!=null){
				Utilsa.custom_hours.recycle();
				Utilsa.custom_hours =null;
			}
	        Utilsa.custom_hours = bitmapDrawable.getBitmap();
	        // get min hand from assets
	        inputStream = getAssets().open("minutes/" + minutes[position]);
	        drawable  = Drawable.createFromStream(inputStream , null);
	        inputStream.close();
	        bitmapDrawable = ((BitmapDrawable)drawable);
	    	if(Utilsa.custom_minutes!=null){
				Utilsa.custom_minutes.recycle();
				Utilsa.custom_minutes =null;
			}
	        Utilsa.custom_minutes = bitmapDrawable.getBitmap();
	        // get sec hand from assets
	        inputStream = getAssets().open("seconds/" + seconds[position]);
	        drawable  = Drawable.createFromStream(inputStream , null);
	        inputStream.close();
	        bitmapDrawable = ((BitmapDrawable)drawable);
	    	if(Utilsa.custom_seconds!=null){
				Utilsa.custom_seconds.recycle();
				Utilsa.custom_seconds =null;
			}
	        Utilsa.custom_seconds = bitmapDrawable.getBitmap();
	        
		} catch (Exception e) { 
	    } 
		
	}
}
