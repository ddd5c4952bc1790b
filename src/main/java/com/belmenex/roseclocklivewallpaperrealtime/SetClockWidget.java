/*
 * Date-widget picker. It stacks the background, the current clock look and the chosen date widget
 * inside the savecustomlook frame, and lists asset names under "clock_date_widget" through
 * DateWidgetAdapter. setlook stores a picked bitmap as Utilsa.custom_clock_date_widget and shows
 * it. The set button snapshots the whole frame into Utilsa.custom_clock_with_date, sets
 * Utilsa.flag2 to 1 so SetClockPosition shows that snapshot, and opens Clock_setting.
 */
package com.belmenex.roseclocklivewallpaperrealtime;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class SetClockWidget extends Activity {
    ImageButton setbg,back;
    RecyclerView bgRecyclerView;
    ImageView clock_background,clock_look,clock_hand;
    RecyclerView.LayoutManager lm;
    DateWidgetAdapter adapter;
    FrameLayout savecustomlook;
    /**
     * Static, so the asset lists outlive this activity and other classes can read them.
     */
    public static String [] clock_bgs,datelook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_clock_date);
        setbg = (ImageButton) findViewById(R.id.setbg);
        back = (ImageButton) findViewById(R.id.back);
        clock_look = (ImageView) findViewById(R.id.clock_look);
        clock_hand = (ImageView) findViewById(R.id.clock_hand);
        clock_background = (ImageView) findViewById(R.id.clock_background);
        bgRecyclerView = (RecyclerView) findViewById(R.id.bgs);
        savecustomlook = (FrameLayout) findViewById(R.id.savecustomlook);

        TextView view = (TextView)findViewById(R.id.title);

        RelativeLayout.LayoutParams layou = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 80/1080,getResources().getDisplayMetrics().heightPixels * 80/1920);
        layou.addRule(RelativeLayout.CENTER_VERTICAL);
        layou.leftMargin=20;
        back.setLayoutParams(layou);

        RelativeLayout.LayoutParams layouss = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 80/1080,getResources().getDisplayMetrics().heightPixels * 80/1920);
        setbg.setLayoutParams(layouss);


        // All steps share one try, so a failed asset listing also skips setting the three preview
        // images; the error is only logged.
        try{
            clock_bgs = getAssets().list("clock_date_widget");
            datelook = getAssets().list("date_look");
            clock_background.setImageBitmap(Utilsa.custom_clock_bg);

            // With flag 0 the clock look comes from MainActivity.wallbit, otherwise from the
            // custom clock with hands.
            if (Utilsa.flag==0){
                clock_look.setImageBitmap(MainActivity.wallbit);
            }else{
                clock_look.setImageBitmap(Utilsa.custom_clock_with_hands);
            }
            clock_hand.setImageBitmap(Utilsa.custom_clock_date_widget);
        }catch (Exception e){
            Log.e("xyz",e.toString());
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        setbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag and snapshot are stored before Clock_setting starts, so the next
                // screens see the new look. The snapshot captures whatever the frame currently
                // shows, including the picked date widget.
                Utilsa.flag2=1;
                savecustomlook.setDrawingCacheEnabled(true);
                savecustomlook.buildDrawingCache();
                Bitmap b = Bitmap.createBitmap(savecustomlook.getDrawingCache());
                Utilsa.custom_clock_with_date = b;
                // Unlike the other pickers, no CLEAR_TOP flag is set, so a new Clock_setting is
                // pushed onto the stack.
                Intent i = new Intent(getApplicationContext(),Clock_setting.class);
                startActivity(i);
            }
        });

        adapter = new DateWidgetAdapter(this,clock_bgs);
        bgRecyclerView.setAdapter(adapter);
        lm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        bgRecyclerView.setLayoutManager(lm);
    }

    /**
     * x is ignored; the bitmap becomes the shared date widget that the next snapshot includes.
     */
    public void setlook(Bitmap bit,int x){
        Utilsa.custom_clock_date_widget=bit;
        Glide.with(this).load(bit).into(clock_hand);

    }
}
