/*
 * Renders an analog clock as a live wallpaper from bitmaps held in static Utilsa fields, which
 * must be filled before an engine is created. Each ClockEngine scales those bitmaps once in
 * onCreate to one of three size buckets chosen by display width. drawFrame then locks the surface
 * and lets drawClock paint the background, dial, day-of-month label and three rotated hands,
 * reposting itself about every 16 ms while visible. The day label comes from text, which draws
 * MainActivity's static date_text view into a small bitmap, making that view itself when
 * MainActivity was not created in this process. Visibility and surface callbacks start and stop
 * the redraw loop.
 */
package com.belmenex.roseclocklivewallpaperrealtime;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * This live wallpaper is for showing an Analog clock. This will set the text on
 * clock dynamically.
 */
public class EditedClockLiveWallpaperService extends WallpaperService {
    WindowManager wm;
    Display display;
    /**
     * Display size in pixels, read in onCreate; the width selects both the bitmap scale bucket and
     * the text size used by text.
     */
    int dispWidth, dispHeight;
    /**
     * Created with the service, so one handler serves every engine; each engine removes and posts
     * only its own mDrawClock.
     */
    private final Handler mHandler = new Handler();
    DisplayMetrics displayMetrics = new DisplayMetrics();


    @Override
    public Engine onCreateEngine() {
        return new ClockEngine();
    }
    /**
     * Sets the string on MainActivity's static date_text, sizes it 10 when the display is wider
     * than 768 pixels and 14 otherwise, and draws it into a new 47x44 bitmap; if date_text is
     * still unset, as when a screen is restored in a new process without MainActivity, a view of
     * the service's own takes its place.
     */
    public Bitmap text(String s){
        if (MainActivity.date_text == null) {
            MainActivity.date_text = new TextView(this);
        }
        MainActivity.date_text.setText(s);
        if(dispWidth > 768){
            MainActivity.date_text.setTextSize(10);
        }else {
            MainActivity.date_text.setTextSize(14);
        }

        MainActivity.date_text.setTextColor(Color.parseColor("#FFDE00"));
        int h=44;
        int w=47;

        MainActivity.date_text.setBackgroundColor(Color.TRANSPARENT);
        Bitmap testB = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(testB);
        // Forcing the view's bounds to the bitmap's 47x44 size gives draw a known area to paint
        // into, whatever size the view has on screen.
        MainActivity.date_text.layout(0, 0, w, h);
        MainActivity.date_text.draw(c);
        return  testB;
    }
    class ClockEngine extends Engine {

        /**
         * Per-engine bitmaps after scaling; in the middle width bucket they are the Utilsa objects
         * themselves, assigned without scaling.
         */
        private Bitmap clock_bg, hoursBmp, minutesBmp, secondsBmp, datBitmap, dailer;


        /**
         * dialW and dialH receive the full-screen background size; armW and armH receive the hour
         * bitmap size and are used to centre every dial-sized bitmap and hand.
         */
        private Integer dialW, dialH, armW, armH;

        private boolean mVisible;

        private final Paint mPaint = new Paint();

        private final Runnable mDrawClock = new Runnable() {
            public void run() {
                drawFrame();
            }
        };
        /**
         * 86,400,000 ms, used to reduce local epoch time to time since local midnight.
         */
        private long millisecsInDay = 24 * 60 * 60 * 1000;
        /**
         * 30 degrees per hour and 6 degrees per minute or second.
         */
        private Float degreeForOneHour = 360f / 12f;
        private Float degreeForOneMinuteOrSecond = 360f / 60f;
        private int statusBarHeight;

        /**
         * Paint is configured once per engine; filtering and anti-aliasing smooth the rotated hand
         * bitmaps.
         */
        ClockEngine() {
            final Paint paint = mPaint;
            paint.setColor(Color.WHITE);
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setDither(true);
            paint.setStrokeWidth(2);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStyle(Paint.Style.STROKE);
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);

            wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            display = wm.getDefaultDisplay();
            display.getMetrics(displayMetrics);

            dispWidth = displayMetrics.widthPixels;
            dispHeight = displayMetrics.heightPixels;
            // Background is stretched to the full display pixel size, so drawn at the origin it
            // fills the surface.
            clock_bg = Bitmap.createScaledBitmap(Utilsa.custom_clock_bg, dispWidth, dispHeight, true);

