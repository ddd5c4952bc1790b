/*
 * Holds bitmaps and flags in static fields that activities read and write directly, so images pass
 * between screens without intents. Each value lasts as long as the process and starts null or
 * zero, except first_time.
 */
package com.belmenex.roseclocklivewallpaperrealtime;

import android.graphics.Bitmap;

public class Utilsa {

	    public static Bitmap clock_bg ;
	    public static Bitmap clock_look ;
	    public static Bitmap clock_dailer ;
	    public static Bitmap clock_hand ;
	    public static Bitmap clock_date_widget;
	    public static Bitmap seconds;
	    public static Bitmap hours;
	    public static Bitmap minutes;
	    
	    public static Bitmap custom_clock_bg;
	    public static Bitmap custom_clock_look;
	    public static Bitmap custom_clock_hand;
	    public static Bitmap custom_clock_with_hands;
	    public static Bitmap custom_clock_dailer;
	    public static Bitmap custom_clock_date_widget;
	    public static Bitmap custom_clock_with_date;
	    public static Bitmap custom_seconds;
	    public static Bitmap custom_hours;
	    public static Bitmap custom_minutes;
	    
	    public static Bitmap default_look;
	    public static boolean first_time=true;
	    /**
	     * SetHands sets flag to 1 just before it opens Clock_setting.
	     */
	    public static int flag =0,flag2=0;
	    
	    public static float x,y;

	}
