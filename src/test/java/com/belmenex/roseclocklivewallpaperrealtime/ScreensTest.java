package com.belmenex.roseclocklivewallpaperrealtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Covers the screens outside the editors. These are the splash delay; MainActivity's day label,
 * second hand and one-time loading of the 01 parts; the chooser that loads a ready clock's 02
 * parts and asks for MywallpaperService; and the settings menu that opens each editor, goes back
 * to main or sets a static wallpaper. Time is advanced by idling the paused main looper, so the 2
 * s splash delay is checked without real waiting.
 */
public class ScreensTest extends AppCase {

    @Test
    public void splashShowsTitleAndAnimationThenOpensMainAfterTwoSeconds() {
        // Only create is run, which shows that the title and animation are started during
        // onCreate.
        Splash splash = Robolectric.buildActivity(Splash.class).create().get();
        assertNotNull(((ImageView) splash.findViewById(R.id.text)).getDrawable());
        AnimationDrawable processing = (AnimationDrawable) splash.findViewById(R.id.processing).getBackground();
        assertTrue(processing.isRunning());
        assertTrue(processing.getNumberOfFrames() > 1);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // After 1500 ms nothing has been started yet; another 500 ms, 2000 ms in all, opens
        // MainActivity.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertStarted(splash, MainActivity.class);

        splash.onBackPressed();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainShowsTheDayTurnsTheSecondHandAndLoadsTheDefaultParts() throws Exception {
        MainActivity main = main();
        // The expected label is the two-digit day of the month, for example "05" on the fifth.
        assertEquals(new SimpleDateFormat("dd").format(new Date()),
                ((TextView) main.findViewById(R.id.text_date)).getText().toString());
        View second = main.findViewById(R.id.imgsecond);
        // The rotation is attached later, not during setup, hence the polling.
        waitFor(() -> second.getAnimation() instanceof RotateAnimation);

        // first_time turns false after the first load, which keeps a second MainActivity from
        // reloading the parts.
        assertFalse(Utilsa.first_time);
        assertAsset("clock_bg/01.png", Utilsa.custom_clock_bg);
        assertAsset("clock_dialer/01.png", Utilsa.custom_clock_dailer);
        assertAsset("clock_tick/01.png", Utilsa.custom_clock_hand);
        assertAsset("clock_date_widget/01.png", Utilsa.custom_clock_date_widget);
        assertAsset("hours/01.png", Utilsa.custom_hours);
        assertAsset("minutes/01.png", Utilsa.custom_minutes);
        assertAsset("seconds/01.png", Utilsa.custom_seconds);
        assertAsset("clock_looks/01.png", Utilsa.default_look);
    }

    @Test
    public void mainLoadsTheDefaultsOncePerProcess() {
        main();
        Bitmap chosen = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Utilsa.custom_clock_bg = chosen;
        main();
        // The second main() keeps the bitmap the user chose, because first_time is already false.
        assertSame(chosen, Utilsa.custom_clock_bg);
    }

    @Test
    public void mainOpensTheChooserAndSnapshotsThePreviewForTheSettings() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        main.findViewById(R.id.setclock).performClick();
        assertStarted(main, Choosewallpaper.class);

        // select copies the preview into wallbit with the trail view hidden; SetClockWidget later
        // shows this bitmap.
        main.findViewById(R.id.select).performClick();
        assertNotNull(MainActivity.wallbit);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.trail).getVisibility());
        assertStarted(main, Clock_setting.class);

        // Both flags are set, so a sum of 0 after back proves that both were cleared.
        Utilsa.flag = Utilsa.flag2 = 1;
        main.onBackPressed();
        assertEquals(0, Utilsa.flag + Utilsa.flag2);
        assertTrue(main.isFinishing());
        screen.destroy();
        assertFalse(MainActivity.wallbit.isRecycled());
        // join returns after 3 s even if the thread still runs, so isAlive is what checks that
        // destroy ended it.
        main.myThread.join(3000);
        assertFalse(main.myThread.isAlive());
    }

    @Test
    public void choosingAReadyClockLoadsItsPartsAndAsksForTheLiveWallpaper() throws Exception {
        Choosewallpaper chooser = Robolectric.buildActivity(Choosewallpaper.class).setup().get();
        GridView grid = chooser.findViewById(R.id.gridview);
        // The grid has one item per file in clock_looks, laid out in two columns.
        assertEquals(chooser.getAssets().list("clock_looks").length, grid.getAdapter().getCount());
        assertEquals(2, grid.getNumColumns());

        // Position 1 loads the 02 parts into the ready-clock fields such as clock_bg, not into the
        // custom_ fields that the editors write.
        grid.performItemClick(null, 1, 1);
        assertAsset("clock_bg/02.png", Utilsa.clock_bg);
        assertAsset("clock_dialer/02.png", Utilsa.clock_dailer);
        assertAsset("clock_date_widget/02.png", Utilsa.clock_date_widget);
        assertAsset("hours/02.png", Utilsa.hours);
        assertAsset("minutes/02.png", Utilsa.minutes);
        assertAsset("seconds/02.png", Utilsa.seconds);
        // The request is started for a result, so it is read from the for-result queue.
        Intent ask = shadowOf(chooser).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, ask.getAction());
        assertEquals(new ComponentName(chooser, MywallpaperService.class),
                ask.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        chooser.onBackPressed();
        assertStarted(chooser, MainActivity.class);
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void settingsOpenEachEditorAndGoBackToMain() {
        Clock_setting settings = Robolectric.buildActivity(Clock_setting.class).setup().get();
        // The two arrays are parallel: options[i] must open editors[i], and each check takes one
        // started intent.
        int[] options = {R.id.option1, R.id.option2, R.id.option3, R.id.option4, R.id.option5};
        Class<?>[] editors = {SetBg.class, SetDialerLook.class, SetHands.class, SetClockWidget.class, SetClockPosition.class};
        for (int i = 0; i < options.length; i++) {
            settings.findViewById(options[i]).performClick();
            assertStarted(settings, editors[i]);
        }
        settings.findViewById(R.id.back).performClick();
        assertStarted(settings, MainActivity.class);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void turningOffSetsTheStaticWallpaperAndSaysSo() {
        Clock_setting settings = Robolectric.buildActivity(Clock_setting.class).setup().get();
        // option7 sets a resource wallpaper through WallpaperManager and reports it with this
        // exact toast.
        settings.findViewById(R.id.option7).performClick();
        assertTrue(WallpaperManager.getInstance(settings).hasResourceWallpaper(R.drawable.xiaomi_a1));
        assertEquals("Rose Live Clock wallpaper service is off", ShadowToast.getTextOfLatestToast());
    }
}
