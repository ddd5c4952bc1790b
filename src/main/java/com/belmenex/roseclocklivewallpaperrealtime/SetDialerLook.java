/*
 * Dial picker. It previews the current Utilsa.custom_clock_dailer over the custom background and
 * lists asset names under "clock_dialer" in a horizontal RecyclerView through DialerAdapter.
 * setlook stores a chosen dial bitmap in Utilsa and shows it with Glide. The set button goes back
 * to Clock_setting without stacking a new copy.
 */
package com.belmenex.roseclocklivewallpaperrealtime;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class SetDialerLook extends Activity {
    ImageButton setbg,back;
    ImageView clock_background,clock_look;
    RecyclerView bgRecyclerView;
    RecyclerView.LayoutManager lm;
    DialerAdapter adapter;
    String [] clock_bgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_dialerlook);
        setbg = (ImageButton) findViewById(R.id.setbg);
        back = (ImageButton) findViewById(R.id.back);
        clock_look = (ImageView) findViewById(R.id.clock_look);
        clock_background = (ImageView) findViewById(R.id.clock_background);
        bgRecyclerView = (RecyclerView) findViewById(R.id.bgs);
        TextView view = (TextView)findViewById(R.id.title);

        // Both buttons are sized from 80 px on a 1080x1920 reference; the back button is also
        // vertically centred and inset 20 px.
        RelativeLayout.LayoutParams layou = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 80/1080,getResources().getDisplayMetrics().heightPixels * 80/1920);
        layou.addRule(RelativeLayout.CENTER_VERTICAL);
        layou.leftMargin=20;
        back.setLayoutParams(layou);
        RelativeLayout.LayoutParams layouss = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 80/1080,getResources().getDisplayMetrics().heightPixels * 80/1920);
        setbg.setLayoutParams(layouss);
        // The error is swallowed, so a failed listing leaves clock_bgs null for the adapter, and a
        // failure in either preview call skips the listing.
        try{
            clock_background.setImageBitmap(Utilsa.custom_clock_bg);
            clock_look.setImageBitmap(Utilsa.custom_clock_dailer);
            clock_bgs = getAssets().list("clock_dialer");
        }catch (Exception e){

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
                Intent i = new Intent(getApplicationContext(),Clock_setting.class);
                // CLEAR_TOP finishes the screens above an existing Clock_setting instead of adding
                // another one.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });

        adapter = new DialerAdapter(this,clock_bgs);
        bgRecyclerView.setAdapter(adapter);
        lm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        bgRecyclerView.setLayoutManager(lm);
    }

    /**
     * x is ignored; the bitmap is kept as the shared custom dial for the other screens.
     */
    public void setlook(Bitmap bit,int x){
        Utilsa.custom_clock_dailer=bit;
        Glide.with(this).load(bit).into(clock_look);

    }
}
