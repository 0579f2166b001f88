package org.wysaid.camera;

/**
 * Stand-in for the camera device holder of org.wysaid (android-gpuimage-plus): plain, not a
 * rebuild. There is no device; stopCamera() only marks the camera stopped.
 */
public class CameraInstance {

    private static CameraInstance instance;
    private boolean stopped;

    public static synchronized CameraInstance getInstance() {
        if (instance == null) {
            instance = new CameraInstance();
        }
        return instance;
    }

    public void stopCamera() {
        stopped = true;
    }

    public boolean isCameraStopped() {
        return stopped;
    }
}
