/*
 * Robolectric tests of the splash screen's permission flow. Each test launches SplashPage with the
 * package's launch intent, answers its permission requests one at a time and checks whether
 * MainActivity is started and the splash finishes. Because answer reads only the latest request,
 * requests must be answered in the order the splash makes them.
 */
package com.Fenratec.BeautySelfieEditor.ui;

import static com.Fenratec.BeautySelfieEditor.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashPageTest {
    /**
     * This is the application that the permissions are granted to and whose started activities are
     * read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private SplashPage launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashPage splash = Robolectric.buildActivity(SplashPage.class, launcher).setup().get();
        idle(3000);
        return splash;
    }

    private ShadowActivity.PermissionsRequest answer(SplashPage splash, int result) {
        // The shadow records requests instead of showing a dialog, so the test answers the latest
        // one itself.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Granting in the shadow as well lets later permission checks see the grant; a denial
            // grants nothing, so the permission stays missing.
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        // The single-entry result array matches requests that each ask for one permission, as the
        // index-0 assertions below expect.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        return request;
    }

    private String nextMainActivity() {
        // This drains started intents, skipping implicit ones that have no component, and returns
        // the first explicit target's class name. It consumes every intent it reads and returns
        // null once the queue is empty.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null) {
                return intent.getComponent().getClassName();
            }
        }
        return null;
    }

    /** The splash asks for the camera (101), then storage (102), then opens the camera screen. */
    @Test
    public void allowingBothPermissionsOpensTheCamera() {
        SplashPage splash = launch();
        ShadowActivity.PermissionsRequest camera = answer(splash, PackageManager.PERMISSION_GRANTED);
        // 101 is the request code for the camera and 102 for storage, and the camera is asked for
        // first.
        assertEquals(101, camera.requestCode);
        assertEquals(Manifest.permission.CAMERA, camera.requestedPermissions[0]);
        ShadowActivity.PermissionsRequest storage = answer(splash, PackageManager.PERMISSION_GRANTED);
        assertEquals(102, storage.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, storage.requestedPermissions[0]);

        assertEquals(MainActivity.class.getName(), nextMainActivity());
        assertTrue(splash.isFinishing());
        // MainActivity is built on its own here, not from the started intent, to check that it
        // opens on CameraFrag.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(com.Fenratec.BeautySelfieEditor.R.id.container) instanceof CameraFrag);
    }

    /** A refused permission keeps the user on the splash; with both held it moves on by itself. */
    @Test
    public void refusalStaysOnTheSplash() {
        SplashPage splash = launch();
        // Only the first request, for the camera, is answered, and it is denied.
        answer(splash, PackageManager.PERMISSION_DENIED);
        assertNull(nextMainActivity());
        assertFalse(splash.isFinishing());

        // With both permissions already held, a fresh launch moves on without answering any
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashPage again = launch();
        assertEquals(MainActivity.class.getName(), nextMainActivity());
        assertTrue(again.isFinishing());
    }
}
