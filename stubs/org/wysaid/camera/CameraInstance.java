package org.wysaid.camera;

/**
 * Stand-in for the camera device holder of org.wysaid (android-gpuimage-plus): plain, not a
 * rebuild. There is no device, so stopping it has nothing to do.
 */
public class CameraInstance {

    private static CameraInstance instance;

    public static synchronized CameraInstance getInstance() {
        if (instance == null) {
            instance = new CameraInstance();
        }
        return instance;
    }

    public void stopCamera() {
    }
}
