/*
 * Sets up a WebView with JavaScript, DOM storage, its own clients and a fixed set of bridges, and
 * routes page login requests through the host. A page's login request reaches Bridge.tunToLogin on
 * the JavaScript thread, which posts to the UI thread and hands off to the host's TunToLogin. The
 * host's activity result returns through onActivityResult_2, which rechecks the login state and
 * then runs or drops the bridge's pending callback. Login state, logout and the current user are
 * read from the ILoginEvent service on every call.
 */
package com.prirator.mm.common.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.User;
import com.prirator.mm.eventdispatch.SpecificEventBuilder;
import com.prirator.mm.eventdispatch.i.ILoginEvent;
import com.prirator.mm.js.BannerJsInterface;
import com.prirator.mm.js.BaseJs;
import com.prirator.mm.js.JkwyJsBridge;
import com.prirator.mm.js.JsInterface;
import com.prirator.mm.js.NewsJsInterface;
import com.prirator.mm.js.Refresh;
import com.prirator.mm.js.CallBack.BaseCallBack;

/**
 * WebView for the app's H5 pages. It enables JavaScript and DOM storage and registers the bridges
 * of com.prirator.mm.js under their interface names (jkwyJsBridge, JsInterface, newsJsInterface,
 * bannerJsInterface, Refresh), with the hosting activity as their context. Links open inside the
 * view.
 * <p>
 * A page that asks for the user while nobody is logged in triggers {@link TunToLogin}; the host
 * starts the login screen for a result (request code {@link #REQUEST_LOGIN}) and hands the result
 * to {@link #onActivityResult_2}, which then answers the page.
 */
public class JsWebView extends WebView {

    /** Request code that ILogicEvent.turnToLoginForResult(Activity) uses. */
    public static final int REQUEST_LOGIN = 99;

    /**
     * Null until the host calls setTunToLogin. Bridge.tunToLogin reads it only when its posted
     * task runs.
     */
    private TunToLogin mTunToLogin;
    /**
     * Kept so that onActivityResult_2 can reach the pending callback; null when no activity was
     * found.
     */
    private Bridge mBridge;

    public JsWebView(Context context) {
        super(context);
        init();
    }

    public JsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new JsWebViewClient(this));
        setWebChromeClient(new JsWebChromeClient(this));

        // The bridges need an activity; without one (for example in the layout editor) none is added.
        Activity activity = findActivity(getContext());
        if (activity == null || isInEditMode()) {
            return;
        }
        mBridge = new Bridge(activity);
        BaseJs[] bridges = {
                mBridge,
                new JsInterface(activity),
                new NewsJsInterface(activity),
                new BannerJsInterface(activity),
                new Refresh(activity)
        };
        // Each of the five bridges receives this view through sitWebView and is exposed to pages
        // under the name returned by gitInterfaceName.
        for (BaseJs js : bridges) {
            js.sitWebView(this);
            addJavascriptInterface(js, js.gitInterfaceName());
        }
    }

    /**
     * Sets what to do when a page needs a logged-in user: usually start the login screen for a
     * result.
     */
    public void setTunToLogin(TunToLogin tunToLogin) {
        mTunToLogin = tunToLogin;
    }

    /**
     * Runs a "javascript:..." string in the page, e.g. a bridge callback.
     */
    public void loadJs(String js) {
        // loadUrl with a javascript: scheme runs the script in the current page instead of
        // navigating away.
        loadUrl(js);
    }

    /**
     * Goes back in the page history; with no history left it finishes the hosting activity.
     */
    public void onBackPressed() {
        if (canGoBack()) {
            goBack();
            return;
        }
        // Same lookup as in init, so a view without an activity context simply ignores the back
        // press.
        Activity activity = findActivity(getContext());
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * To be called from the host's onActivityResult. After the login screen (REQUEST_LOGIN) it
     * answers the page's pending login request if the user is now logged in, and drops it
     * otherwise. Other request codes are ignored.
     */
    public void onActivityResult_2(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_LOGIN || mBridge == null) {
            return;
        }
        BaseCallBack callBack = mBridge.getJsCall();
        if (callBack == null) {
            return;
        }
        // resultCode and data are not read. Whether login worked is judged from the live login
        // state instead.
        if (mBridge.izLogin()) {
            callBack.doJSCallBack();
        } else {
            mBridge.removeCallBack();
        }
    }

    private static Activity findActivity(Context context) {
        // Walks the base-context chain until it finds an Activity; reaching a context that is not
        // a wrapper ends the walk with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static ILoginEvent loginEvent() {
        // Looked up on every call, not cached. The cast relies on getEventByInterface returning an
        // ILoginEvent for ILoginEvent.class.
        return (ILoginEvent) SpecificEventBuilder.getInstance(MmApplication.getInstance())
                .getEventByInterface(ILoginEvent.class);
    }

    /**
     * The jkwyJsBridge with the login state of the app.
     */
    private class Bridge extends JkwyJsBridge {

        Bridge(Activity activity) {
            super(activity);
        }

        @Override
        public boolean izLogin() {
            ILoginEvent event = loginEvent();
            // A missing login service counts as logged out.
            return event != null && event.isLogin();
        }

        @Override
        public void logOut() {
            ILoginEvent event = loginEvent();
            if (event != null) {
                event.logout();
            }
        }

        @Override
        public void tunToLogin() {
            // Called on the JavaScript thread; the login screen is started on the UI thread.
            post(new Runnable() {
                @Override
                public void run() {
                    if (mTunToLogin != null) {
                        mTunToLogin.tunToLogin();
                    } else {
                        // Nobody can log in here, so the request is dropped.
                        removeCallBack();
                    }
                }
            });
        }

        @Override
        public User gitUser() {
            ILoginEvent event = loginEvent();
            // Null when there is no login service.
            return event == null ? null : event.getCurrentUser();
        }
    }

    /**
     * Starts the login screen when a page needs a logged-in user.
     */
    public interface TunToLogin {
        void tunToLogin();
    }

    /**
     * WebViewClient that keeps the navigation inside the view.
     */
    public static class JsWebViewClient extends WebViewClient {
        protected final JsWebView webView;

        public JsWebViewClient(JsWebView webView) {
            this.webView = webView;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every URL itself, so links and redirects stay
            // inside this view.
            return false;
        }
    }

    /**
     * WebChromeClient of a JsWebView; callers override onReceivedTitle, onShowCustomView and
     * onHideCustomView as needed.
     */
    public static class JsWebChromeClient extends WebChromeClient {
        /**
         * Kept for subclasses that override the chrome callbacks.
         */
        protected final JsWebView webView;

        public JsWebChromeClient(JsWebView webView) {
            this.webView = webView;
        }
    }
}