               // Dial, date widget and hands become 720x720 on displays wider than 768 px, 360x360
               // below 490 px, and keep their asset size in between; drawClock picks the day-label
               // offset from the same three buckets.
               if (dispWidth > 768) {
                datBitmap = Bitmap.createScaledBitmap(Utilsa.custom_clock_date_widget, 720, 720, true);
                dailer = Bitmap.createScaledBitmap(Utilsa.custom_clock_dailer, 720, 720, true);
                hoursBmp = Bitmap.createScaledBitmap(Utilsa.custom_hours, 720, 720, true);
                minutesBmp = Bitmap.createScaledBitmap(Utilsa.custom_minutes, 720, 720, true);
                secondsBmp = Bitmap.createScaledBitmap(Utilsa.custom_seconds, 720, 720, true);
            }else if (dispWidth < 490){
                datBitmap = Bitmap.createScaledBitmap(Utilsa.custom_clock_date_widget, 360, 360, true);
                dailer = Bitmap.createScaledBitmap(Utilsa.custom_clock_dailer, 360, 360, true);
                hoursBmp = Bitmap.createScaledBitmap(Utilsa.custom_hours, 360, 360, true);
                minutesBmp = Bitmap.createScaledBitmap(Utilsa.custom_minutes, 360, 360, true);
                secondsBmp = Bitmap.createScaledBitmap(Utilsa.custom_seconds, 360, 360, true);
            } else {
                datBitmap = Utilsa.custom_clock_date_widget;
                dailer = Utilsa.custom_clock_dailer;
                hoursBmp = Utilsa.custom_hours;
                minutesBmp = Utilsa.custom_minutes;
                secondsBmp = Utilsa.custom_seconds;
            }
            dialW = clock_bg.getWidth();
            dialH = clock_bg.getHeight();
            // In both scaled buckets every dial-sized bitmap matches this hour bitmap size, so
            // centring them with armW and armH lines them up.
            armW = hoursBmp.getWidth();
            armH = hoursBmp.getHeight();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Removes the pending redraw so the handler holds no callback for a destroyed engine.
            mHandler.removeCallbacks(mDrawClock);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Becoming visible draws at once and restarts the loop through drawFrame; hiding
            // cancels the pending post, and mVisible false stops drawFrame from reposting.
            mVisible = visible;
            if (visible) {
                drawFrame();
            } else {
                mHandler.removeCallbacks(mDrawClock);
            }
        }


        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // Redraws so the new surface size is painted immediately.
            drawFrame();
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Clearing mVisible as well as the pending callback keeps a later drawFrame, such as
            // one from onOffsetsChanged, from restarting the loop until the wallpaper is visible
            // again.
            mVisible = false;
            mHandler.removeCallbacks(mDrawClock);
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
                                     int xPixelOffset, int yPixelOffset) {
            // Redraws when the home screen scrolls; the drawing itself does not use the offsets.
            drawFrame();
        }

        /*
         * Draw one frame of the animation. This method gets called repeatedly by
         * posting a delayed Runnable.
         */
        void drawFrame() {

            // The canvas is unlocked and posted in finally only when lockCanvas returned one; a
            // null canvas skips both drawing and unlocking.
            try {
                final SurfaceHolder holder = getSurfaceHolder();
                Canvas c = null;
                try {
                    c = holder.lockCanvas();
                    if (c != null) {
                        drawClock(c);
                    }
                } finally {
                    if (c != null) try {
                        holder.unlockCanvasAndPost(c);
                    }catch (Exception ex){
                        Log.e("Surface Error",ex.getMessage());
                    }
                }
                // Reschedule the next redraw
                mHandler.removeCallbacks(mDrawClock);
                // Removing the callback before posting keeps calls from several callbacks from
                // queuing more than one redraw; 1000 / 60 is integer division, a 16 ms delay.
                if (mVisible) {
                    mHandler.postDelayed(mDrawClock, 1000 / 60);
                }
            }catch (Exception ex){
                ex.toString();
            }
        }

        /*
         * Draw the clock
         */
        void drawClock(Canvas c) {
            // Each frame recomputes hand angles from the current local time, then draws back to
            // front: black fill, background, date widget, dial, day label, minute, hour and second
            // hands, leaving the second hand on top.
            try {
                c.save();

                // The save above and the restore in finally bracket this shift and the later
                // centre translation.
                c.translate(0, statusBarHeight);

                Calendar rightNow = Calendar.getInstance();

                // getting difference between GMT and local time (daylight
                // saving time is already included).
                long gmtDiff = (rightNow.get(Calendar.ZONE_OFFSET) + rightNow.get(Calendar.DST_OFFSET));

                // Adding the zone and daylight offsets to UTC milliseconds gives local wall-clock
                // milliseconds, so the modulo below yields time since local midnight: 14:30:15
                // local gives 52,215,000 ms.
                long systemTimeInMillisecs = rightNow.getTimeInMillis() + gmtDiff;

                long timeFromBeginingTheDay = systemTimeInMillisecs % millisecsInDay;

                // From 52,215,000 ms: secs = 52215 % 60 = 15, minutes = 870.25 % 60 = 30.25, hours
                // = 14.504, not reduced modulo 12.
                Float secs = (timeFromBeginingTheDay / 1000.0f) % 60;
                Float minutes = (timeFromBeginingTheDay / (60 * 1000f)) % 60;
                Float hours = (timeFromBeginingTheDay / (3600 * 1000f));

                // Continuing: seconds 6 × 15 = 90°, minutes 6 × 30.25 = 181.5°, hours 30 × 14.504
                // ≈ 435.1°, which rotates to the same place as 75.1°, halfway from 2 to 3.
                Float secondsDegree = degreeForOneMinuteOrSecond * secs;
                Float minutesDegree = degreeForOneMinuteOrSecond * minutes;
                Float hoursDegree = degreeForOneHour * hours;

                // Two-digit day of month, such as 07, turned into a bitmap by text.
                String date = new SimpleDateFormat("dd").format(new Date());


                Bitmap bit = text(date);
                // clean canvas
                c.drawColor(Color.BLACK);


                // draw dail
                c.drawBitmap(clock_bg, 0, 0, mPaint);


                if(Utilsa.x == 0.0f && Utilsa.y == 0.0f){
                     Utilsa.x = 0.0f;
                     Utilsa.y = 0.0f;
                    c.translate(Utilsa.x, Utilsa.y);
                }


                // Positive Utilsa.x and y put the clock centre at (x − 20, y + 50); otherwise it
                // is the display centre, (540, 960) on 1080x1920. All later drawing is relative to
                // this point.
                if (Utilsa.x > 0.0f && Utilsa.y > 0.0f) {
                    c.translate(Utilsa.x-20, Utilsa.y+50);
                }else {
                    c.translate(dispWidth / 2, dispHeight / 2);
                }


                // put date widget and dialer
                c.drawBitmap(datBitmap, -armW / 2, -armH / 2, mPaint);

                // Drawing at minus half the hand size centres the date widget and dial on the
                // clock centre when they share the hour bitmap's size.
                c.drawBitmap(dailer, -armW / 2, -armH / 2, mPaint);



                // The day label's offset from the centre is fixed per bucket: (−19, 157) for 720,
                // (−16, 77) for 360, (−16, 103) unscaled.
                if(dispWidth > 768) {
                    c.drawBitmap(bit, -19, 157, mPaint);
                }else if (dispWidth < 490){
                    c.drawBitmap(bit, -16,77,mPaint);
                }
                else {
                    c.drawBitmap(bit, -16,103,mPaint);
                }

                // put minutes arm
                c.drawBitmap(minutesBmp, getRotator(minutesDegree, armW, armH), mPaint);

                // put hours arm
                c.drawBitmap(hoursBmp, getRotator(hoursDegree, armW, armH), mPaint);

                // put seconds arm
                c.drawBitmap(secondsBmp, getRotator(secondsDegree, armW, armH), mPaint);
            }catch (Exception ex){
                Log.e("Draw Error", ex.toString());
            } finally {
                c.restore();
            }
        }

        /**
         * @param degrees   - degrees of rotation
         * @param armWidth  - arm width, used to calculate center x
         * @param armHeight - arm height, used to calculate center y
         * @return matrix to rotate around the arm's center
         */
        Matrix getRotator(Float degrees, int armWidth, int armHeight) {
            // Rotates about the bitmap's own centre, then shifts by half its size so that centre
            // lands on the canvas origin, which drawClock has moved to the clock centre; a 720x720
            // hand pivots at (360, 360) and shifts by (−360, −360).
            Matrix rotator = new Matrix();
            int x = armWidth / 2;
            int y = armHeight / 2;
            rotator.postRotate(degrees, x, y);
            rotator.postTranslate(-armWidth / 2, -armHeight / 2);
            return rotator;
        }

    }
}
