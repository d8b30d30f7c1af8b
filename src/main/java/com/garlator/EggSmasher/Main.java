/*
 * Hosts the game's native activity and gives it phone vibration, short toasts and Google ad
 * banners and interstitials. onCreate keeps the screen on and builds the ad plugin by calling
 * Setup before Init, which Init requires; onDestroy releases it through Finish. The banner and
 * interstitial methods ending in UI wrap their work in runOnUiThread, so callers on other threads
 * can use them while the ad views are still only touched on the UI thread.
 */
package com.garlator.EggSmasher;

import android.app.NativeActivity;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import ru.welriro.plugins.admob.TamiAdMob;

public class Main extends NativeActivity {

    public static final String c_InterstitialUID =  "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static final String c_BannerUID =        "";

    public static final String c_TestDeviceHash =   "";

    TamiAdMob admob;

	public void TrackEvent(String EventName) {
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        admob = new TamiAdMob();
        admob.Setup(c_InterstitialUID, c_BannerUID);
        admob.Init(this);
        admob.SetTestDeviceID(c_TestDeviceHash);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

	public void Vibro() {
		Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
		// In an Android vibration pattern the first value is a delay and the rest alternate on and
		// off times in milliseconds, so this plays four 50 ms pulses separated by 100 ms gaps.
		long[] pattern = { 0, 50, 100, 50, 100, 50, 100, 50, 100};
		// A repeat index of -1 plays the pattern once instead of looping it.
		v.vibrate(pattern, -1);
	}

    public void Toast(final String txt) {
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(getApplicationContext(), txt, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Finish dismisses the banner popup and destroys the ad view before the activity goes
        // away.
        if (admob != null) admob.Finish();

        super.onDestroy();
    }

    public void showBanner() {
        // Gravity.TOP pins the banner popup to the top edge of the screen rather than the plugin's
        // default bottom.
        if (admob != null) admob.ShowBanner(Gravity.TOP);
    }

    public void hideBanner() {
        if (admob != null) admob.HideBanner();
    }

    public void ShowBannerUI() {
        runOnUiThread(new Runnable() {
            public void run() {
                showBanner();
            }
        });
    }

    public void HideBannerUI() {
        runOnUiThread(new Runnable() {
            public void run() {
                hideBanner();
            }
        });
    }

    /**
     * Only posts to the UI thread when the plugin exists; the plugin itself shows nothing if no
     * ad is loaded yet, and asks again for one whose load failed.
     */
    public void ShowInterstitialUI() {
        if (admob != null) {
            runOnUiThread(new Runnable() {
                public void run() {
                    admob.ShowInterstitial();
                }
            });
        }
    }
}
