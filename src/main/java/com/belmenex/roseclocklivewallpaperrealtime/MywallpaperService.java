/*
 * Draws an analog-clock live wallpaper. Each ClockEngine scales the shared Utilsa bitmaps to the
 * display in onCreate, then keeps a redraw loop going by posting its mDrawClock Runnable on the
 * service's Handler about every 16 ms while mVisible is true. drawFrame locks the surface, has
 * drawClock compose the background, dial, date text and rotated hands around the screen centre,
 * posts the canvas and schedules the next frame. The visibility and surface callbacks restart or
 * cancel that loop. The day-of-month label comes from text(), which renders a TextView into a
 * small bitmap.
 */
package com.belmenex.roseclocklivewallpaperrealtime;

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

public class MywallpaperService extends WallpaperService {
    /**
     * Shared by every engine of this service; each engine removes only its own mDrawClock, so
     * engines don't cancel each other's loops.
     */
    private final Handler mHandler = new Handler();
    WindowManager wm;
    Display display;
    DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Filled by ClockEngine.onCreate and read by drawClock for centring and by text() for sizing,
     * so both depend on onCreate having run first.
     */
    int dispWidth,dispHeight;

    @Override
    public Engine onCreateEngine() {
        return new ClockEngine();
    }

    class ClockEngine extends Engine{

        private final Paint mPaint = new Paint();
        /**
         * 86,400,000 ms, which still fits in int arithmetic before it is widened to long.
         */
        private long millisecsInDay = 1000 * 60 * 60 * 24;
        /**
         * 30 degrees per hour mark, while the next field gives 6 degrees per minute or second.
         */
        private Float degreeForOneHour = (360.0f/12.0f);
        private Float degreeForOneMinuteOrSecond = (360.0f/60.0f);

        public Bitmap clock_bg,hoursBmp,minutesBmp,secondsBmp,dailer;
        public Bitmap datBitmap;
        /**
         * Taken from the hour hand only, but drawClock also uses them to offset the date widget
         * and dial, so all the centre images are placed as if they were the hour hand's size.
         */
        private Integer dialW,dialH,armW, armH;

        private boolean mVisible;
        /**
         * Not assigned in this class, so it keeps 0 and the vertical shift in drawClock does
         * nothing.
         */
        private int statusBarHeight ;


