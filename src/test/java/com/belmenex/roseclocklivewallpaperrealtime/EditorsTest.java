package com.belmenex.roseclocklivewallpaperrealtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives each clock editor and checks three things: the parts it writes into Utilsa, the preview
 * it builds from what earlier editors saved, and where it goes next. Most tests call main() first
 * so that the default parts exist, because the dial, hands, date and position editors show or
 * combine those bitmaps. flag and flag2 record that the hands look and the date look were saved,
 * and they decide which preview the later editors show.
 */
public class EditorsTest extends AppCase {

    /**
     * The preview can appear after the click has returned, so this polls through waitFor and does
     * not check at once.
     */
    static void waitForImage(ImageView view) throws InterruptedException {
        waitFor(() -> view.getDrawable() != null);
    }

    static Bitmap shown(ImageView view) {
        // The cast fails if the view holds a drawable other than a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void backgroundEditorSetsTheTappedBackground() throws Exception {
        SetBg editor = Robolectric.buildActivity(SetBg.class).setup().get();
        // Position 1 is the second card, and its parts are the 02 assets.
        tapCard(editor, 1);
        assertAsset("clock_bg/02.png", Utilsa.custom_clock_bg);
        waitForImage(editor.findViewById(R.id.clock_background));

        editor.findViewById(R.id.setbg).performClick();
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(Clock_setting.class.getName(), next.getComponent().getClassName());
        // Comparing the whole flag set checks that FLAG_ACTIVITY_CLEAR_TOP is the only flag
        // present.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
    }

    @Test
    public void dialEditorSetsTheTappedDialOverTheBackground() throws Exception {
        main();
        SetDialerLook editor = Robolectric.buildActivity(SetDialerLook.class).setup().get();
        assertSame(Utilsa.custom_clock_bg, shown(editor.findViewById(R.id.clock_background)));
        ImageView look = editor.findViewById(R.id.clock_look);
        Bitmap before = shown(look);

        tapCard(editor, 1);
        assertAsset("clock_dialer/02.png", Utilsa.custom_clock_dailer);
        // The comparison is by reference: the wait ends once the view shows a different Bitmap
        // object than it showed before the tap.
        waitFor(() -> look.getDrawable() != null && shown(look) != before);
    }

    @Test
    public void handsEditorSetsTheHandsAtThatPositionAndSavesTheLook() throws Exception {
        main();
        ActivityController<SetHands> screen = Robolectric.buildActivity(SetHands.class).setup();
        SetHands editor = screen.get();
        tapCard(editor, 1);
        assertAsset("clock_tick/02.png", Utilsa.custom_clock_hand);
        assertAsset("hours/02.png", Utilsa.custom_hours);
        assertAsset("minutes/02.png", Utilsa.custom_minutes);
        assertAsset("seconds/02.png", Utilsa.custom_seconds);

        editor.findViewById(R.id.setbg).performClick();
        // flag 1 marks the hands look as saved; later tests show that it switches SetClockWidget's
        // preview to custom_clock_with_hands.
        assertEquals(1, Utilsa.flag);
        View look = editor.findViewById(R.id.savecustomlook);
        // The saved look has the width of the savecustomlook view, so it is drawn from that view.
        assertEquals(look.getWidth(), Utilsa.custom_clock_with_hands.getWidth());
        assertStarted(editor, Clock_setting.class);
        screen.destroy();
        // Destroying the editor must leave the saved look usable, because later editors still show
        // it.
        assertFalse(Utilsa.custom_clock_with_hands.isRecycled());
    }

    @Test
    public void dateEditorSetsTheTappedWidgetAndSavesTheLook() throws Exception {
        main();
        ActivityController<SetClockWidget> screen = Robolectric.buildActivity(SetClockWidget.class).setup();
        SetClockWidget editor = screen.get();
        tapCard(editor, 1);
        assertAsset("clock_date_widget/02.png", Utilsa.custom_clock_date_widget);
        waitForImage(editor.findViewById(R.id.clock_hand));

        editor.findViewById(R.id.setbg).performClick();
        assertEquals(1, Utilsa.flag2);
        assertNotNull(Utilsa.custom_clock_with_date);
        assertStarted(editor, Clock_setting.class);
        screen.destroy();
        assertFalse(Utilsa.custom_clock_with_date.isRecycled());
    }

    @Test
    public void dateEditorShowsTheMainPreviewUntilHandsWereSaved() {
        // The two sizes, 8 and 9, give distinct bitmaps. With flag still 0 from resetStatics, the
        // editor must show wallbit.
        MainActivity.wallbit = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        Utilsa.custom_clock_with_hands = Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888);
        SetClockWidget editor = Robolectric.buildActivity(SetClockWidget.class).setup().get();
        assertSame(MainActivity.wallbit, shown(editor.findViewById(R.id.clock_look)));

        // A new editor has to be built, because the preview is chosen when the screen is created.
        Utilsa.flag = 1;
        editor = Robolectric.buildActivity(SetClockWidget.class).setup().get();
        assertSame(Utilsa.custom_clock_with_hands, shown(editor.findViewById(R.id.clock_look)));
    }

    @Test
    public void positionEditorShowsTheDefaultLookUntilADateLookWasSaved() {
        main();
        // While flag2 is 0, this saved date look is ignored and default_look is shown.
        Utilsa.custom_clock_with_date = Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888);
        SetClockPosition editor = Robolectric.buildActivity(SetClockPosition.class).setup().get();
        assertSame(Utilsa.default_look, shown(editor.findViewById(R.id.clock)));

        Utilsa.flag2 = 1;
        editor = Robolectric.buildActivity(SetClockPosition.class).setup().get();
        assertSame(Utilsa.custom_clock_with_date, shown(editor.findViewById(R.id.clock)));
        assertSame(Utilsa.custom_clock_bg, shown(editor.findViewById(R.id.bg)));
    }

    @Test
    public void dragMovesTheClockAndRecordsTheSpot() {
        main();
        SetClockPosition editor = Robolectric.buildActivity(SetClockPosition.class).setup().get();
        View help = editor.findViewById(R.id.splash);
        // Tapping the help overlay hides it before any dragging.
        help.performClick();
        assertEquals(View.GONE, help.getVisibility());

        View clock = editor.findViewById(R.id.clock);
        float x = clock.getX(), y = clock.getY();
        // obtain takes downTime, eventTime, action, x, y and metaState. The down event must be
        // consumed so that the move counts.
        assertTrue(clock.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 200, 0)));
        clock.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 190, 260, 0));
        // The move from (150,200) to (190,260) shifts the view by the same delta, 40 and 60.
        assertEquals(x + 40, clock.getX(), 0.01);
        assertEquals(y + 60, clock.getY(), 0.01);
        // Utilsa.x and Utilsa.y hold the last raw touch point (190,260), not the view's new
        // position.
        assertEquals(190, Utilsa.x, 0.01);
        assertEquals(260, Utilsa.y, 0.01);

        editor.findViewById(R.id.done).performClick();
        assertTrue(editor.isFinishing());
    }
}
