/*
 * Checks under Robolectric that MainActivity, once launched, asks for sensor landscape, hides the
 * status and navigation bars with swipe-to-show behaviour, accepts cookies and loads the local
 * start page. Each test builds a fresh activity through start, drives lifecycle or focus events on
 * its controller, then reads the window's insets controller, the shared cookie store or a
 * Robolectric shadow.
 */
package com.bridetix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.webkit.CookieManager;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Masking with BARS gives zero only when both bars are requested hidden, and BARS itself only
     * when both are requested shown.
     */
    private static final int BARS = WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars();

    /**
     * setup() runs the activity through create, start, post-create, resume and visible, so each
     * test starts from a resumed activity.
     */
    private static ActivityController<MainActivity> start(boolean inBackground) {
        return Robolectric.buildActivity(MainActivity.class,
            new Intent().putExtra("cdvStartInBackground", inBackground)).setup();
    }

    @Test
    public void launchLoadsStartPageInLandscapeFullScreenWithCookies() {
        MainActivity activity = start(false).get();
        WindowInsetsController bars = activity.getWindow().getInsetsController();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(0, bars.getRequestedVisibleTypes() & BARS);
        assertEquals(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE, bars.getSystemBarsBehavior());
        WebView webView = activity.findViewById(100); // the id CordovaActivity gives its WebView
        CookieManager cookies = CookieManager.getInstance();
        assertTrue(cookies.acceptCookie() && cookies.acceptThirdPartyCookies(webView));
        assertEquals("https://localhost/index.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void startInBackgroundMovesTaskBackOnlyWhenAsked() {
        assertTrue(shadowOf(start(true).get()).isTaskMovedToBack());
        assertFalse(shadowOf(start(false).get()).isTaskMovedToBack());
    }

    @Test
    public void cookiesAreFlushedOnPauseAndOnStop() {
        var app = start(false);
        // The cast holds only because ShadowCookieStore makes getInstance return its Store.
        var store = (ShadowCookieStore.Store) CookieManager.getInstance();
        // Counting from a baseline means flushes made during setup do not affect the checks.
        int flushes = store.flushes;
        app.pause();
        assertEquals(flushes + 1, store.flushes);
        app.stop();
        assertEquals(flushes + 2, store.flushes);
    }

    @Test
    public void immersiveModeReturnsOnResumeAndOnFocusGained() {
        var app = start(false);
        var bars = app.get().getWindow().getInsetsController();
        // The bars are shown first so that the next check can only pass if resuming hides them
        // again.
        bars.show(BARS);
        app.pause().resume();
        assertEquals(0, bars.getRequestedVisibleTypes() & BARS);
        bars.show(BARS);
        app.windowFocusChanged(false);
        // Losing focus must leave the shown bars alone; only regaining focus hides them again.
        assertEquals(BARS, bars.getRequestedVisibleTypes() & BARS);
        app.windowFocusChanged(true);
        assertEquals(0, bars.getRequestedVisibleTypes() & BARS);
    }
}
