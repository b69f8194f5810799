/*
 * Checks behaviour shared by the app's screens: AppExit finishes every open screen on the activity
 * stack, the loading dialog shows and hides, toasts are centred, and a rightward swipe closes a
 * screen. Each test builds real activities under Robolectric.
 */
package com.obraren.jsht;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.obraren.jsht.main.Test2Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BaseActivityTest extends AppTest {

    @Test
    public void appExitFinishesEveryOpenScreen_notOneAlreadyDestroyed() {
        // This screen is destroyed first, so it has left the stack before AppExit runs, and the
        // final assertion expects it not to be finishing.
        ActivityController<Test2Activity> destroyed = Robolectric.buildActivity(Test2Activity.class).setup();
        destroyed.pause().stop().destroy();
        Test2Activity test = Robolectric.buildActivity(Test2Activity.class).setup().get();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        // Calling AppExit from one screen also finishes the WebViewActivity, showing that the
        // stack is shared across activities.
        test.AppExit();
        assertTrue(test.isFinishing());
        assertTrue(web.isFinishing());
        assertFalse(destroyed.get().isFinishing());
    }

    @Test
    public void loadingDialogAndCentredToast() {
        Test2Activity screen = Robolectric.buildActivity(Test2Activity.class).setup().get();
        screen.showLoading();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        screen.dismissLoading();
        // The looper is given time before the check, so a dismissal posted to the main thread has
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(dialog.isShowing());

        screen.showToast("saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
    }

    @Test
    public void swipeToTheRightPastTheClosePercentClosesTheScreen() {
        Test2Activity screen = Robolectric.buildActivity(Test2Activity.class).setup().get();
        // Half the width leaves the screen open and 0.8 closes it, so the close threshold lies
        // between these two fractions.
        swipe(screen.getWindow().getDecorView(), 0.5f);
        assertFalse(screen.isFinishing());
        swipe(screen.getWindow().getDecorView(), 0.8f);
        assertTrue(screen.isFinishing());
    }

    /**
     * Presses at x=1 at mid-height, moves to half of width*part and then to width*part, and lifts
     * there. For a 480-pixel width and part 0.8, that is 192, then 384.
     */
    private static void swipe(View decor, float part) {
        long now = SystemClock.uptimeMillis();
        float y = decor.getHeight() / 2f, width = decor.getWidth();
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, width * part / 2, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, width * part, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, width * part, y, 0));
    }
}
