/*
 * Shows a grid of complete clock looks and, on a tap, stores the matching clock layers and opens
 * the system live-wallpaper picker. onCreate lists seven asset folders and decodes every image in
 * clock_looks into bitmaps for the inner GalleryAdapter. The folders are paired by index: the look
 * at grid position n uses entry n of clock_bg, clock_dialer, clock_date_widget, hours, minutes and
 * seconds. The chosen layers are written to static fields of Utilsa before the picker is launched
 * for MywallpaperService.
 */
package com.belmenex.roseclocklivewallpaperrealtime;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.InputStream;

public class Choosewallpaper extends Activity {
    GridView gridview;
    int width;
    int twidth;
    InputStream is;
    Drawable d;

    BitmapDrawable bitmapDrawable;
    ImageView back;

    String[] clocklooks = null;
    String[] date_widget;
    String[] dailer;
    String[] bg;
    String[] hours;
    String[] minutes;
    String[] seconds;

    Bitmap[] bit = null;
    public static Bitmap wallbit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosewallpaper);
        gridview = (GridView) findViewById(R.id.gridview);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);


        back = (ImageView) findViewById(R.id.back);
        // The back button is sized against a 1080x1920 design. On a 720x1280 screen that gives
        // 720*80/1080 = 53 by 1280*80/1920 = 53 pixels.
        RelativeLayout.LayoutParams layoutParamsi = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 80 / 1080, getResources().getDisplayMetrics().heightPixels * 80 / 1920);
        back.setLayoutParams(layoutParamsi);


        width = metrics.widthPixels;
        // This is half the screen width in pixels, for example 540 on a 1080-wide display.
        twidth = width / 2;


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // All seven listings share one try block, so if one throws, every array listed after it
        // stays null.
        try {
            clocklooks = getAssets().list("clock_looks");
            date_widget = getAssets().list("clock_date_widget");
            bg = getAssets().list("clock_bg");
            dailer = getAssets().list("clock_dialer");
            hours = getAssets().list("hours");
            minutes = getAssets().list("minutes");
            seconds = getAssets().list("seconds");
        } catch (Exception e) {

        }

        // There is one slot per look. A slot stays null when its image fails to open or decode,
        // because the catch below is empty.
        bit = new Bitmap[clocklooks.length];

        for (int i = 0; i < clocklooks.length; i++) {
            try {

                is = getAssets().open("clock_looks" + "/" + clocklooks[i]);

                d = Drawable.createFromStream(is, null);
                is.close();

                // Drawable.createFromStream returns a BitmapDrawable for plain bitmap images,
                // which this cast needs.
                bitmapDrawable = (BitmapDrawable) d;
                bit[i] = bitmapDrawable.getBitmap();


            } catch (Exception e) {

            }
        }

        gridview.setAdapter(new GalleryAdapter(this, bit));

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // All six layers of the chosen look load before anything else happens. Position n
                // indexes each folder's list, so each folder needs at least as many entries as
                // clock_looks.
                try {

                    // bg
                    is = getAssets().open("clock_bg" + "/" + bg[position]);
                    d = Drawable.createFromStream(is, null);
                    is.close();

                    bitmapDrawable = (BitmapDrawable) d;
                    Utilsa.clock_bg = bitmapDrawable.getBitmap();

                    //dailer
                    is = getAssets().open("clock_dialer" + "/" + dailer[position]);
                    d = Drawable.createFromStream(is, null);
                    is.close();

                    bitmapDrawable = (BitmapDrawable) d;
                    Utilsa.clock_dailer = bitmapDrawable.getBitmap();

                    //widget
                    is = getAssets().open("clock_date_widget" + "/" + date_widget[position]);
                    d = Drawable.createFromStream(is, null);
                    is.close();

                    bitmapDrawable = (BitmapDrawable) d;
                    Utilsa.clock_date_widget = bitmapDrawable.getBitmap();

                    //hours
                    is = getAssets().open("hours" + "/" + hours[position]);
                    d = Drawable.createFromStream(is, null);
                    is.close();

                    bitmapDrawable = (BitmapDrawable) d;
                    Utilsa.hours = bitmapDrawable.getBitmap();

                    //minutes
                    is = getAssets().open("minutes" + "/" + minutes[position]);
                    d = Drawable.createFromStream(is, null);
                    is.close();

                    bitmapDrawable = (BitmapDrawable) d;
                    Utilsa.minutes = bitmapDrawable.getBitmap();

                    //seconds
                    is = getAssets().open("seconds" + "/" + seconds[position]);
                    d = Drawable.createFromStream(is, null);
                    is.close();

                    bitmapDrawable = (BitmapDrawable) d;
                    Utilsa.seconds = bitmapDrawable.getBitmap();


                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure in any of the six loads returns here, leaving the wallpaper
                    // untouched. Layers already loaded before the failure stay in Utilsa.
                    return;
                }


                WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                try {
                    // The current wallpaper is cleared first. A failure here is only logged, and
                    // the picker still opens.
                    wallpaperManager.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                // Naming MywallpaperService as the extra makes the system picker open straight on
                // its preview; 1 is the request code for the result.
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(getApplicationContext(), MywallpaperService.class));
                startActivityForResult(intent, 1);
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Besides the default back handling, MainActivity is started explicitly and this activity
        // is finished.
        Intent in = new Intent(Choosewallpaper.this, MainActivity.class);
        startActivity(in);
        finish();
    }

    /**
     * Adapts the decoded look bitmaps to the grid. Item and id are both the position, which the
     * click handler uses to index the asset lists.
     */
    public class GalleryAdapter extends BaseAdapter {
        private Context mContext;
        private Bitmap[] mImageArray;

        public GalleryAdapter(Context context, Bitmap[] imgArray) {
            mContext = context;
            mImageArray = imgArray;

        }

        @Override
        public int getCount() {
            return mImageArray.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A fresh view hierarchy is built on every call, and convertView is not reused.
            ImageView imgView = new ImageView(mContext);
            imgView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The cell is sized against a 1080x1920 design: 465x424 pixels on that screen, and
            // 720*465/1080 = 310 by 1280*424/1920 = 282 on 720x1280.
            imgView.setLayoutParams(new AbsListView.LayoutParams(getResources().getDisplayMetrics().widthPixels * 465 / 1080, getResources().getDisplayMetrics().heightPixels * 424 / 1920));

            // The bitmap is prescaled without filtering to 400x400 on 1080x1920, or 266x266 on
            // 720x1280, so it sits inside the cell. This needs a non-null bitmap in the slot.
            Bitmap resizedBitmap = Bitmap.createScaledBitmap(mImageArray[position], getResources().getDisplayMetrics().widthPixels * 400 / 1080, getResources().getDisplayMetrics().heightPixels * 400 / 1920, false);
            imgView.setImageBitmap(resizedBitmap);

            imgView.setBackgroundResource(R.drawable.imgborder);

            // The cell size is copied into margin params and then into RelativeLayout params to
            // match the wrapper below. The 7 and 10 margins are raw pixels, not scaled.
            ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(
                    imgView.getLayoutParams());
            marginParams.setMargins(7, 10, 7, 10);
            RelativeLayout.LayoutParams layoutParams = new
                    RelativeLayout.LayoutParams(marginParams);
            imgView.setLayoutParams(layoutParams);


            // The grid receives this RelativeLayout wrapper. Its 5 px padding and the image's 2 px
            // padding leave room around the imgborder background.
            final RelativeLayout borderImg = new RelativeLayout(mContext);
            borderImg.setPadding(5, 5, 5, 5);
            imgView.setPadding(2, 2, 2, 2);
            borderImg.setGravity(RelativeLayout.CENTER_VERTICAL);
            // This replaces the FIT_XY set above, so the image is centered and shrunk only if it
            // is larger than the view.
            imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            borderImg.addView(imgView);

            return borderImg;


        }
    }
}
