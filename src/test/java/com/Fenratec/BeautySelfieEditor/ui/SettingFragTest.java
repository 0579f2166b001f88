/*
 * Robolectric tests for the settings screen, run in two ways. The first test writes a picture with
 * a red left half and a blue right half, and names it in the "camera.stub.picture" system property
 * for the camera view to return. It then takes a shot, opens SettingFrag from the camera's
 * settings button and toggles all three switches. It checks the stored preferences, then takes a
 * second shot and checks that the result has no watermark and is mirrored. The second test taps
 * the e-mail, privacy, rate and share rows and inspects the intents each one starts.
 */
package com.Fenratec.BeautySelfieEditor.ui;

import static com.Fenratec.BeautySelfieEditor.TestSupport.cameraController;
import static com.Fenratec.BeautySelfieEditor.TestSupport.idle;
import static com.Fenratec.BeautySelfieEditor.TestSupport.press;
import static com.Fenratec.BeautySelfieEditor.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.Fenratec.BeautySelfieEditor.R;
import com.Fenratec.BeautySelfieEditor.utility.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingFragTest {

    /** The saved frame of the shown result screen has red on its left, as the picture the front camera sees. */
    private static boolean savedFrameLeftIsRed(MainActivity main) {
        // After a shot, the result screen takes the camera's place in R.id.container, and its
        // SELECTED_IMAGES argument lists the saved files; entry 0 is the shot.
        MainFrag result = (MainFrag) main.getSupportFragmentManager().findFragmentById(R.id.container);
        Bitmap frame = BitmapFactory.decodeFile(result.getArguments().getStringArrayList(Constants.SELECTED_IMAGES).get(0));
        // The sample point is a quarter across and halfway down, so it lies in the left half at
        // any frame size. The blue half has a red channel of 0 and the red half has 255, so the
        // 128 threshold separates them even after scaling and saving shift the values a little.
        return Color.red(frame.getPixel(frame.getWidth() / 4, frame.getHeight() / 2)) > 128;
    }

    /** The camera's settings button opens SettingFrag; its switches are kept and read by the camera. */
    @Test
    public void switchesAreKeptAndReadByTheCamera() throws Exception {
        // The 64x64 picture is first filled blue. clipRect(0, 0, 32, 64) then limits drawColor to
        // columns 0–31, so only the left half turns red.
        Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        Canvas left = new Canvas(picture);
        left.clipRect(0, 0, 32, 64);
        left.drawColor(Color.RED);
        // PNG is lossless, so the halves keep their exact colours when the camera view decodes the
        // file by its path.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "halves.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The camera view reads this property on each shot. Clearing it in finally keeps it out of
        // later tests in the same JVM, even when an assertion fails.
        System.setProperty("camera.stub.picture", file.getPath());
        try {
            flipSelfieAndOtherSwitches();
        } finally {
            System.clearProperty("camera.stub.picture");
        }
    }

    private void flipSelfieAndOtherSwitches() {
        ActivityController<MainActivity> mainController = cameraController();
        MainActivity main = mainController.get();
        CameraFrag camera = (CameraFrag) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // Flip selfie off: the front camera's shot is kept as it is seen.
        press(camera.ivCapture, 50);
        // The camera answers a shot by posting to the main thread, so the result screen appears
        // only after the main looper has run.
        idle(2000);
        // Flip selfie starts off (asserted below), so the first shot keeps red on the left.
        assertTrue(savedFrameLeftIsRed(main));
        // Popping returns to the same CameraFrag, so the camera reference stays valid for the
        // second shot.
        main.getSupportFragmentManager().popBackStackImmediate();
        idle(1000);

        tap(camera.setting);
        // The pause here and the resume before the second shot follow the order of leaving the
        // camera screen and coming back.
        mainController.pause();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SubActivity.class.getName(), intent.getComponent().getClassName());

        // SubActivity is built with the very intent the camera started, so it shows the fragment
        // that this intent names.
        ActivityController<SubActivity> controller = Robolectric.buildActivity(SubActivity.class, intent).setup();
        SettingFrag settings = (SettingFrag) controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
        // The defaults are shutter sound on, flip off and watermark on; each click below toggles
        // one of them.
        assertTrue(settings.shutter.isChecked());
        assertFalse(settings.flipselfie.isChecked());
        assertTrue(settings.watermark.isChecked());
        settings.shutter.performClick();
        settings.flipselfie.performClick();
        settings.watermark.performClick();
        // The preferences are read only after the settings activity has been torn down.
        controller.pause().stop().destroy();

        // Each getBoolean default is the opposite of the expected value, so a key that was never
        // written also fails its assertion.
        SharedPreferences prefs = main.getSharedPreferences(main.getPackageName(), Context.MODE_PRIVATE);
        assertFalse(prefs.getBoolean("isShutterSound", true));
        assertTrue(prefs.getBoolean("isFlipFront", false));
        assertFalse(prefs.getBoolean("isWaterMark", true));

        // Back on the camera, a shot opens the result without the watermark.
        mainController.resume();
        press(camera.ivCapture, 50);
        idle(2000);
        MainFrag result = (MainFrag) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // A hidden watermark is what the cleared "isWaterMark" switch should produce.
        assertEquals(View.GONE, result.waterMark.getVisibility());
        // Flip selfie on: the shot is mirrored.
        assertFalse(savedFrameLeftIsRed(main));
    }

    /** Feedback e-mail, privacy link (only when something opens it), rate and share start their intents. */
    @Test
    public void linksStartTheirIntents() {
        // The "fragment" extra carries the class name of the fragment that SubActivity shows.
        SubActivity activity = Robolectric.buildActivity(SubActivity.class, new Intent()
                .putExtra("fragment", SettingFrag.class.getName())).setup().get();
        SettingFrag settings = (SettingFrag) activity.getSupportFragmentManager().findFragmentById(R.id.container);

        tap(settings.email);
        // The started intent wraps the mail intent in EXTRA_INTENT, as a chooser does, so the mail
        // intent is unwrapped before it is checked.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(activity.getString(R.string.emailSupport), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        tap(settings.privacy);
        // With no activity able to view the link, the tap starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Uri privacy = Uri.parse(activity.getString(R.string.privacy));
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme(privacy.getScheme());
        // Android resolves implicit intents passed to startActivity as if they carry
        // CATEGORY_DEFAULT, so the filter must list that category for the fake browser to match.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName("browser", "Browser"));
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(new ComponentName("browser", "Browser"), filter);
        tap(settings.privacy);
        // Once the browser is registered, the same tap starts a view of the privacy link.
        assertEquals(privacy, shadowOf(activity).getNextStartedActivity().getData());

        tap(settings.rate);
        // The rate link must end in "id=" followed by the package name, for example
        // "id=com.Fenratec.BeautySelfieEditor".
        assertTrue(shadowOf(activity).getNextStartedActivity().getData().toString().endsWith("id=" + activity.getPackageName()));

        tap(settings.share);
        // Share is wrapped the same way as e-mail, and its text must contain the package name.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getPackageName()));
    }
}
