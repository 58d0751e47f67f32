/*
 * Runs the game in a Cordova WebView as a landscape, full-screen activity. On create it fixes the
 * orientation, hides the system bars, may send itself to the background, enables cookies and then
 * loads the launch URL. Cookies are flushed on pause and stop. The bars are hidden again on resume
 * and whenever the window regains focus, so applyImmersiveFullscreen must stay safe to call
 * repeatedly.
 */
package com.bridetix.game;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import org.apache.cordova.CordovaActivity;

public class MainActivity extends CordovaActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Landscape in either direction, following the device sensor.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        applyImmersiveFullscreen();

        // enable Cordova apps to be started in the background
        Bundle extras = getIntent().getExtras();
        // Only an explicit true extra moves the task back; a missing bundle or key keeps the app
        // in front.
        if (extras != null && extras.getBoolean("cdvStartInBackground", false)) {
            moveTaskToBack(true);
        }

        // Runs before loadUrl so the cookie settings are in place when the launch page starts
        // loading.
        configureCookies();

        // Set by <content src="index.html" /> in config.xml
        loadUrl(launchUrl);
    }


    /** Accepts first- and third-party cookies in the Cordova WebView. */
    private void configureCookies() {
        android.webkit.CookieManager cm = android.webkit.CookieManager.getInstance();
        cm.setAcceptCookie(true);
        // Third-party acceptance is set per WebView, so it is skipped when the view is missing or
        // is not an android.webkit.WebView.
        if (appView != null) {
            View v = appView.getView();
            if (v instanceof android.webkit.WebView) {
                cm.setAcceptThirdPartyCookies((android.webkit.WebView) v, true);
            }
        }
    }

    private void flushCookies() {
        android.webkit.CookieManager.getInstance().flush();
    }

    @Override
    protected void onPause() {
        // Flushing before the superclass pause writes cookies set by the page to persistent
        // storage even if the process is later killed.
        flushCookies();
        super.onPause();
    }

    @Override
    protected void onStop() {
        flushCookies();
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyImmersiveFullscreen();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            applyImmersiveFullscreen();
        }
    }

    @SuppressWarnings("deprecation")
    private void applyImmersiveFullscreen() {
        // API 30 and up use WindowInsetsController; older releases fall back to the deprecated
        // system UI flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller == null) return;
            controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
            controller.setSystemBarsBehavior(
                WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        } else {
            int fsFlags =
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(fsFlags);
        }
    }
}
