/*
 * Entry screen that sizes its views relative to a 1080x1920 layout, shows today's day number, and
 * turns a second-hand image once a second from a background thread that posts to the UI thread. On
 * the first launch in a process it loads the default 01.png from each asset folder into static
 * Utilsa bitmaps, which the wallpaper service scales and draws. Its static date_text is also drawn
 * by the wallpaper services, which make their own when this activity was not created.
 * Its two tappable images open the wallpaper chooser and, after snapshotting the preview frame
 * into wallbit, the clock settings screen.
 */
package com.belmenex.roseclocklivewallpaperrealtime;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AnalogClock;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MainActivity extends Activity {
    private ImageView img, logo;
    Handler mHandler;
    AnalogClock ag;
    FrameLayout frameLayout;
    ImageView setclock;
    ImageView select;
    /**
     * Static so EditedClockLiveWallpaperService can draw date_text into its day label bitmap.
     */
    public static TextView date_text, text_date;
    /**
     * Holds the drawing-cache snapshot of the preview frame taken when select is tapped.
     */
    public static Bitmap wallbit = null;
    InputStream is;
    Drawable d;
    Typeface custom_font;
    BitmapDrawable bitmapDrawable;
    Thread myThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        date_text = (TextView) findViewById(R.id.date_text);

        text_date = (TextView) findViewById(R.id.text_date);

        setclock = (ImageView) findViewById(R.id.setclock);

        select = (ImageView) findViewById(R.id.select);

        logo = (ImageView) findViewById(R.id.logo);



        // Scales a 682x976 size from the 1080x1920 reference with integer math: on 720x1280 it is
        // 720·682/1080 = 454 by 1280·976/1920 = 650 pixels.
        RelativeLayout.LayoutParams layoutParamsi=new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 682 / 1080,
                        getResources().getDisplayMetrics().heightPixels * 976 / 1920);

        logo.setLayoutParams(layoutParamsi);





        // setclock and select share this one params object: 580/1080 of the width by 200/1920 of
        // the height, centred in the parent, so 580x200 on a 1080x1920 screen.
        RelativeLayout.LayoutParams layoutPa=new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 580 / 1080),
                (getResources().getDisplayMetrics().heightPixels * 200 / 1920));

        layoutPa.addRule(RelativeLayout.CENTER_IN_PARENT);

        setclock.setLayoutParams(layoutPa);

        select.setLayoutParams(layoutPa);






        frameLayout = (FrameLayout) findViewById(R.id.trail);
        ag = (AnalogClock) findViewById(R.id.ag);

        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());

        // Two-digit day of month, such as 07, shown in text_date.
        SimpleDateFormat df = new SimpleDateFormat("dd");
        String formattedDate = df.format(c.getTime());

        text_date.setText(formattedDate);



        // A new ticking thread is started on every onCreate and runs until onDestroy interrupts it.
        Runnable runnable = new CountDownRunner();
        myThread = new Thread(runnable);
        myThread.start();
        try {

            // first_time limits this block to one run per process: each of the eight defaults
            // replaces the earlier bitmap, recycling it first, and the flag is cleared only after
            // all loads succeed; any exception skips the rest, is ignored, and leaves first_time
            // true so the next onCreate tries again.
            if (Utilsa.first_time == true) {
                is = getAssets().open("clock_bg/01.png");
                d = Drawable.createFromStream(is, null);
                is.close();
                bitmapDrawable = (BitmapDrawable) d;

                // The field is nulled right after recycling so it never points at a recycled
                // bitmap if the following getBitmap call throws.
                if (Utilsa.custom_clock_bg != null) {
                    Utilsa.custom_clock_bg.recycle();
                    Utilsa.custom_clock_bg = null;
                }
                Utilsa.custom_clock_bg = bitmapDrawable.getBitmap();


                is = getAssets().open("clock_dialer/01.png");
                d = Drawable.createFromStream(is, null);
                is.close();
                bitmapDrawable = (BitmapDrawable) d;

                if (Utilsa.custom_clock_dailer != null) {
                    Utilsa.custom_clock_dailer.recycle();
                    Utilsa.custom_clock_dailer = null;
                }
                Utilsa.custom_clock_dailer = bitmapDrawable.getBitmap();


                is = getAssets().open("clock_tick/01.png");
                d = Drawable.createFromStream(is, null);
                is.close();
                bitmapDrawable = (BitmapDrawable) d;

                if (Utilsa.custom_clock_hand != null) {
                    Utilsa.custom_clock_hand.recycle();
                    Utilsa.custom_clock_hand = null;
                }
                Utilsa.custom_clock_hand = bitmapDrawable.getBitmap();


                is = getAssets().open("clock_date_widget/01.png");
                d = Drawable.createFromStream(is, null);
                is.close();
                bitmapDrawable = (BitmapDrawable) d;

                if (Utilsa.custom_clock_date_widget != null) {
                    Utilsa.custom_clock_date_widget.recycle();
                    Utilsa.custom_clock_date_widget = null;
                }
                Utilsa.custom_clock_date_widget = bitmapDrawable.getBitmap();


                is = getAssets().open("hours/01.png");
                d = Drawable.createFromStream(is, null);
                is.close();
                bitmapDrawable = (BitmapDrawable) d;

                if (Utilsa.custom_hours != null) {
                    Utilsa.custom_hours.recycle();
                    Utilsa.custom_hours = null;
                }
                Utilsa.custom_hours = bitmapDrawable.getBitmap();


                is = getAssets().open("minutes/01.png");
                d = Drawable.createFromStream(is, null);
                is.close();
                bitmapDrawable = (BitmapDrawable) d;
                if (Utilsa.custom_minutes != null) {
                    Utilsa.custom_minutes.recycle();
                    Utilsa.custom_minutes = null;
                }
                Utilsa.custom_minutes = bitmapDrawable.getBitmap();


                is = getAssets().open("seconds/01.png");
                d = Drawable.createFromStream(is, null);
                is.close();
                bitmapDrawable = (BitmapDrawable) d;
                if (Utilsa.custom_seconds != null) {
                    Utilsa.custom_seconds.recycle();
                    Utilsa.custom_seconds = null;
                }
                Utilsa.custom_seconds = bitmapDrawable.getBitmap();


                is = getAssets().open("clock_looks/01.png");
                d = Drawable.createFromStream(is, null);
                is.close();
                bitmapDrawable = (BitmapDrawable) d;
                if (Utilsa.default_look != null) {
                    Utilsa.default_look.recycle();
                    Utilsa.default_look = null;
                }

                Utilsa.default_look = bitmapDrawable.getBitmap();

                Utilsa.first_time = false;
            }

        } catch (Exception e1) {

        }




        setclock.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent i = new Intent(getApplicationContext(), Choosewallpaper.class);
                startActivity(i);

            }
        });


        select.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The frame is shown just long enough to build its drawing cache, a copy of whose
                // bitmap is kept in wallbit before the frame is hidden again and Clock_setting
                // starts; the cache itself is recycled with the view.
                frameLayout.setVisibility(View.VISIBLE);
                frameLayout.setDrawingCacheEnabled(true);
                frameLayout.buildDrawingCache();
                wallbit = Bitmap.createBitmap(frameLayout.getDrawingCache());
                frameLayout.setVisibility(View.INVISIBLE);

                Intent i = new Intent(getApplicationContext(), Clock_setting.class);

                startActivity(i);
            }
        });

    }

    @Override
    protected void onDestroy() {
        myThread.interrupt();
        super.onDestroy();
    }

    public void onBackPressed() {
        // Resets the shared Utilsa.flag and flag2 to 0; finishAffinity then finishes this activity
        // and those below it in the task with the same affinity.
        Utilsa.flag = 0;
        Utilsa.flag2 = 0;
        finishAffinity();
        super.onBackPressed();
    }

    class CountDownRunner implements Runnable {
        @Override
        public void run() {

            // Repeats once a second until interrupted; catching InterruptedException restores the
            // interrupt flag, which ends the loop, while any other exception is logged and the
            // loop goes on.
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    doRotate();
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                } catch (Exception e) {
                    Log.e("log_tag", "Error is " + e.toString());
                }
            }
        }

    }

    public void doRotate() {

        // The animation must start on the UI thread, so the work is posted there and the
        // background thread only sets the pace.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Date dt = new Date();
                    int hours = dt.getHours();
                    int minutes = dt.getMinutes();
                    int seconds = dt.getSeconds();
                    String curTime = hours + ":" + minutes + "::" + seconds;
                    Log.v("log_tag", "Log is here Time is now" + curTime);

                    img = (ImageView) findViewById(R.id.imgsecond);
                    // Turns the second-hand image about its centre from the previous second's
                    // angle to the current one at 6° per second: at 15 s from 84° to 90°, at 0 s
                    // from −6° to 0°, the same spot as 354° to 360°; fillAfter holds the end angle
                    // until the next animation.
                    RotateAnimation rotateAnimation = new RotateAnimation(
                            (seconds - 1) * 6, (seconds) * 6,
                            RotateAnimation.RELATIVE_TO_SELF, (float) 0.5,
                            RotateAnimation.RELATIVE_TO_SELF, (float) 0.5);
                    rotateAnimation.setInterpolator(new LinearInterpolator());

                    rotateAnimation.setDuration(1000);
                    rotateAnimation.setFillAfter(true);
                    img.startAnimation(rotateAnimation);

                } catch (Exception e) {
                }

            }
        });
    }
}
