package com.belmenex.roseclocklivewallpaperrealtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.service.wallpaper.WallpaperService;
import android.widget.GridView;

import java.lang.reflect.Field;
import java.time.LocalTime;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * Checks what the two wallpaper engines draw. Each check renders one frame into a 320 x 470 bitmap
 * and samples the background corner, the dial ring, the date box, the yellow day label and the
 * hand tips at angles worked out from the time of day. MywallpaperService draws the ready clock
 * the chooser loaded, while EditedClockLiveWallpaperService draws the custom parts MainActivity
 * loaded, centred on the screen or at the dragged spot. The last tests vary the display size and
 * read the engines' hour bitmap width.
 */
public class WallpapersTest extends AppCase {

    /**
     * These are the expected dial colours for the 01 parts and the 02 parts.
     */
    static final int DIAL_1 = Color.rgb(245, 200, 210), DIAL_2 = Color.rgb(190, 225, 250);

    static void chooseReadyClock(int position) {
        Choosewallpaper chooser = Robolectric.buildActivity(Choosewallpaper.class).setup().get();
        ((GridView) chooser.findViewById(R.id.gridview)).performItemClick(null, position, position);
    }

    /**
     * Draws one frame as drawFrame would on the wallpaper's surface and checks it holds the clock of
     * the 360 px bucket (display 320 x 470) centred at (cx, cy), in the given part colours.
     */
    static Bitmap assertDrawsClock(WallpaperService.Engine engine, int cx, int cy, int bg, int dial, int box, int hand, int second) {
        Bitmap frame = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        // t is the mean of the seconds of the day just before and just after drawing, which keeps
        // the expected hand angles within the drawing's duration.
        double before = LocalTime.now().toNanoOfDay() / 1e9;
        if (engine instanceof MywallpaperService.ClockEngine) {
            ((MywallpaperService.ClockEngine) engine).drawClock(new Canvas(frame));
        } else {
            ((EditedClockLiveWallpaperService.ClockEngine) engine).drawClock(new Canvas(frame));
        }
        double t = (before + LocalTime.now().toNanoOfDay() / 1e9) / 2;
        // Pixel (2, 467), near the bottom-left corner, must show the background.
        assertTrue(near(frame.getPixel(2, frame.getHeight() - 3), bg));
        // Angle 0 points straight up, so with centre (160,235) the dial ring is sampled at
        // (160,70).
        assertTrue(at(frame, cx, cy, 0, 165, dial));
        // Either of two points may show the date box, since a hand can cover one of them.
        assertTrue(near(frame.getPixel(cx - 18, cy + 75), box) || near(frame.getPixel(cx + 28, cy + 116), box));
        // The day label is the only yellow part; a hand drawn over it may hide some of it.
        boolean label = false;
        for (int x = cx - 16; x < cx + 31; x++) {
            for (int y = cy + 77; y < cy + 121; y++) {
                int p = frame.getPixel(x, y);
                // Yellow here means red above 120, green above 100 and blue below 60; a single
                // matching pixel in the box is enough.
                label |= Color.red(p) > 120 && Color.green(p) > 100 && Color.blue(p) < 60;
            }
        }
        assertTrue(label);
        // At t = 10800 s (3 h), the hour hand is at 10800/3600*30 = 90°, the minute hand at 1080°,
        // which is 0°, and the second hand at 64800°, also 0°. Hour and minute tips may lie under
        // the second hand, so its colour is also accepted there.
        assertTrue(at(frame, cx, cy, t / 3600 * 30, 45, hand, second));
        assertTrue(at(frame, cx, cy, t / 60 * 6, 100, hand, second));
        assertTrue(at(frame, cx, cy, t * 6, 142, second));
        return frame;
    }

