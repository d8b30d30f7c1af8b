/*
 * Shows Google Mobile Ads banners and interstitials over a NativeActivity. Setup stores the ad
 * unit IDs in static fields and must come before Init, which builds a popup window holding a
 * banner AdView and an interstitial that reloads itself after each close. Banner display combines
 * the requested visibility with the load state, so internalShowBanner shows the popup only when
 * both hold and onAdLoaded completes a request made before loading finished. Finish destroys the
 * views and clears the setup, so Setup and then Init must run again before any ad can show.
 */
package ru.welriro.plugins.admob;

import android.app.NativeActivity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class TamiAdMob {
    static final String             TAG = "TAMI plugin AdMob";

    /**
     * Init checks this flag and refuses to build anything until Setup has run.
     */
    private static boolean          m_SetupFinished = false;
    private static boolean          m_Inited = false;

    private static String           m_BannerUID = "";
    private static int              m_BannerGravity = Gravity.BOTTOM;

    /**
     * Records the visibility the caller asked for, not whether the popup is currently on screen.
     */
    private static boolean          m_BannerVisible = false;
    private static boolean          m_BannerLoaded = false;

    private static String           m_InterstitialUID = "";

    /**
     * When not empty, every request built afterwards by getNewAdRequest marks the emulator and
     * this device as test devices.
     */
    private static String           m_TestDeviceID = "";
    private static boolean          m_ChildTargeting = false;

    private PopupWindow             m_PopUp;
    private LinearLayout            m_Layout;
    private LinearLayout            m_MainLayout;
    private AdView                  m_AdView;
    private InterstitialAd          m_InterstitialAd;

    public void Setup(String InterstitialUID, String BannerUID) {
        m_InterstitialUID = InterstitialUID;
        m_BannerUID = BannerUID;
        // Setup always resets the position to the bottom, and ShowBanner replaces it with the
        // caller's gravity.
        m_BannerGravity = Gravity.BOTTOM;
        m_AdView = null;
        m_InterstitialAd = null;

        m_SetupFinished = true;
    }

    public void SetTestDeviceID(String ID) {
        m_TestDeviceID = ID;
    }

    public void SetChildTargeting(boolean child_targeting) {
        m_ChildTargeting = child_targeting;
    }

    public void Init(final NativeActivity activity) {
        // Returning early leaves m_Inited false, so every later show and hide call does nothing.
        if (!m_SetupFinished) {
            Log.e(TAG, "The Setup method not have been called!");
            return;
        }

        // A null or empty banner ID skips the whole banner, leaving m_AdView null so all banner
        // calls become no-ops.
        if (m_BannerUID != null && !m_BannerUID.isEmpty()) {
            // Create an ad.
            m_AdView = new AdView(activity);
            m_AdView.setAdSize(AdSize.BANNER);
            m_AdView.setAdUnitId(m_BannerUID);

            // Create an ad request.
            m_AdView.loadAd(getNewAdRequest());

            // The banner lives in a popup window so that it floats above the activity content.
            m_PopUp = new PopupWindow(activity);
            // The width and height repeat the 320x50 banner size, and setWindowLayoutMode then
            // asks for wrap-content in both directions.
            m_PopUp.setWidth(320);
            m_PopUp.setHeight(50);
            m_PopUp.setWindowLayoutMode(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            m_PopUp.setClippingEnabled(false);
            m_PopUp.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            m_Layout = new LinearLayout(activity);
            m_Layout.setPadding(-5, -5, -5, -5);

            m_MainLayout = new LinearLayout(activity);

            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            m_Layout.setOrientation(LinearLayout.VERTICAL);
            m_Layout.addView(m_AdView, params);

            m_PopUp.setContentView(m_Layout);
            // The empty main layout becomes the activity content and serves as the anchor view
            // that showAtLocation needs.
            activity.setContentView(m_MainLayout, params);

            m_AdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    m_BannerLoaded = true;
                    // If ShowBanner was called before the ad finished loading, the popup appears
                    // now.
                    if (m_BannerVisible) internalShowBanner();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Clearing the flag lets the next ShowBanner call start a new load.
                    m_BannerLoaded = false;
                }
            });
        }

        if (m_InterstitialUID != null && !m_InterstitialUID.isEmpty()) {
            // Create the interstitial.
            m_InterstitialAd = new InterstitialAd(activity);
            m_InterstitialAd.setAdUnitId(m_InterstitialUID);

            // Create ad listener to load a new ad after the previous one is closed.
            m_InterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Loading again as soon as one is closed keeps an ad ready for the next
                    // ShowInterstitial.
                    requestNewInterstitial();
                }
            });

            // Begin loading your interstitial.
            requestNewInterstitial();
        }

        m_Inited = true;
    }

    private AdRequest getNewAdRequest() {
        AdRequest adRequest;
        if (m_TestDeviceID != null && !m_TestDeviceID.isEmpty()) {
            adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice(m_TestDeviceID)
                    .tagForChildDirectedTreatment(m_ChildTargeting)
                    .build();
        } else {
            adRequest = new AdRequest.Builder()
                    .tagForChildDirectedTreatment(m_ChildTargeting)
                    .build();
        }
        return adRequest;
    }

    private void internalShowBanner() {
        // The isShowing check makes repeated calls harmless, but it also means a new gravity has
        // no effect on a popup already on screen until it is hidden and shown again.
        if (m_Inited && m_AdView != null && m_BannerLoaded && m_BannerVisible && !m_PopUp.isShowing()) {
            m_PopUp.showAtLocation(m_MainLayout, m_BannerGravity, 0, 0);
            m_PopUp.update();
        }
    }

    public void ShowBanner(int BannerGravity) {
        m_BannerVisible = true;
        // For example, ShowBanner(Gravity.TOP) before the ad loads only stores TOP, and onAdLoaded
        // later shows the popup at the top.
        m_BannerGravity = BannerGravity;

        internalShowBanner();
        // A hidden banner is never refreshed, so a failed load is asked for again here.
        if (m_Inited && m_AdView != null && !m_BannerLoaded && !m_AdView.isLoading())
            m_AdView.loadAd(getNewAdRequest());
    }

    public void HideBanner() {
        // The flag is cleared first, so a load that finishes after hiding does not bring the
        // banner back.
        m_BannerVisible = false;
        if (m_Inited && m_AdView != null && m_PopUp.isShowing()) m_PopUp.dismiss();
    }

    //
    // Interstitial's
    //

    // Request a new interstitial ad.
    private void requestNewInterstitial() {
        m_InterstitialAd.loadAd(getNewAdRequest());
    }

    // Show an interstitial ad if ready; else ask again for one whose load failed.
    public void ShowInterstitial() {
        if (m_Inited && m_InterstitialAd != null && m_InterstitialAd.isLoaded()) {
            m_InterstitialAd.show();
        } else if (m_Inited && m_InterstitialAd != null && !m_InterstitialAd.isLoading()) {
            requestNewInterstitial();
        }
    }

    public void Finish() {
        if (m_AdView != null) {
            // The popup is dismissed before the ad view inside it is destroyed.
            HideBanner();

            m_AdView.removeAllViews();
            m_AdView.destroy();
            m_AdView = null;
        }

        if (m_InterstitialAd != null) {
            m_InterstitialAd = null;
        }

        m_InterstitialUID = null;
        m_BannerUID = null;
        // With setup cleared, a later Init logs an error and does nothing until Setup is called
        // again.
        m_SetupFinished = false;

        m_Inited = false;
    }

    public void Resume() {
        // Resume and Pause affect only a banner that was asked to be visible, and neither touches
        // the interstitial.
        if (m_AdView != null && m_BannerVisible) m_AdView.resume();
    }

    public void Pause() {
        if (m_AdView != null && m_BannerVisible) m_AdView.pause();
    }
}
