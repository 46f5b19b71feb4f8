/*
 * Hosts a single WebView at child index 0 of a frame, so views a subclass adds later draw on top
 * of it. The WebView is built on a looper thread, either at once or by posting to the main thread,
 * and until then webView is null. While it is null, loadUrl keeps the url and replays it after
 * creation, but scripts and reloads are dropped. A heartbeat runnable calls the subclass once a
 * second while the view is attached. Fullscreen moves the frame into the activity's content view
 * and later back to its saved parent, index and layout params.
 */
package fenvaro.lib.weather.ui_helper.cos_view.web_view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Frame that hosts one WebView under the subclass's own controls. It loads pages and scripts,
 * calls onWebViewHeartbeat once a second while attached, and can move itself over the whole
 * activity (fullscreen) and back.
 */
public abstract class _BaseWebView extends FrameLayout {
    /**
     * Delay between heartbeat calls; the runnable reposts itself with it.
     */
    private static final long HEARTBEAT_MS = 1000L;

    private WebView webView;
    private String currentUrl;
    private boolean fullscreen = false;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;

    /**
     * Runs through View.post on the UI thread and stops rescheduling when webView is null, so the
     * chain continues only while a WebView exists.
     */
    private final Runnable heartbeat = new Runnable() {
        @Override
        public void run() {
            if (webView != null) {
                onWebViewHeartbeat();
                postDelayed(this, HEARTBEAT_MS);
            }
        }
    };

    public _BaseWebView(@NonNull Context context) {
        super(context);
        createWebView();
    }

    public _BaseWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        createWebView();
    }

    public _BaseWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createWebView();
    }

    public _BaseWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        createWebView();
    }

    /**
     * On a looper thread this runs inside the super constructor, before the subclass's field
     * initializers and init code, so onCreated must not rely on them.
     */
    private void createWebView() {
        // Pages build their cards on a worker thread; a WebView needs a looper thread.
        if (Looper.myLooper() == null) {
            // Retries the whole method on the main thread; the constructor returns with webView
            // still null.
            new Handler(Looper.getMainLooper()).post(this::createWebView);
            return;
        }
        webView = new WebView(getContext());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Index 0 keeps the WebView beneath the subclass's controls even when the posted retry
        // adds it after them.
        addView(webView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        onCreated(webView);
        // Replays a url that loadUrl stored while no WebView existed.
        if (currentUrl != null) webView.loadUrl(currentUrl);
    }

    public abstract void onCreated(WebView view);

    public abstract void onDestroyed(WebView view);

    public abstract void onFullscreenOpened();

    public abstract void onFullscreenClosed();

    /**
     * Closes a settings panel the subclass has open; true when one was closed.
     */
    public abstract boolean closeSettings();

    public abstract void onWebViewHeartbeat();

    public WebView getWebView() {
        return webView;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public void loadUrl(String url) {
        // Stored first so a WebView created later still gets it; getCurrentUrl returns this
        // requested url, not where the page navigated afterwards.
        currentUrl = url;
        if (webView != null) webView.loadUrl(url);
    }

    public void loadJavaScript(String script) {
        // The result callback is null, so any value the script returns is dropped.
        if (webView != null) webView.evaluateJavascript(script, null);
    }

    public void reload() {
        if (webView != null) webView.reload();
    }

    public void showHideElementById(String id, boolean show) {
        // show true sets display to the empty string, which drops the inline value, and false sets
        // 'none'. For example, id "unitmap-header" with false hides that element, and the script
        // does nothing if the page has no such element.
        loadJavaScript("javascript:(function(){var e = document.getElementById('" + id + "');if(e){e.style.display='"
                + (show ? "" : "none") + "';}})();");
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public void openFullscreen() {
        Activity activity = findActivity();
        // Without an Activity in the context chain, or without a ViewGroup parent, there is
        // nowhere to move to, so the call is ignored.
        if (fullscreen || activity == null || !(getParent() instanceof ViewGroup)) return;
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        // Removing the view detaches it from the window, which stops the heartbeat; adding it to
        // content reattaches it and starts the heartbeat again.
        normalParent.removeView(this);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullscreen = true;
        onFullscreenOpened();
    }

    public void closeFullscreen() {
        if (!fullscreen) return;
        ((ViewGroup) getParent()).removeView(this);
        // The saved index and params put the frame back in its original slot among its siblings.
        normalParent.addView(this, normalIndex, normalParams);
        fullscreen = false;
        onFullscreenClosed();
    }

    private Activity findActivity() {
        Context context = getContext();
        // Unwraps base contexts until an Activity turns up; returns null if the chain ends first.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clears any pending heartbeat so the new post starts a single chain rather than a second
        // one.
        removeCallbacks(heartbeat);
        post(heartbeat);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(heartbeat);
        super.onDetachedFromWindow();
        Activity activity = findActivity();
        // Only a finishing activity triggers onDestroyed, so a detach caused by entering or
        // leaving fullscreen keeps the WebView set up.
        if (webView != null && activity != null && activity.isFinishing()) {
            onDestroyed(webView);
        }
    }
}
