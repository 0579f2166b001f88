/*
 * Splash activity that shows a full-screen image, starts loading an interstitial ad right away,
 * and after a fixed delay moves on to MainActivity if camera and storage permissions are both
 * granted. If either permission is missing when the delay ends, the splash stays until
 * onRequestPermissionsResult finds both granted. startMainActivity shows the ad first if it has
 * finished loading, and continues from the ad's close event.
 */
package com.Fenratec.BeautySelfieEditor.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.Fenratec.BeautySelfieEditor.R;
import com.Fenratec.BeautySelfieEditor.baseclass.BaseActivity;
import com.Fenratec.BeautySelfieEditor.utility.PermissionsUtility;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;

public class SplashPage extends BaseActivity {

    ImageView image;
   boolean check=true;

    private Timer waitTimer;
    /**
     * The delay is 3 * 1000 = 3000 milliseconds, which is also the time the ad has to finish
     * loading before it is skipped.
     */
    private static final int WAIT_TIME = 3 * 1000;
    private InterstitialAd interstitial;
    private boolean interstitialCanceled = false;
    Boolean yourLocked = false;
    /**
     * The handler is bound to the thread that creates the activity, so the delayed runnable runs
     * on that thread, and onDestroy clears it.
     */
    private final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        image = new ImageView(this);
        image.setImageResource(R.drawable.splash);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        setContentView(image);
        // Start loading the ad in the background.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.add_idntra));

        // Requests coming from the configured test device receive test ads instead of live ones.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getResources().getString(R.string.testDeviceId))
                .build();

        interstitial.loadAd(adRequest);

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                if (PermissionsUtility.getInstance().checkCameraPermission(SplashPage.this) && PermissionsUtility.getInstance().checkStoragePermission(SplashPage.this)) {
                    startMainActivity();
                }
            }

        }, WAIT_TIME);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Removing the pending runnable stops it from starting MainActivity after the splash has
        // been destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void startMainActivity() {
        // The ad is shown only if it has already loaded. Otherwise it is skipped without waiting.
        // A shown ad opens MainActivity when it is closed, so MainActivity does not cover it.
        if(interstitial.isLoaded())
        {
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // When this call runs again after the ad closes, the shown interstitial no
                    // longer reports isLoaded, so control reaches the intent below.
                    startMainActivity();
                }
            });
            interstitial.show();
            return;
        }

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // finish() removes the splash from the back stack, so pressing Back in MainActivity does
        // not return to it.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Both request codes are handled the same way. Only the first result is checked, and
            // both permissions are re-checked before leaving the splash.
            case PermissionsUtility.REQUEST_CAMERA:
            case PermissionsUtility.REQUEST_STORAGE:
                // An empty result array, as happens when the request is interrupted, is ignored.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (PermissionsUtility.getInstance().checkCameraPermission(this) &&
                            PermissionsUtility.getInstance().checkStoragePermission(this)) {
                        startMainActivity();
                    }
                }
                break;
        }
    }

}
