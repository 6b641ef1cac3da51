/*
 * Checks the floating ball window through Host. After a login, opening and closing the user centre
 * puts a MainFloatWindow among the current activity's windows, and tapping it adds a menu window;
 * pausing and resuming the game activity removes the ball and brings it back. A second test starts
 * with the server setting "suspension" at "hidden" and expects no ball after a pause and resume.
 * Each test makes its Host in login, and stop ends it only if one was made.
 */
package com.jaltanex.gatgp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.example.sdklibrary.floatwindow.MainFloatWindow;
import com.jaltanex.gatgp.dev.Host;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.SdkServer;

/** J22 floating ball. */
@RunWith(RobolectricTestRunner.class)
public class FloatBallTest {
    /**
     * Set by login; stays null when a test fails before Host.start, hence the null check in stop.
     */
    private Host host;

    @After
    public void stop() {
        if (host != null) {
            host.stop();
        }
    }

    private void login(SdkServer server) throws Exception {
        host = Host.start(server, com.android.vending.billing.InAppBillingStandInService.class);
        host.login();
    }

    /**
     * Walks the current activity's visible windows, bottom first, and returns the first
     * MainFloatWindow, or null when none shows.
     */
    private View ball() {
        for (View v : host.windows()) {
            if (v instanceof MainFloatWindow) {
                return v;
            }
        }
        return null;
    }

    /**
     * A down and an up at (10, 10), 50 ms apart, share one downTime so the view sees a single
     * gesture; settle then lets the click's posted work run.
     */
    private void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        host.settle();
    }

    @Test
    public void ballShowsOnResumeAfterLoginOpensItsMenuAndHidesOnPause() throws Exception {
        login(new SdkServer());
        // Right after login the ball is not shown yet; it appears only once the user centre has
        // been opened and closed.
        assertNull(ball());
        host.game().Usercenter();
        host.settle();
        host.click("gray_close_rl");
        View ball = ball();
        assertNotNull(ball);
        int windows = host.windows().size();
        tap(ball);
        // The menu opened by the tap adds at least one window above the count taken before it.
        assertTrue(host.windows().size() > windows);
        assertTrue(host.view("帮助").isShown());

        // Index 0 of the stack is the game activity, the same entry Host.game reads, so pause and
        // resume drive its lifecycle directly.
        host.stack.get(0).pause();
        host.settle();
        assertNull(ball());
        host.stack.get(0).resume();
        host.settle();
        assertNotNull(ball());
        // closing the menu waits to hide the ball on the looper, not on a thread of its own
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            assertFalse(Arrays.toString(stack).contains(MainFloatWindow.class.getName()));
        }
    }

    @Test
    public void serverSettingHiddenKeepsTheBallAway() throws Exception {
        login(new SdkServer().setting("suspension", "hidden"));
        host.stack.get(0).pause();
        host.stack.get(0).resume();
        host.settle();
        assertNull(ball());
    }
}
