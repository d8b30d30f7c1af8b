// Stand-in for Google's Mobile Ads SDK, which no reachable registry serves: a banner that shows as a
// plain solid block of its size and "loads" from no server, failing only without a network.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener listener;
    private AdRequest request;
    private boolean paused;
    private boolean destroyed;
    private boolean loading;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(70, 110, 200));
    }

    public void setAdSize(AdSize size) {
        setMinimumWidth(size.getWidth());
        setMinimumHeight(size.getHeight());
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Keeps the request and reports the load or its failure later on the main thread. */
    public void loadAd(AdRequest request) {
        this.request = request;
        loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            if (listener == null || destroyed) return;
            if (AdRequest.canLoad(getContext())) listener.onAdLoaded(); else listener.onAdFailedToLoad(2);
        });
    }

    public boolean isLoading() {
        return loading;
    }

    public AdRequest getAdRequest() {
        return request;
    }

    /**
     * Unlike the real banner, pause, resume and destroy here only set flags that isPaused and
     * isDestroyed read.
     */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