        ClockEngine(){
            stopSelf();
            Paint paint = mPaint;
            paint.setColor(Color.WHITE);
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setDither(true);
            paint.setStrokeWidth(2.0f);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStyle(Paint.Style.STROKE);
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            try{

                // Get The Screen Pixels
                wm = (WindowManager) getSystemService(WINDOW_SERVICE);
                display = wm.getDefaultDisplay();
                display.getMetrics(displayMetrics);
                dispWidth = displayMetrics.widthPixels;
                dispHeight = displayMetrics.heightPixels;

                // Scaling The BitMaps To The Screen Size
                clock_bg = Bitmap.createScaledBitmap(Utilsa.clock_bg,dispWidth,dispHeight,true);
                // Three size tiers pick the centre images: a 1080-wide screen gets 720x720, a
                // 480-wide screen gets 360x360, and a 720-wide screen uses the Utilsa bitmaps
                // unscaled. drawClock and text() repeat the same 768/490 thresholds.
                if (dispWidth>768){
                    datBitmap = Bitmap.createScaledBitmap(Utilsa.clock_date_widget,720,720,true);
                    dailer = Bitmap.createScaledBitmap(Utilsa.clock_dailer,720,720,true);
                    hoursBmp = Bitmap.createScaledBitmap(Utilsa.hours,720,720,true);
                    minutesBmp = Bitmap.createScaledBitmap(Utilsa.minutes,720,720,true);
                    secondsBmp = Bitmap.createScaledBitmap(Utilsa.seconds,720,720,true);
                }else if (dispWidth<490){
                    datBitmap = Bitmap.createScaledBitmap(Utilsa.clock_date_widget,360,360,true);
                    dailer = Bitmap.createScaledBitmap(Utilsa.clock_dailer,360,360,true);
                    hoursBmp = Bitmap.createScaledBitmap(Utilsa.hours,360,360,true);
                    minutesBmp = Bitmap.createScaledBitmap(Utilsa.minutes,360,360,true);
                    secondsBmp = Bitmap.createScaledBitmap(Utilsa.seconds,360,360,true);
                }else{
                    datBitmap = Utilsa.clock_date_widget;
                    dailer = Utilsa.clock_dailer;
                    hoursBmp = Utilsa.hours;
                    minutesBmp = Utilsa.minutes;
                    secondsBmp = Utilsa.seconds;
                }

                // Sizes Of The Background And The Arms
                dialW = clock_bg.getWidth();
                dialH = clock_bg.getHeight();
                armW = hoursBmp.getWidth();
                armH = hoursBmp.getHeight();
            }catch(Exception e){
                Log.e("Scale Error", e.toString());
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            mHandler.removeCallbacks(mDrawClock);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            mVisible = visible;
            if (visible) {
                drawFrame();
            } else {
                // Only the pending post is cancelled; a drawFrame already running sees mVisible
                // false and does not repost.
                mHandler.removeCallbacks(mDrawClock);
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width,
                                     int height) {
            super.onSurfaceChanged(holder, format, width, height);
            drawFrame();
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // The flag is cleared before removing callbacks so an in-flight drawFrame won't
            // schedule a draw on the destroyed surface.
            mVisible = false;
            mHandler.removeCallbacks(mDrawClock);
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset,
                                     float xOffsetStep, float yOffsetStep,
                                     int xPixelOffset, int yPixelOffset) {
            // Scrolling the home screen forces a redraw, but the offsets themselves are ignored by
            // drawClock.
            drawFrame();
        }

        void drawFrame(){
            try{
                final SurfaceHolder holder = getSurfaceHolder();
                Canvas c = null;
                try {
                    c = holder.lockCanvas();
                    if (c != null) {
                        drawClock(c);
                    }
                } finally {
                    // Only a canvas that lockCanvas actually returned is posted back; a null lock
                    // skips both drawing and unlocking.
                    if (c != null) try {
                        holder.unlockCanvasAndPost(c);
                    } catch (Exception e) {
                        Log.e("Surface Error",e.getMessage());
                    }
                }

                // Removing first keeps the several triggers (visibility, surface change, offsets,
                // the Runnable itself) from stacking parallel loops; 16 ms gives roughly 60 frames
                // a second.
                mHandler.removeCallbacks(mDrawClock);
                if (mVisible){
                    mHandler.postDelayed(mDrawClock,16);
                }
            }catch (Exception e){
                e.toString();
            }
        }

        private final Runnable mDrawClock = new Runnable() {
            @Override
            public void run() {
                drawFrame();
            }
        };

        void drawClock(Canvas c){
            try{
                c.save();
                c.translate(0, statusBarHeight);

                // Getting The Rotation Degree Of The Arms
                Calendar rightNow = Calendar.getInstance();
                // Adding the zone and daylight offsets to the UTC epoch time makes the modulo
                // below yield local time since midnight.
                long offset = rightNow.get(Calendar.ZONE_OFFSET) + rightNow.get(Calendar.DST_OFFSET);
                long sinceMidnight = (rightNow.getTimeInMillis() + offset) % millisecsInDay;
                // Fractions are kept, so hands sweep smoothly. At 10:30:15, sinceMidnight is
                // 37,815,000, giving secs 15, minutes 630.25 % 60 = 30.25 and hours 10.504, so the
                // hands turn 90, 181.5 and about 315 degrees. Hours are not reduced mod 12, so
                // 22:00 gives 660 degrees, which draws the same as 300.
                Float secs = (float) (sinceMidnight / (1000F)) % 60f;
                Float minutes = (float) (sinceMidnight / (60 * 1000F)) % 60;
                Float hours = (float) (sinceMidnight / (60 * 60 * 1000F));

                Float secondsDegree = (degreeForOneMinuteOrSecond * secs);
                Float minutesDegree = (degreeForOneMinuteOrSecond * minutes);
                Float hoursDegree = (degreeForOneHour * hours);

                String date;
                // Two-digit day of month, for example "07".
                SimpleDateFormat sdf = new SimpleDateFormat("dd");
                date = sdf.format(new Date());
                Bitmap bit = text(date);

                // Clears the previous frame before the background is drawn over it.
                c.drawColor(Color.BLACK);

                // Drawing The Background
                c.drawBitmap(clock_bg, 0, 0, mPaint);
                // Moving To The Center
                c.translate(dispWidth / 2, dispHeight /2);

                // Drawing Center Image
                c.drawBitmap(datBitmap,-armW/2, -armH/2, mPaint);
                c.drawBitmap(dailer,-armW/2, -armH/2, mPaint);

                // Drawing The Day Of Month
                if (dispWidth>768){
                    // The offsets drop the date label below the dial centre, one pair for each of
                    // the size tiers chosen in onCreate.
                    c.drawBitmap(bit,-19,157,mPaint);
                } else if(dispWidth < 490){
                    c.drawBitmap(bit,-16,77,mPaint);
                }else{
                    c.drawBitmap(bit,-16,103,mPaint);
                }

                // Drawing Minute Image
                c.drawBitmap(minutesBmp, getRotator(minutesDegree,armW,armH),mPaint);

                //Drawing Hour Image
                c.drawBitmap(hoursBmp, getRotator(hoursDegree,armW,armH),mPaint);

                //Drawing Second Image
                c.drawBitmap(secondsBmp, getRotator(secondsDegree, armW, armH),mPaint);

            }catch(Exception e){
                Log.e("Draw Error", e.toString());
            } finally {
                // Pairs with the save at the start, so the status-bar and centring translations
                // never carry into the next frame.
                c.restore();
            }

        }

        /**
         * Rotates about the bitmap's own centre, then shifts by half its size so that centre lands
         * on the canvas origin, which drawClock has already moved to the screen centre. For a
         * 720x720 hand it rotates about (360,360) and then translates by (-360,-360).
         */
        Matrix getRotator(Float degrees,int width,int height){
            Matrix rotator = new Matrix();
            int x = width / 2;
            int y = height/2;
            rotator.postRotate(degrees, x, y);
            rotator.postTranslate(-width / 2, -height / 2);
            return rotator;
        }
    }

    // Renders the given text through MainActivity's date TextView into a small bitmap; without
    // MainActivity in this process, as when the chooser is restored alone, the service makes it
    public Bitmap text(String t){
        String val = t;
        if (MainActivity.date_text == null) {
            MainActivity.date_text = new TextView(this);
        }

        MainActivity.date_text.setText(val);
        // Slightly smaller text on wide screens, which get the 720-pixel dial.
        if (dispWidth>768){
            MainActivity.date_text.setTextSize(13);
        }else {
            MainActivity.date_text.setTextSize(14);
        }
        MainActivity.date_text.setTextColor(Color.parseColor("#FFDE00"));
        MainActivity.date_text.setBackgroundColor(Color.TRANSPARENT);
        // The fixed 47x44 pixel box is the TextView's bounds. Without the layout call it would
        // have zero size and draw nothing.
        int h=44,w=47;
        Bitmap testB = Bitmap.createBitmap(w,h,Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(testB);
        MainActivity.date_text.layout(0,0,w,h);
        MainActivity.date_text.draw(c);

        return testB;
    }
}
