/*
 * Robolectric tests that launch Main and check what it does through the ad plugin and Android
 * services: launch-time window flags and ads, the vibration pattern, toasts from a background
 * thread, interstitial show and reload, banner calls with no banner id, and teardown on destroy.
 * launch() gives each test a fresh activity, plugin fields are read by reflection, and the main
 * looper is idled wherever a result arrives through it.
 */
package com.garlator.EggSmasher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.welriro.plugins.admob.TamiAdMob;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private ActivityController<Main> controller;
    private Main main;

    @Before
    public void launch() {
        // setup() drives create, start and resume, so the launch-time ad requests are already made
        // when a test begins.
        controller = Robolectric.buildActivity(Main.class).setup();
        main = controller.get();
    }

    // The plugin keeps its ads in private fields.
    static Object field(Object owner, String name) throws Exception {
        Field f = TamiAdMob.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void launchKeepsScreenOnAndRequestsInterstitialOnly() throws Exception {
        assertEquals("com.garlator.EggSmasher", main.getPackageName());
        assertEquals("EggSmasher", main.getTitle().toString());
        assertTrue((main.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Only an interstitial is expected at launch: already loaded under Main's unit id, with no
        // banner view.
        InterstitialAd interstitial = (InterstitialAd) field(main.admob, "m_InterstitialAd");
        assertEquals(Main.c_InterstitialUID, interstitial.getAdUnitId());
        assertTrue(interstitial.isLoaded());
        assertNull(field(main.admob, "m_AdView"));
    }

    @Test
    public void vibroPlaysPatternOnce() {
        main.Vibro();
        Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
        // A 0 ms wait, then four 50 ms pulses, each followed by 100 ms off.
        assertArrayEquals(new long[] {0, 50, 100, 50, 100, 50, 100, 50, 100},
                shadowOf(vibrator).getPattern());
        // -1 means the pattern plays once, without repeating.
        assertEquals(-1, shadowOf(vibrator).getRepeat());
    }

    @Test
    public void toastFromNativeThreadShowsShortText() throws Exception {
        // The plain thread checks that the toast is handed to the main thread, and join then idle
        // makes it appear before the assertions.
        Thread nativeThread = new Thread(() -> main.Toast("Smashed!"));
        nativeThread.start();
        nativeThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Smashed!", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void interstitialShowsAndReloadsAfterClose() throws Exception {
        main.ShowInterstitialUI();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());

        // Dismissing fires the close callback, after which a new interstitial must be ready,
        // because show clears the loaded flag.
        first.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        main.ShowInterstitialUI();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bannerCallsWithoutBannerIdDoNothing() throws Exception {
        // Main sets no banner id, so both calls must leave the banner view and its popup
        // uncreated.
        main.ShowBannerUI();
        main.HideBannerUI();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(field(main.admob, "m_AdView"));
        assertNull(field(main.admob, "m_PopUp"));
    }

    @Test
    public void destroyFinishesPlugin() throws Exception {
        // The latest dialog must not change, so ShowInterstitialUI shows nothing once the plugin
        // is finished.
        Dialog before = ShadowDialog.getLatestDialog();
        controller.pause().stop().destroy();
        assertFalse((Boolean) field(null, "m_SetupFinished"));
        main.ShowInterstitialUI();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(before, ShadowDialog.getLatestDialog());
    }
}
