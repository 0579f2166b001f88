/*
 * Robolectric tests that drive CameraFrag inside MainActivity with raw touch events, TestSupport
 * taps and presses, and main-looper time control. They check the camera view's filter config,
 * flash mode and facing, the icons, SharedPreferences, and the arguments of the fragment that
 * takes R.id.container after a capture. Each test first calls start, which fixes the activity and
 * fragment that the other helpers read. run and idle advance the clock, so that self-timers,
 * collage intervals and the front screen flash fire at chosen moments. Lifecycle tests keep an
 * ActivityController so they can pause, stop and resume mid-countdown.
 */
package com.Fenratec.BeautySelfieEditor.ui;

import static android.view.MotionEvent.*;
import static android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
import static com.Fenratec.BeautySelfieEditor.TestSupport.*;
import static com.Fenratec.BeautySelfieEditor.gpuImagePlusHelper.EffectsHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Fenratec.BeautySelfieEditor.R;
import com.Fenratec.BeautySelfieEditor.utility.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CameraFragTest {
    /**
     * Set by start; every helper except the static ones reads these two fields, so a test must
     * call start before anything else.
     */
    private MainActivity activity;
    private CameraFrag c;

    private void start(MainActivity started) {
        activity = started;
        // The cast assumes the container holds a CameraFrag; calling start after a capture has
        // replaced it would throw ClassCastException.
        c = (CameraFrag) shown();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Compares icons by the resource id the drawable was inflated from, as recorded by
     * Robolectric's shadow, rather than by pixels.
     */
    private static int res(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Sends DOWN at (200,200), a MOVE halfway, and UP at the full offset over 40 ms, then idles
     * 500 ms. Per the asserts, a negative dx moves to the next filter, a positive dx to the
     * previous one, and a positive dy switches camera.
     */
    private void swipe(float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        c.mCameraView.dispatchTouchEvent(obtain(t, t, ACTION_DOWN, 200, 200, 0));
        c.mCameraView.dispatchTouchEvent(obtain(t, t + 20, ACTION_MOVE, 200 + dx / 2, 200 + dy / 2, 0));
        c.mCameraView.dispatchTouchEvent(obtain(t, t + 40, ACTION_UP, 200 + dx, 200 + dy, 0));
        idle(500);
    }

    /**
     * Dispatches a bare DOWN/UP pair 50 ms apart at (10,10) straight to the view, so it reaches
     * the view's touch listener, which the capture and touch-mode paths react to.
     */
    private static void touch(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(obtain(t, t, ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(obtain(t, t + 50, ACTION_UP, 10, 10, 0));
    }

    /**
     * Runs main-looper tasks one at a time until ms of clock time has passed. When nothing is
     * queued (next is 0) or the next task lies past end, it idles out the remaining time instead.
     * This lets a test stop just before or just after a timed shot, for example 2900 ms against a
     * 3000 ms timer.
     */
    private static void run(long ms) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + ms;
        while (SystemClock.uptimeMillis() < end) {
            long next = looper.getNextScheduledTaskTime().toMillis();
            if (next == 0 || next > end) idle(end - SystemClock.uptimeMillis());
            else looper.runOneTask();
        }
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not bound, so the list
     * is scrolled there and idled first.
     */
    private static void item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle(500);
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * The expected config is the current beauty string followed by the effect's config. The accent
     * text colour marks which group tab is selected.
     */
    private void assertFilter(int position, TextView tab) {
        assertEquals(c.mCurrentBeauty + effects[position].getConfig(), c.mCameraView.getFilterConfig());
        assertEquals(activity.getResources().getColor(R.color.colorAccent), tab.getCurrentTextColor());
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(activity.getPackageName(), 0);
    }

    /**
     * After a capture sequence, the fragment now shown must carry count image paths in
     * SELECTED_IMAGES and the chosen layout id under "id"; the bundle is returned for further
     * checks.
     */
    private Bundle result(int count, int id) {
        Bundle args = shown().getArguments();
        assertEquals(count, args.getStringArrayList(Constants.SELECTED_IMAGES).size());
        assertEquals(id, args.getInt("id"));
        return args;
    }

    /** Strip, group tabs, random, swipe and the intensity bar drive the camera's filter. */
    @Test
    public void liveFilters() {
        start(startCamera());
        // The camera opens on filter position 1 in the basic group.
        assertFilter(1, c.filterbasic);
        tap(c.ivFilter);
        item(c.rvFilters, 5);
        assertFilter(5, c.filterbasic);
        // Group tabs jump to fixed first positions: 23 for classic and 42 for color. The later
        // left swipe advances by one, to 43.
        tap(c.filterclassic);
        assertFilter(23, c.filterclassic);
        tap(c.filtercolor);
        assertFilter(42, c.filtercolor);
        swipe(-300, 0);
        assertFilter(43, c.filtercolor);
        tap(c.filterbasic);
        assertFilter(1, c.filterbasic);
        // Progress maps linearly to intensity: 40 gives 0.4 and the label "40%". Random then
        // resets the label to 100%.
        c.sbValue.setProgress(40);
        assertEquals(0.4f, c.mCameraView.getFilterIntensity(), 1e-6);
        assertEquals("40%", c.filterpercentage.getText().toString());
        tap(activity.findViewById(R.id.ivRandom));
        assertEquals("100%", c.filterpercentage.getText().toString());
        // Random picks a position the test cannot know, so the expected config is built from
        // currentfilterPosition.
        assertEquals(c.mCurrentBeauty + effects[c.currentfilterPosition].getConfig(), c.mCameraView.getFilterConfig());
    }

    /** Switch by button and swipe down, back flash modes, screen flash on the front. */
    @Test
    public void flashAndSwitchCamera() {
        start(startCamera());
        // The front camera is active at start. The button switches to the back camera, where the
        // first flash tap selects auto; a swipe down returns to the front camera and resets the
        // icon to off.
        assertFalse(c.mCameraView.isCameraBackForward());
        assertEquals(R.mipmap.camera_flash_off, res(c.ivFlash));
        tap(activity.findViewById(R.id.ivSwitchCamera));
        assertTrue(c.mCameraView.isCameraBackForward());
        tap(c.ivFlash);
        assertEquals("auto", c.mCameraView.getFlashLightMode());
        assertEquals(R.mipmap.camera_flash_auto, res(c.ivFlash));
        swipe(0, 300);
        assertFalse(c.mCameraView.isCameraBackForward());
        assertEquals(R.mipmap.camera_flash_off, res(c.ivFlash));
        // On the front camera the flash turns on and a capture uses the screen. The white layout
        // shows at brightness 1, and after 1000 ms it hides, brightness returns to -1 (no
        // override) and FLAG_KEEP_SCREEN_ON is cleared.
        tap(c.ivFlash);
        assertEquals(R.mipmap.camera_flash_on, res(c.ivFlash));
        assertEquals(View.GONE, c.frontflashlayout.getVisibility());
        touch(c.ivCapture);
        assertEquals(View.VISIBLE, c.frontflashlayout.getVisibility());
        assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0);
        idle(1000);
        assertEquals(View.GONE, c.frontflashlayout.getVisibility());
        assertEquals(-1f, activity.getWindow().getAttributes().screenBrightness, 0);
        assertEquals(0, activity.getWindow().getAttributes().flags & FLAG_KEEP_SCREEN_ON);
    }

    /** Rule: the back flash cycle skips modes the camera lacks and wraps to auto. */
    @Test
    public void flashCycleSkipsUnsupportedAndWraps() {
        start(startCamera());
        swipe(0, 300);
        // Per the asserts, a swipe down from the front camera lands on the back camera; the
        // supported modes are then set to auto, on and off.
        c.mCameraView.setSupportedFlashModes("auto", "on", "off");
        String[] modes = {"on", "off", "auto", "on"};
        int[] icons = {R.mipmap.camera_flash_on, R.mipmap.camera_flash_off, R.mipmap.camera_flash_auto,
                R.mipmap.camera_flash_on};
        // This first tap takes off to auto, as in flashAndSwitchCamera, so the loop then sees on,
        // off, auto and on again, wrapping back past auto.
        tap(c.ivFlash);
        for (int i = 0; i < modes.length; i++) {
            tap(c.ivFlash);
            assertEquals(modes[i], c.mCameraView.getFlashLightMode());
            assertEquals(icons[i], res(c.ivFlash));
        }
        // With an empty supported list, a tap still leaves the on icon shown.
        c.mCameraView.setSupportedFlashModes();
        tap(c.ivFlash);
        assertEquals(R.mipmap.camera_flash_on, res(c.ivFlash));
    }

    /** Tap capture: a layout sets the frame guide, which moves on after each shot. */
    @Test
    public void collageLayoutGuide() {
        start(startCamera());
        tap(activity.findViewById(R.id.ivFrames));
        assertEquals(View.VISIBLE, c.contFrames.getVisibility());
        // Adapter position 4 is a two-frame layout with id 4. Its guide starts at pre_layout5_1
        // and moves to _2 after the first shot while the camera stays shown; the second shot
        // completes it and gives result(2, 4).
        item(c.rvFrames, 4);
        assertEquals(R.mipmap.pre_layout5_1, res(c.ivFrameNumber));
        press(c.ivCapture, 50);
        assertEquals(R.mipmap.pre_layout5_2, res(c.ivFrameNumber));
        assertSame(c, shown());
        press(c.ivCapture, 50);
        result(2, 4);
    }

    /** Touch mode, a 3 s self-timer and a 1 s collage interval take all four frames. */
    @Test
    public void touchModeTimerAndIntervalShootTheCollage() {
        // The controller is kept so the test can pause, stop, restart and resume the activity
        // during the shooting sequence.
        ActivityController<MainActivity> controller = cameraController();
        start(controller.get());
        tap(c.touchmode);
        // One tap on the timer gives 3 s, as selfTimerCycle shows; time1sec sets the 1 s gap
        // between collage shots.
        tap(c.ivTimer);
        tap(c.time1sec);
        tap(activity.findViewById(R.id.ivFrames));
        item(c.rvFrames, 3);
        // In touch mode, touching the preview starts the sequence for the four-frame layout at
        // position 3.
        touch(c.mCameraView);
        // At 2900 ms the guide is still on frame 1. By 3200 ms the shot due at 3 s has moved it to
        // frame 2.
        run(2900);
        assertEquals(R.mipmap.pre_layout4_1, res(c.ivFrameNumber));
        run(300);
        assertEquals(R.mipmap.pre_layout4_2, res(c.ivFrameNumber));
        // Three seconds spent stopped take no shot, since the guide is still on frame 2 after
        // resume. The later 5000 ms idle then finishes the remaining frames.
        controller.pause().stop();
        run(3000);
        controller.restart().resume();
        assertEquals(R.mipmap.pre_layout4_2, res(c.ivFrameNumber));
        idle(5000);
        // Each of the four saved paths must point to a non-empty file, not just be listed.
        for (String path : result(4, 3).getStringArrayList(Constants.SELECTED_IMAGES)) {
            assertTrue(path, new File(path).length() > 0);
        }
    }

    /** Started with PROVIDE_RESULT, the shot's path goes back to the caller. */
    @Test
    public void provideResultReturnsThePath() {
        // With PROVIDE_RESULT set, a capture finishes the activity with RESULT_OK and a "path"
        // extra instead of opening the result screen.
        Intent intent = new Intent().putExtra(CameraFrag.PROVIDE_RESULT, true);
        start(Robolectric.buildActivity(MainActivity.class, intent).setup().get());
        press(c.ivCapture, 50);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("path");
        assertTrue(path, new File(path).length() > 0);
    }

    /** The style picker opens on first show and on a long press; the choice is kept. */
    @Test
    public void captureStylePicker() {
        start(startCamera());
        // The style picker is visible on the first start. Choosing item 2 sets captures[2] as the
        // capture icon, hides the picker and stores positionCapture = 2 and isCaptureCheck = true.
        assertEquals(View.VISIBLE, c.capture_recycler.getVisibility());
        item(c.capture_recycler, 2);
        assertEquals(captures[2], res(c.ivCapture));
        assertEquals(View.INVISIBLE, c.capture_recycler.getVisibility());
        assertEquals(2, prefs().getInt("positionCapture", 0));
        assertTrue(prefs().getBoolean("isCaptureCheck", false));
        // A 1500 ms press reopens the picker without shooting, so the camera fragment stays shown.
        press(c.ivCapture, 1500);
        assertEquals(View.VISIBLE, c.capture_recycler.getVisibility());
        assertSame(c, shown());
        // A fresh activity reads the same preferences, so it shows the chosen icon and keeps the
        // picker hidden because isCaptureCheck is already true.
        start(startCamera());
        assertEquals(captures[2], res(c.ivCapture));
        assertEquals(View.INVISIBLE, c.capture_recycler.getVisibility());
    }

    /** Grid, gradient and touch-mode toggles set their icons, background and preference. */
    @Test
    public void overlays() {
        start(startCamera());
        tap(c.grid);
        assertEquals(View.VISIBLE, c.splash.getVisibility());
        assertEquals(R.mipmap.gridicon1, res(c.grid));
        tap(c.grid);
        assertEquals(View.GONE, c.splash.getVisibility());
        assertEquals(R.mipmap.gridicon, res(c.grid));
        // Row i holds the expected circular, linear and none icons and the gradient background
        // after button i is tapped. Exactly one icon per row is the highlighted (…1) variant.
        int[][] states = {{R.mipmap.circle1, R.mipmap.gredientbox, R.mipmap.gredientnone, R.drawable.radial},
                {R.mipmap.circle, R.mipmap.gredientbox1, R.mipmap.gredientnone, R.drawable.liner},
                {R.mipmap.circle, R.mipmap.gredientbox, R.mipmap.gredientnone1, R.drawable.liner1}};
        ImageView[] buttons = {c.circular, c.linear, c.noneicon};
        for (int i = 0; i < 3; i++) {
            tap(buttons[i]);
            for (int j = 0; j < 3; j++) assertEquals(states[i][j], res(buttons[j]));
            assertEquals(states[i][3], shadowOf(c.gradientlayout.getBackground()).getCreatedFromResId());
        }
        tap(c.touchmode);
        assertEquals(R.mipmap.touch1, res(c.touchmode));
        assertTrue(prefs().getBoolean("touchmode", false));
        tap(c.touchmode);
        assertEquals(R.mipmap.touch, res(c.touchmode));
        assertFalse(prefs().getBoolean("touchmode", true));
    }

    /** The gallery asks for storage, then a picked photo opens in the result screen. */
    @Test
    public void editPhotoFromGallery() throws Exception {
        start(startCamera());
        File photo = photo("pick.jpg", 60, 40, 0xFF3366CC);
        assertEquals(1, c.ivGallery.getLineCount());
        tap(c.ivGallery);
        // The first tap only asks for storage with request code 102; the picker request
        // (MULTI_IMAGE_SELECT) is not started until the grant comes back.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(102, request.requestCode);
        assertNotEquals(Constants.MULTI_IMAGE_SELECT, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(102, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals(Constants.MULTI_IMAGE_SELECT, pick.requestCode);
        // A cancelled pick leaves the camera on screen.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        idle(500);
        assertSame(c, shown());
        tap(c.ivGallery);
        // With permission already granted, the second tap starts the picker directly.
        pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle(1000);
        ArrayList<String> paths = result(1, 0).getStringArrayList(Constants.SELECTED_IMAGES);
        // The path handed on must hold byte-for-byte the picked photo, with layout id 0 for a
        // single image.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(new File(paths.get(0)).toPath()));
    }

    /** Rule: filter groups change at 19/20 and 38/39, and swipes wrap at both ends. */
    @Test
    public void filterGroupEdges() {
        start(startCamera());
        // Opens the filter panel so the group tabs can be tapped.
        tap(c.ivFilter);
        tap(c.filterclassic);
        // Classic starts at 23, so three right swipes reach 20 and still show classic, and a
        // fourth reaches 19 and selects basic. Likewise color goes from 42 down to 39, and then to
        // 38 in classic.
        for (int i = 0; i < 3; i++) swipe(300, 0);
        assertFilter(20, c.filterclassic);
        swipe(300, 0);
        assertFilter(19, c.filterbasic);
        tap(c.filtercolor);
        for (int i = 0; i < 3; i++) swipe(300, 0);
        assertFilter(39, c.filtercolor);
        swipe(300, 0);
        assertFilter(38, c.filterclassic);
        tap(c.filterbasic);
        // From basic's position 1, one right swipe gives 0 and the next wraps to the last effect
        // in color; a left swipe wraps back to 0.
        swipe(300, 0);
        swipe(300, 0);
        assertFilter(effects.length - 1, c.filtercolor);
        swipe(-300, 0);
        assertFilter(0, c.filterbasic);
        // At position 0 the intensity bar is disabled.
        assertFalse(c.sbValue.isEnabled());
    }

    /** Rule: the self-timer cycles off, 3 s, 5 s, off, 3 s; then a press shoots 3 s after the app is back. */
    @Test
    public void selfTimerCycle() {
        ActivityController<MainActivity> controller = cameraController();
        start(controller.get());
        assertEquals(R.mipmap.timer_none, res(c.ivTimer));
        // Each tap steps off → 3 s (timer_1, "3") → 5 s (timer_3, "5") → off (text GONE) → 3 s, so
        // the loop ends with a 3 s timer set.
        int[] icons = {R.mipmap.timer_1, R.mipmap.timer_3, R.mipmap.timer_none, R.mipmap.timer_1};
        String[] texts = {"3", "5", null, "3"};
        for (int i = 0; i < 4; i++) {
            tap(c.ivTimer);
            assertEquals(icons[i], res(c.ivTimer));
            assertEquals(texts[i] == null ? View.GONE : View.VISIBLE, c.timertext.getVisibility());
            if (texts[i] != null) assertEquals(texts[i], c.timertext.getText().toString());
        }
        // The countdown shows "3" when the capture starts.
        touch(c.ivCapture);
        assertEquals("3", c.timertext.getText().toString());
        run(1000);
        // One second elapses, then 5 s pass while the activity is stopped; no shot is taken.
        controller.pause().stop();
        run(5000);
        assertSame(c, shown());
        controller.restart().resume();
        // After resume the shot is still pending at 2900 ms and done by 3200 ms, so the full 3 s
        // countdown restarts rather than resuming the 2 s left.
        run(2900);
        assertSame(c, shown());
        run(300);
        result(1, 0);
    }

    /** Rule: back closes the open panel first and leaves the screen only with none open. */
    @Test
    public void backClosesPanelBeforeLeaving() {
        start(startCamera());
        // The first back only hides the capture style picker that opens on first show.
        activity.onBackPressed();
        idle(500);
        assertEquals(View.INVISIBLE, c.capture_recycler.getVisibility());
        tap(c.ivFilter);
        assertEquals(View.VISIBLE, c.contFilter.getVisibility());
        activity.onBackPressed();
        idle(500);
        assertEquals(View.INVISIBLE, c.contFilter.getVisibility());
        assertFalse(activity.isFinishing());
        // With no panel open, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
