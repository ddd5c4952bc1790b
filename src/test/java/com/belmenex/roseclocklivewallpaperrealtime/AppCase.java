/*
 * Gives every test class the Robolectric runner with native graphics and a shared set of helpers.
 * Before each test, resetStatics clears the static bitmaps, flags and drag coordinates that the
 * app's screens and wallpaper services share through Utilsa and MainActivity, so each test starts
 * from a known state. The helpers build MainActivity or a wallpaper engine the way the platform
 * does, compare bitmaps against asset images, check which activity was started next, tap editor
 * cards and poll for work that finishes later.
 */
package com.belmenex.roseclocklivewallpaperrealtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.support.v7.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Shared set-up: one sandbox keeps the app's static fields, so each test starts them anew. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppCase {

    @Before
    public void resetStatics() throws Exception {
        // getFields lists only public fields, so only public Bitmap fields are nulled here; the
        // other fields are reset by hand below.
        for (Field f : Utilsa.class.getFields()) {
            if (f.getType() == Bitmap.class) f.set(null, null);
        }
        // Setting first_time back to true makes the next MainActivity load the default parts
        // again.
        Utilsa.first_time = true;
        Utilsa.flag = Utilsa.flag2 = 0;
        Utilsa.x = Utilsa.y = 0;
        MainActivity.wallbit = null;
        MainActivity.date_text = null;
    }

    /**
     * Each call decodes a fresh Bitmap, so callers compare it by pixels and never by identity.
     */
    static Bitmap asset(String path) throws Exception {
        return BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open(path));
    }

    static void assertAsset(String path, Bitmap shown) throws Exception {
        // sameAs compares size, config and every pixel; the path becomes the failure message.
        assertTrue(path, asset(path).sameAs(shown));
    }

    static void assertStarted(Activity from, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so repeated calls check successive
        // starts in order; if nothing was started, getComponent fails on null.
        assertEquals(expected.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /** Idles the main looper until the condition holds, for work done on other threads. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The loop runs at most 200 rounds of 25 ms, about 5 s. Each round runs the tasks that
        // other threads posted to the main looper, and the final assert fails if the condition
        // never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    static void tapCard(Activity editor, int position) {
        RecyclerView cards = editor.findViewById(R.id.bgs);
        // This is null for a card that is not laid out, so the position must be visible after
        // setup.
        cards.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** MainActivity as the app starts it: it loads the default parts and holds the day label view. */
    static MainActivity main() {
        // setup takes the activity through create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The engine of a wallpaper service, created as the system creates it. */
    static WallpaperService.Engine engine(Class<? extends WallpaperService> service) {
        // onCreateEngine does not call onCreate itself, so it is called here with the engine's own
        // surface holder.
        WallpaperService.Engine engine = Robolectric.setupService(service).onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        return engine;
    }

    static boolean near(int pixel, int expected) {
        // Alpha is ignored, and each colour channel may differ by up to 11. For example,
        // rgb(250,200,210) counts as near rgb(245,200,210) because its red differs by 5.
        return Math.abs(Color.red(pixel) - Color.red(expected)) < 12
                && Math.abs(Color.green(pixel) - Color.green(expected)) < 12
                && Math.abs(Color.blue(pixel) - Color.blue(expected)) < 12;
    }
}
