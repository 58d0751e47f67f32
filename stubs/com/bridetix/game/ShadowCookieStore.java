// Stand-in for the WebView's cookie store that keeps the third-party acceptance and flushes that
// Robolectric's drops.
package com.bridetix.game;

import android.webkit.CookieManager;
import android.webkit.RoboCookieManager;
import android.webkit.WebView;
import java.util.HashSet;
import java.util.Set;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CookieManager.class)
public class ShadowCookieStore {
    public static class Store extends RoboCookieManager {
        private final Set<WebView> thirdParty = new HashSet<>();
        public int flushes;

        @Override
        public void setAcceptThirdPartyCookies(WebView webView, boolean accept) {
            if (accept) thirdParty.add(webView); else thirdParty.remove(webView);
        }

        @Override
        public boolean acceptThirdPartyCookies(WebView webView) { return thirdParty.contains(webView); }

        /**
         * Here flush only counts calls, unlike Android's CookieManager, which writes cookies to
         * persistent storage.
         */
        @Override
        public void flush() { flushes++; }
    }

    private static final Store STORE = new Store();

    @Implementation
    protected static CookieManager getInstance() { return STORE; }
}
