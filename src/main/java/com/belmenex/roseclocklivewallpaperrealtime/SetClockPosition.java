/*
 * Screen for placing the clock on the wallpaper. It shows the background with either the composed
 * custom clock or the default look, depending on Utilsa.flag2, which SetClockWidget sets to 1 when
 * it saves a look. Clock_Touch drags the clock image with the finger and writes the finger's raw
 * screen coordinates into Utilsa.x and Utilsa.y as the chosen position. A full-screen splash image
 * covers the screen until it is tapped, and both back and done just call onBackPressed.
 */
package com.belmenex.roseclocklivewallpaperrealtime;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class SetClockPosition extends Activity {
    ImageButton back,done;
    ImageView bg,clock,splash;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_clock_position);
        bg = (ImageView) findViewById(R.id.bg);
        back = (ImageButton)  findViewById(R.id.back);
        clock = (ImageView) findViewById(R.id.clock);
        done = (ImageButton) findViewById(R.id.done);
        TextView view = (TextView)findViewById(R.id.title);

        splash = (ImageView) findViewById(R.id.splash);
        Glide.with(this).load(R.drawable.sp8).into(splash);
        // Width * 1080/1080 and height * 1920/1920 equal the full screen size, so the splash
        // covers everything.
        RelativeLayout.LayoutParams lays = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 1080/1080,getResources().getDisplayMetrics().heightPixels * 1920/1920);
        splash.setLayoutParams(lays);


        splash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                splash.setVisibility(View.GONE);
            }
        });

        RelativeLayout.LayoutParams layouss = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 80/1080,getResources().getDisplayMetrics().heightPixels * 80/1920);
        done.setLayoutParams(layouss);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The branches differ only in the clock image: the snapshot saved by SetClockWidget when
        // flag2 is 1, otherwise default_look.
        if(Utilsa.flag2==1){
            bg.setImageBitmap(Utilsa.custom_clock_bg);
            clock.setImageBitmap(Utilsa.custom_clock_with_date);
            clock.setOnTouchListener(new Clock_Touch());
        }else{
            bg.setImageBitmap(Utilsa.custom_clock_bg);
            clock.setImageBitmap(Utilsa.default_look);
            clock.setOnTouchListener(new Clock_Touch());
        }

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    // Drags the clock with the finger and keeps the finger's screen position for the custom wallpaper.
    class Clock_Touch implements View.OnTouchListener {
        // The clock's offset from the finger, taken when the finger goes down.
        float dx, dy;

        /**
         * Returning true keeps the MOVE events coming. Example: with the view at x 100 and the
         * finger down at 250, dx is -150; when the finger reaches 300, the view moves to 150.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dx = v.getX() - event.getRawX();
                    dy = v.getY() - event.getRawY();
                    // falls through: a touch alone records the spot too
                case MotionEvent.ACTION_MOVE:
                    v.setX(event.getRawX() + dx);
                    v.setY(event.getRawY() + dy);
                    // These store the finger's position, not the view's top-left corner, so the
                    // saved spot differs from the view's X and Y by dx and dy.
                    Utilsa.x = event.getRawX();
                    Utilsa.y = event.getRawY();
            }
            return true;
        }
    }

    class As extends AsyncTask<Void,Void,Void>{

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }
}
