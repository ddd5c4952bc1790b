/*
 * Presents seven option images that open editing screens or control the wallpaper. Options one to
 * five each start one of SetBg, SetDialerLook, SetHands, SetClockWidget and SetClockPosition,
 * leaving this activity beneath it. Option six clears the wallpaper and opens the live-wallpaper
 * picker on EditedClockLiveWallpaperService. Option seven sets a static drawable as the wallpaper
 * and shows a toast saying the service is off. Back, from the button or the system, returns to
 * MainActivity.
 */
package com.belmenex.roseclocklivewallpaperrealtime;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.IOException;

public class Clock_setting extends Activity {
    ImageView but1,but2,but3,but4,but5,but6,but7;
    ImageButton back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_setting);
        but1=(ImageView)findViewById(R.id.option1);
        but2=(ImageView)findViewById(R.id.option2);
        but3=(ImageView)findViewById(R.id.option3);
        but4=(ImageView)findViewById(R.id.option4);
        but5=(ImageView)findViewById(R.id.option5);
        but6=(ImageView)findViewById(R.id.option6);
        but7=(ImageView)findViewById(R.id.option7);
        back=(ImageButton)findViewById(R.id.back);
        // The back button is scaled from a 1080x1920 design: 80x80 there and 53x53 on 720x1280.
        RelativeLayout.LayoutParams layoutParamsi =new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*80/1080, getResources().getDisplayMetrics().heightPixels*80/1920);
        back.setLayoutParams(layoutParamsi);

        // One params object is shared by all seven options, so changing it affects them all. On a
        // 1080x1920 screen it is 800x210 pixels and centered in its parent.
        RelativeLayout.LayoutParams layou=new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*800/1080, getResources().getDisplayMetrics().heightPixels*210/1920);
        layou.addRule(RelativeLayout.CENTER_IN_PARENT);
        but1.setLayoutParams(layou);
        but2.setLayoutParams(layou);
        but3.setLayoutParams(layou);
        but4.setLayoutParams(layou);
        but5.setLayoutParams(layou);
        but6.setLayoutParams(layou);
        but7.setLayoutParams(layou);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        but1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(Clock_setting.this, SetBg.class);
                startActivity(i);
            }
        });


        but2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(Clock_setting.this, SetDialerLook.class);
                startActivity(i);
            }
        });


        but3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(Clock_setting.this, SetHands.class);
                startActivity(i);

            }
        });

        but4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(Clock_setting.this, SetClockWidget.class);
                startActivity(i);

            }
        });

        but5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(Clock_setting.this, SetClockPosition.class);
                startActivity(i);

            }
        });
        but6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                try {
                    // Clearing can fail; that is only logged and the picker is still shown.
                    wallpaperManager.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                // This presets EditedClockLiveWallpaperService, unlike the MywallpaperService used
                // by Choosewallpaper, and starts the picker without requesting a result.
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(Clock_setting.this, EditedClockLiveWallpaperService.class));

                startActivity(intent);



            }
        });

        but7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                WallpaperManager instance = WallpaperManager.getInstance(Clock_setting.this);
                try {
                    // Setting a static image replaces any running live wallpaper. The toast below
                    // appears even when setResource throws.
                    instance.setResource(R.drawable.xiaomi_a1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Toast.makeText(Clock_setting.this,"Rose Live Clock wallpaper service is off",Toast.LENGTH_SHORT).show();



            }
        });



    }
    @Override
    public void onBackPressed() {


        // MainActivity is started and this activity finished before the default back handling
        // runs.
        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(i);
        finish();
        super.onBackPressed();
    }
}
