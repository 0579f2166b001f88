package com.Fenratec.BeautySelfieEditor;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.Fenratec.BeautySelfieEditor.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * What the tests do as a user: make a photo, start the camera screen, tap, press and wait.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * Runs the main thread for the given time, so posted work and animations finish.
     */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * A tap, then time for its animation and the click debouncing to pass.
     */
    public static void tap(View view) {
        view.performClick();
        idle(1000);
    }

    /**
     * A finger down and up on the view's centre, held for the given time.
     */
    public static void press(View view, long holdMillis) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(holdMillis);
        view.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle(1000);
    }

    /**
     * A JPEG of one colour in the app's cache, standing for a photo on the device.
     */
    public static File photo(String name, int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /**
     * The camera screen as the splash opens it, after its first layout.
     */
    public static MainActivity startCamera() {
        return cameraController().get();
    }

    /**
     * The same, with its controller, for tests that leave the app and come back.
     */
    public static ActivityController<MainActivity> cameraController() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(1000);
        return controller;
    }
}
