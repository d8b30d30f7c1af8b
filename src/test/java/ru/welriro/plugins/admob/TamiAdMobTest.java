/*
 * Robolectric tests of the ad plugin on a bare NativeActivity: banner popup and gravity, Init
 * without Setup, test-device and child-directed request settings, banner pause and resume, Finish,
 * and retrying loads that failed with no network. Load results come through the main looper, so
 * idle() is called where a result must have arrived. The plugin's state is static, so setUp resets
 * it and tests call Finish before a second Setup and Init.
 */
package ru.welriro.plugins.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NativeActivity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TamiAdMobTest {
    private NativeActivity activity;
    private TamiAdMob admob;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(NativeActivity.class).setup().get();
        admob = new TamiAdMob();
        // The plugin's state is static and outlives a test in Robolectric's sandbox.
        admob.HideBanner();
        admob.SetTestDeviceID("");
        admob.SetChildTargeting(false);
        Field loaded = TamiAdMob.class.getDeclaredField("m_BannerLoaded");
        loaded.setAccessible(true);
        // The flag is static, hence the null owner, and clearing it starts each test from an
        // unloaded banner.
        loaded.setBoolean(null, false);
    }

    private Object field(String name) throws Exception {
        Field f = TamiAdMob.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(admob);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int gravity(PopupWindow popup) {
        // The root view of a showing popup carries WindowManager.LayoutParams whose gravity is
        // where the banner was placed, so call this only while the popup is showing.
        return ((WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams()).gravity;
    }

    @Test
    public void bannerShowsAtGravityOnceLoadedAndHides() throws Exception {
        // Empty interstitial id and a banner id; Init must already have requested the banner's
        // load.
        admob.Setup("", "banner-id");
        admob.Init(activity);
        AdView banner = (AdView) field("m_AdView");
        PopupWindow popup = (PopupWindow) field("m_PopUp");
        assertTrue(banner.getAdRequest() != null);

        // Asked before the load: shown when it arrives.
        admob.ShowBanner(Gravity.TOP);
        // The load result is still queued on the main looper, so the show waits until idle()
        // delivers it and the popup opens at TOP.
        assertFalse(popup.isShowing());
        idle();
        assertTrue(popup.isShowing());
        assertEquals(Gravity.TOP, gravity(popup));

        admob.HideBanner();
        assertFalse(popup.isShowing());

        // Asked after the load: shown at once.
        admob.ShowBanner(Gravity.BOTTOM);
        assertTrue(popup.isShowing());
        assertEquals(Gravity.BOTTOM, gravity(popup));
    }

    @Test
    public void initWithoutSetupLogsErrorAndCreatesNoAds() throws Exception {
        admob.Finish();
        // Finish clears setup left by earlier tests, and clearing the log makes entry 0 the first
        // log Init writes under the plugin's tag.
        ShadowLog.clear();
        admob.Init(activity);
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag(TamiAdMob.TAG).get(0).type);
        assertNull(field("m_AdView"));
        assertNull(field("m_InterstitialAd"));
        assertFalse((Boolean) field("m_Inited"));
    }

    @Test
    public void requestsCarryTestDeviceAndChildFlag() throws Exception {
        admob.SetTestDeviceID("device-hash");
        admob.SetChildTargeting(true);
        admob.Setup("", "banner-id");
        admob.Init(activity);
        AdRequest request = ((AdView) field("m_AdView")).getAdRequest();
        // The emulator id comes before the given hash, and with an empty hash below the list is
        // empty, so the emulator entry appears only with a non-empty id.
        assertEquals(Arrays.asList(AdRequest.DEVICE_ID_EMULATOR, "device-hash"), request.getTestDevices());
        assertTrue(request.isChildDirected());

        admob.Finish();
        admob.SetTestDeviceID("");
        admob.SetChildTargeting(false);
        admob.Setup("", "banner-id");
        admob.Init(activity);
        request = ((AdView) field("m_AdView")).getAdRequest();
        assertEquals(Collections.emptyList(), request.getTestDevices());
        assertFalse(request.isChildDirected());
    }

    @Test
    public void pauseAndResumeOnlyWhileBannerIsAskedFor() throws Exception {
        admob.Setup("", "banner-id");
        admob.Init(activity);
        idle();
        AdView banner = (AdView) field("m_AdView");
        // No ShowBanner yet, so Pause must leave the banner running.
        admob.Pause();
        assertFalse(banner.isPaused());

        admob.ShowBanner(Gravity.TOP);
        admob.Pause();
        assertTrue(banner.isPaused());
        admob.Resume();
        assertFalse(banner.isPaused());

        // Resume after HideBanner must not wake the banner, since it is no longer asked for.
        admob.Pause();
        admob.HideBanner();
        admob.Resume();
        assertTrue(banner.isPaused());
    }

    @Test
    public void finishDestroysBannerDropsInterstitialAndClearsSetup() throws Exception {
        admob.Setup("interstitial-id", "banner-id");
        admob.Init(activity);
        // idle() lets the banner load, so ShowBanner opens the popup at once.
        idle();
        admob.ShowBanner(Gravity.TOP);
        AdView banner = (AdView) field("m_AdView");
        PopupWindow popup = (PopupWindow) field("m_PopUp");
        assertTrue(popup.isShowing());

        admob.Finish();
        assertFalse(popup.isShowing());
        assertTrue(banner.isDestroyed());
        assertNull(field("m_AdView"));
        assertNull(field("m_InterstitialAd"));
        assertFalse((Boolean) field("m_SetupFinished"));
    }

    @Test
    public void loadsFailedWithoutNetworkAreAskedAgainOnShow() throws Exception {
        ConnectivityManager manager =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored after the loads fail.
        NetworkInfo connected = manager.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(manager);
        network.setActiveNetworkInfo(null);
        admob.Setup("interstitial-id", "banner-id");
        admob.Init(activity);
        // Both loads fail here, with no active network.
        idle();

        network.setActiveNetworkInfo(connected);
        admob.ShowBanner(Gravity.TOP);
        // No interstitial is loaded, so this call must request it again, and after idle() the
        // second call shows the dialog.
        admob.ShowInterstitial();
        idle();
        assertTrue(((PopupWindow) field("m_PopUp")).isShowing());
        admob.ShowInterstitial();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