    /** Whether the point at that angle and distance from (cx, cy), or a pixel beside it, has one of the colours. */
    static boolean at(Bitmap frame, int cx, int cy, double degrees, double radius, int... colours) {
        double a = Math.toRadians(degrees);
        // Screen y grows downward, so subtracting the cosine puts 0° at the top. For example, 90°
        // at radius 45 from (160,235) gives (205,235).
        int x = (int) Math.round(cx + radius * Math.sin(a)), y = (int) Math.round(cy - radius * Math.cos(a));
        // Checking the 3 x 3 block around the point absorbs rounding and edge blending.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                for (int colour : colours) {
                    if (near(frame.getPixel(x + dx, y + dy), colour)) return true;
                }
            }
        }
        return false;
    }

    /** The custom wallpaper's frame with the default (01) parts that MainActivity loads. */
    static Bitmap assertDrawsDefaultCustomClock(WallpaperService.Engine engine, int cx, int cy) {
        return assertDrawsClock(engine, cx, cy, Color.rgb(60, 10, 30), DIAL_1,
                Color.rgb(30, 30, 30), Color.rgb(20, 20, 20), Color.rgb(220, 0, 0));
    }

    @Test
    public void readyClockWallpaperDrawsTheChosenPartsAtTheCurrentTime() {
        main();
        chooseReadyClock(1);
        WallpaperService.Engine engine = engine(MywallpaperService.class);
        // Three frames show that repeated draws work; date_text is nulled between frames, so later
        // frames draw the day without MainActivity's view.
        for (int frame = 0; frame < 3; frame++) {
            assertDrawsClock(engine, 160, 235, Color.rgb(10, 40, 70), DIAL_2,
                    Color.rgb(20, 30, 90), Color.rgb(240, 240, 240), Color.rgb(0, 200, 80));
            // Later frames as in a process where the chooser was restored without MainActivity.
            MainActivity.date_text = null;
        }
    }

    @Test
    public void customWallpaperIsAskedForAndDrawsTheCustomPartsAtTheCentre() {
        Clock_setting settings = Robolectric.buildActivity(Clock_setting.class).setup().get();
        // option6 asks for the custom wallpaper service rather than the ready-clock one.
        settings.findViewById(R.id.option6).performClick();
        Intent ask = shadowOf(settings).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, ask.getAction());
        assertEquals(new ComponentName(settings, EditedClockLiveWallpaperService.class),
                ask.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        main();
        WallpaperService.Engine engine = engine(EditedClockLiveWallpaperService.class);
        for (int frame = 0; frame < 3; frame++) {
            assertDrawsDefaultCustomClock(engine, 160, 235);
            // Later frames as in a process where MainActivity's day label view was never made.
            MainActivity.date_text = null;
        }
    }

    @Test
    public void customWallpaperCentresTheClockAtTheDraggedSpot() {
        main();
        Utilsa.x = 185;
        Utilsa.y = 150;
        // With the drag at (185,150), the clock is expected centred at (165,200), and the dial is
        // no longer found around the screen centre.
        Bitmap frame = assertDrawsDefaultCustomClock(engine(EditedClockLiveWallpaperService.class), 165, 200);
        assertFalse(at(frame, 160, 235, 0, 165, DIAL_1));
    }

    static void assertPartSize(int size) throws Exception {
        main();
        chooseReadyClock(0);
        for (Class<? extends WallpaperService> service : new Class[] {MywallpaperService.class, EditedClockLiveWallpaperService.class}) {
            WallpaperService.Engine engine = engine(service);
            // getDeclaredField looks only at the engine's own class, so both engines must declare
            // hoursBmp themselves; setAccessible lets the test read it.
            Field hours = engine.getClass().getDeclaredField("hoursBmp");
            hours.setAccessible(true);
            // The service name in the message shows which engine had the wrong size.
            assertEquals(service.getName(), size, ((Bitmap) hours.get(engine)).getWidth());
        }
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp-mdpi")
    public void wideDisplaysScaleThePartsTo720() throws Exception {
        // An 800 px wide mdpi display gets parts scaled to 720 px.
        assertPartSize(720);
    }

    @Test
    @Config(qualifiers = "w600dp-h1000dp-mdpi")
    public void middleDisplaysKeepTheAssetSize() throws Exception {
        // A 600 px wide display keeps the 480 px parts as decoded.
        assertPartSize(480);
    }

    @Test
    public void narrowDisplaysScaleThePartsTo360() throws Exception {
        // The default 320 px wide display gets parts scaled to 360 px.
        assertPartSize(360);
    }
}
