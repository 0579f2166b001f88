package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the camera device and GL filter renderer of org.wysaid (android-gpuimage-plus):
 * plain, not a rebuild. A SurfaceView with no GL thread and no camera. It keeps the filter,
 * intensity and flash mode the app sets, and a shot answers on the main thread with a picture of
 * the picture size: the image file named by the system property "camera.stub.picture" when set,
 * else a bitmap of one colour. takePicture mirrors that picture left to right when it is taken with
 * the front camera and isFrontMirror is true, as the renderer does.
 */
public class CameraGLSurfaceView extends SurfaceView {

    public interface OnCreateCallback {
        void createOver(boolean success);
    }

    public interface ReleaseOKCallback {
        void releaseOK();
    }

    public interface TakePictureCallback {
        void takePictureOK(Bitmap bmp);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean backForward = true;
    private int pictureWidth = 1024;
    private int pictureHeight = 1024;
    private OnCreateCallback onCreateCallback;
    private String filterConfig;
    private float filterIntensity = 1f;
    private String flashMode;
    private final Set<String> supportedFlashModes = new HashSet<>(Arrays.asList(
            Camera.Parameters.FLASH_MODE_AUTO, Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_OFF,
            Camera.Parameters.FLASH_MODE_TORCH, Camera.Parameters.FLASH_MODE_RED_EYE));

    public CameraGLSurfaceView(Context context) {
        super(context);
    }

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** true chooses the back camera, false the front one. */
    public void presetCameraForward(boolean isBackForward) {
        backForward = isBackForward;
    }

    public void switchCamera() {
        backForward = !backForward;
    }

    public boolean isCameraBackForward() {
        return backForward;
    }

    public void presetRecordingSize(int width, int height) {
    }

    public void setPictureSize(int width, int height, boolean isBigger) {
        pictureWidth = width;
        pictureHeight = height;
    }

    public void setFitFullView(boolean fit) {
    }

    /** createOver(true) is posted once the view is attached to a window (at once if it already is). */
    public void setOnCreateCallback(OnCreateCallback callback) {
        onCreateCallback = callback;
        if (callback != null && isAttachedToWindow()) {
            postCreateOver();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (onCreateCallback != null) {
            postCreateOver();
        }
    }

    private void postCreateOver() {
        post(new Runnable() {
            @Override
            public void run() {
                if (onCreateCallback != null) {
                    onCreateCallback.createOver(true);
                }
            }
        });
    }

    /** A new filter starts at full intensity. */
    public void setFilterWithConfig(String config) {
        filterConfig = config;
        filterIntensity = 1f;
    }

    public String getFilterConfig() {
        return filterConfig;
    }

    public void setFilterIntensity(float intensity) {
        filterIntensity = intensity;
    }

    public float getFilterIntensity() {
        return filterIntensity;
    }

    /** Returns whether the mode is supported; only a supported mode is kept. */
    public boolean setFlashLightMode(String mode) {
        if (!supportedFlashModes.contains(mode)) {
            return false;
        }
        flashMode = mode;
        return true;
    }

    public String getFlashLightMode() {
        return flashMode;
    }

    /** Lets a test narrow the flash modes the camera supports. */
    public void setSupportedFlashModes(String... modes) {
        supportedFlashModes.clear();
        supportedFlashModes.addAll(Arrays.asList(modes));
    }

    public void release(ReleaseOKCallback callback) {
        if (callback != null) {
            callback.releaseOK();
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void takePicture(TakePictureCallback callback, Camera.ShutterCallback shutterCallback, String config,
                            float intensity, boolean isFrontMirror) {
        if (shutterCallback != null) {
            shutterCallback.onShutter();
        }
        answer(callback, isFrontMirror && !backForward);
    }

    public void takeShot(TakePictureCallback callback) {
        answer(callback, false);
    }

    private void answer(final TakePictureCallback callback, final boolean mirror) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bmp = makePicture();
                if (mirror) {
                    Matrix matrix = new Matrix();
                    matrix.preScale(-1, 1);
                    bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                }
                callback.takePictureOK(bmp);
            }
        });
    }

    private Bitmap makePicture() {
        String path = System.getProperty("camera.stub.picture");
        Bitmap decoded = path == null ? null : BitmapFactory.decodeFile(path);
        if (decoded != null) {
            return Bitmap.createScaledBitmap(decoded, pictureWidth, pictureHeight, true);
        }
        Bitmap bmp = Bitmap.createBitmap(pictureWidth, pictureHeight, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.GRAY);
        return bmp;
    }
}
